/*
 * A view binding for the shared toolbar layout that holds its back icon, edit text and title
 * views. inflate creates the layout and passes it to bind, which looks up each required view and
 * fails with the resource name of the first one missing.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

/**
 * 功能描述: 通用标题栏
 */
public final class LayoutToolBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivToolbarBack;

    @NonNull
    public final AppCompatTextView tvToolbarEdit;

    @NonNull
    public final AppCompatTextView tvToolbarTitle;

    private LayoutToolBarBinding(@NonNull LinearLayout rootView,
                                 @NonNull AppCompatImageView ivToolbarBack,
                                 @NonNull AppCompatTextView tvToolbarEdit,
                                 @NonNull AppCompatTextView tvToolbarTitle) {
        this.rootView = rootView;
        this.ivToolbarBack = ivToolbarBack;
        this.tvToolbarEdit = tvToolbarEdit;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutToolBarBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the parent's layout params apply, then added by hand only
        // when attachToParent is set.
        View root = inflater.inflate(R.layout.layout_tool_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolBarBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id still holding the missing view's id, which the
        // code after the block reports.
        missingId: {
            id = R.id.iv_toolbar_back;
            AppCompatImageView ivToolbarBack = rootView.findViewById(id);
            if (ivToolbarBack == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_edit;
            AppCompatTextView tvToolbarEdit = rootView.findViewById(id);
            if (tvToolbarEdit == null) {
                break missingId;
            }

            id = R.id.tv_toolbar_title;
            AppCompatTextView tvToolbarTitle = rootView.findViewById(id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new LayoutToolBarBinding((LinearLayout) rootView, ivToolbarBack, tvToolbarEdit,
                    tvToolbarTitle);
        }
        // Turns the id into its resource name so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
