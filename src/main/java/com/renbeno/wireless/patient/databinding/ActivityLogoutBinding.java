/*
 * Binds the views of the activity_logout layout to typed fields. The inflate overloads inflate it
 * and pass the root to bind. bind finds the avatar, the included toolbar and two text views in
 * that order, wraps the toolbar include in a LayoutToolBarBinding, and stores them all through the
 * private constructor. A view that is not found ends bind with a NullPointerException naming its
 * id.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能描述: 退出账号
 */
public final class ActivityLogoutBinding implements ViewBinding {
    /**
     * bind casts the view it gets to ConstraintLayout, so a different root type throws
     * ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView ivUserAvatar;

    /**
     * Stores the toolbar's wrapper binding, not the raw included view.
     */
    @NonNull
    public final LayoutToolBarBinding layoutTopBar;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvLogoutAccount;

    private ActivityLogoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView ivUserAvatar, @NonNull LayoutToolBarBinding layoutTopBar,
            @NonNull TextView tvAccount, @NonNull TextView tvLogoutAccount) {
        this.rootView = rootView;
        this.ivUserAvatar = ivUserAvatar;
        this.layoutTopBar = layoutTopBar;
        this.tvAccount = tvAccount;
        this.tvLogoutAccount = tvLogoutAccount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not applied, and the view stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added afterwards, so bind sees the layout
        // root. attachToParent true with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLogoutBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_user_avatar;
            CircleImageView ivUserAvatar = rootView.findViewById(id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.layout_top_bar;
            View layoutTopBar = rootView.findViewById(id);
            if (layoutTopBar == null) {
                break missingId;
            }
            // The wrapper is built before the two text views are checked, and is dropped if either
            // of them is missing.
            LayoutToolBarBinding binding_layoutTopBar = LayoutToolBarBinding.bind(layoutTopBar);

            id = R.id.tv_account;
            TextView tvAccount = rootView.findViewById(id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_logout_account;
            TextView tvLogoutAccount = rootView.findViewById(id);
            if (tvLogoutAccount == null) {
                break missingId;
            }

            return new ActivityLogoutBinding((ConstraintLayout) rootView, ivUserAvatar,
                    binding_layoutTopBar, tvAccount, tvLogoutAccount);
        }
        // For example, if tv_account is missing, the avatar and toolbar lookups succeed, the break
        // leaves id at R.id.tv_account, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
