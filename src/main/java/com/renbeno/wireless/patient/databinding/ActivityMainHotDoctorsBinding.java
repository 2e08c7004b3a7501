/*
 * Exposes the views of the activity_main_hot_doctors layout as typed fields: four FrameLayouts and
 * four checkable text labels used for filters, a RecyclerView, a SwipeRefreshLayout, a Toolbar and
 * a LinearLayout. The inflate overloads inflate the layout and pass its root to bind. bind runs
 * twelve lookups under that root in a fixed order and hands the views to the private constructor
 * only when all of them are found. A lookup that returns null ends bind with a
 * NullPointerException naming the id. A view of the wrong class ends it with a ClassCastException
 * instead.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

public final class ActivityMainHotDoctorsBinding implements ViewBinding {
    /**
     * bind casts the received view to LinearLayout, so the layout root must be that class or a
     * subclass.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The four FrameLayouts are looked up first in bind, before any label, so a missing one is
     * reported ahead of a missing label.
     */
    @NonNull
    public final FrameLayout buttonFilterArea;

    @NonNull
    public final FrameLayout buttonFilterDisease;

    @NonNull
    public final FrameLayout buttonFilterOutpatient;

    @NonNull
    public final FrameLayout buttonFilterSort;

    @NonNull
    public final AppCompatCheckedTextView labelFilterArea;

    /**
     * Declared as CheckedTextView, the superclass of AppCompatCheckedTextView, so any checked text
     * view under label_filter_disease is accepted. The other three labels require the AppCompat
     * class or a subclass.
     */
    @NonNull
    public final CheckedTextView labelFilterDisease;

    @NonNull
    public final AppCompatCheckedTextView labelFilterOutpatient;

    @NonNull
    public final AppCompatCheckedTextView labelFilterSort;

    /**
     * Bound as a plain RecyclerView; bind sets no adapter or layout manager, so both are left to
     * the caller.
     */
    @NonNull
    public final RecyclerView list;

    /**
     * Only stored here; bind attaches no refresh listener, so refresh handling is set up by
     * whoever uses the binding.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * This is the androidx Toolbar, not android.widget.Toolbar; a platform Toolbar under this id
     * would fail the assignment in bind with ClassCastException.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout topContainer;

    /**
     * Private, so bind is the only way to create an instance. Every field is set once here from
     * views already checked for null.
     */
    private ActivityMainHotDoctorsBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout buttonFilterArea, @NonNull FrameLayout buttonFilterDisease,
            @NonNull FrameLayout buttonFilterOutpatient, @NonNull FrameLayout buttonFilterSort,
            @NonNull AppCompatCheckedTextView labelFilterArea,
            @NonNull CheckedTextView labelFilterDisease,
            @NonNull AppCompatCheckedTextView labelFilterOutpatient,
            @NonNull AppCompatCheckedTextView labelFilterSort, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
            @NonNull LinearLayout topContainer) {
        this.rootView = rootView;
        this.buttonFilterArea = buttonFilterArea;
        this.buttonFilterDisease = buttonFilterDisease;
        this.buttonFilterOutpatient = buttonFilterOutpatient;
        this.buttonFilterSort = buttonFilterSort;
        this.labelFilterArea = labelFilterArea;
        this.labelFilterDisease = labelFilterDisease;
        this.labelFilterOutpatient = labelFilterOutpatient;
        this.labelFilterSort = labelFilterSort;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainHotDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_* attributes are not applied as layout params, and
        // the result is unattached until the caller adds getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainHotDoctorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so bind always receives the layout root; attaching is done by
        // addView afterwards. Passing true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.activity_main_hot_doctors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainHotDoctorsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step writes id before its lookup, so a break leaves id naming the view that
            // failed.
            id = R.id.button_filter_area;
            FrameLayout buttonFilterArea = rootView.findViewById(id);
            if (buttonFilterArea == null) {
                break missingId;
            }

            id = R.id.button_filter_disease;
            FrameLayout buttonFilterDisease = rootView.findViewById(id);
            if (buttonFilterDisease == null) {
                break missingId;
            }

            id = R.id.button_filter_outpatient;
            FrameLayout buttonFilterOutpatient = rootView.findViewById(id);
            if (buttonFilterOutpatient == null) {
                break missingId;
            }

            id = R.id.button_filter_sort;
            FrameLayout buttonFilterSort = rootView.findViewById(id);
            if (buttonFilterSort == null) {
                break missingId;
            }

            id = R.id.label_filter_area;
            AppCompatCheckedTextView labelFilterArea = rootView.findViewById(id);
            if (labelFilterArea == null) {
                break missingId;
            }

            id = R.id.label_filter_disease;
            // The local type must match the field's CheckedTextView so the constructor call
            // compiles. Changing the field type means changing this local too.
            CheckedTextView labelFilterDisease = rootView.findViewById(id);
            if (labelFilterDisease == null) {
                break missingId;
            }

            id = R.id.label_filter_outpatient;
            AppCompatCheckedTextView labelFilterOutpatient = rootView.findViewById(id);
            if (labelFilterOutpatient == null) {
                break missingId;
            }

            id = R.id.label_filter_sort;
            AppCompatCheckedTextView labelFilterSort = rootView.findViewById(id);
            if (labelFilterSort == null) {
                break missingId;
            }

            // This id is taken from com.renbeno.R, not this package's R. The layout must use that
            // resource's id, and renaming it there changes this lookup.
            id = com.renbeno.R.id.list;
            // findViewById's result is cast at this assignment, so a view of another class under
            // this id throws ClassCastException, which bind lets through.
            RecyclerView list = rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = rootView.findViewById(id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.topContainer;
            LinearLayout topContainer = rootView.findViewById(id);
            if (topContainer == null) {
                break missingId;
            }

            // Reached only after all twelve lookups have returned non-null views. The argument
            // order must follow the constructor's parameters, several of which share a type.
            return new ActivityMainHotDoctorsBinding((LinearLayout) rootView, buttonFilterArea,
                    buttonFilterDisease, buttonFilterOutpatient, buttonFilterSort, labelFilterArea,
                    labelFilterDisease, labelFilterOutpatient, labelFilterSort, list, swipeRefresh,
                    toolbar, topContainer);
        }
        // For example, if swipe_refresh is absent, nine lookups succeed, id is R.id.swipe_refresh
        // at the break, and the message ends with that entry's full resource name in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
