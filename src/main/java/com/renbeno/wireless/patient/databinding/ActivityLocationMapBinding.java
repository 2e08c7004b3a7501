/*
 * Collects the views of the activity_location_map layout, whose root is a CoordinatorLayout and
 * which contains a MapView from the AMap maps library. The inflate overloads inflate the layout
 * and pass its root to bind, which resolves six required ids under it in order and stores the
 * views through the private constructor. bind builds no instance unless every view is found, so
 * callers can use each field without null checks.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.amap.api.maps.MapView;
import com.renbeno.wireless.patient.R;

public final class ActivityLocationMapBinding implements ViewBinding {
    /**
     * bind casts the received view to CoordinatorLayout, so the layout's root must be that class
     * or a subclass, or bind throws ClassCastException.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final EditText edAddressSearch;

    @NonNull
    public final AppCompatImageView ivTopBack;

    @NonNull
    public final LinearLayout llBottomSheet;

    /**
     * The fully qualified name here and the imported MapView used in the constructor and bind are
     * the same class, so the types line up.
     */
    @NonNull
    public final com.amap.api.maps.MapView mMapView;

    @NonNull
    public final RecyclerView recyclerViewLocation;

    @NonNull
    public final TextView tvCityName;

    private ActivityLocationMapBinding(@NonNull CoordinatorLayout rootView,
            @NonNull EditText edAddressSearch, @NonNull AppCompatImageView ivTopBack,
            @NonNull LinearLayout llBottomSheet, @NonNull MapView mMapView,
            @NonNull RecyclerView recyclerViewLocation, @NonNull TextView tvCityName) {
        this.rootView = rootView;
        this.edAddressSearch = edAddressSearch;
        this.ivTopBack = ivTopBack;
        this.llBottomSheet = llBottomSheet;
        this.mMapView = mMapView;
        this.recyclerViewLocation = recyclerViewLocation;
        this.tvCityName = tvCityName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root's layout_* attributes unapplied, and the returned view has
        // no parent until the caller attaches getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the value passed to bind is always the layout root; the
        // parent only shapes layout params. A true attachToParent with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_location_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationMapBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step sets id before searching, so the first null result leaves id naming that
            // view when the block is left.
            id = R.id.edAddressSearch;
            EditText edAddressSearch = rootView.findViewById(id);
            if (edAddressSearch == null) {
                break missingId;
            }

            id = R.id.iv_top_back;
            AppCompatImageView ivTopBack = rootView.findViewById(id);
            if (ivTopBack == null) {
                break missingId;
            }

            id = R.id.ll_bottom_sheet;
            LinearLayout llBottomSheet = rootView.findViewById(id);
            if (llBottomSheet == null) {
                break missingId;
            }

            id = R.id.mMapView;
            // A view of another class under mMapView throws ClassCastException at this assignment,
            // and that exception escapes bind instead of the missing-view one.
            MapView mMapView = rootView.findViewById(id);
            if (mMapView == null) {
                break missingId;
            }

            id = R.id.recyclerViewLocation;
            RecyclerView recyclerViewLocation = rootView.findViewById(id);
            if (recyclerViewLocation == null) {
                break missingId;
            }

            id = R.id.tvCityName;
            TextView tvCityName = rootView.findViewById(id);
            if (tvCityName == null) {
                break missingId;
            }

            // Reached only after all six lookups returned views.
            return new ActivityLocationMapBinding((CoordinatorLayout) rootView, edAddressSearch,
                    ivTopBack, llBottomSheet, mMapView, recyclerViewLocation, tvCityName);
        }
        // For example, when the fifth lookup fails, id equals R.id.recyclerViewLocation and the
        // message carries that entry's full resource name, which getResourceName gives in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
