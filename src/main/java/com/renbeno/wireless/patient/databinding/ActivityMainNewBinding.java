/*
 * Collects the views of the activity_main_new layout into typed fields: a LinearLayout, five
 * checkable text views, five image views and a FrameLayout named pager. The inflate overloads
 * inflate the layout and hand its root to bind. bind runs twelve lookups in a fixed order, with
 * text view and image view alternating, and calls the private constructor only once every view is
 * found. The first lookup that returns null ends bind with a NullPointerException naming that id,
 * so a returned instance never holds a null field.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

/**
 * 功能描述: 首页
 */
public final class ActivityMainNewBinding implements ViewBinding {
    /**
     * bind casts the received view to LinearLayout, so a layout rooted in another type throws
     * ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First of the twelve lookups, so its absence is reported ahead of every other missing view.
     */
    @NonNull
    public final LinearLayout navigationBar;

    /**
     * AppCompatCheckedTextView is required here and for the other four text views. A plain
     * CheckedTextView under these ids throws ClassCastException in bind, because it is the
     * superclass, not a subclass.
     */
    @NonNull
    public final AppCompatCheckedTextView navigationIndex;

    /**
     * Each ImageView field is looked up right after the text view declared before it, so the
     * lookup order alternates between the two kinds.
     */
    @NonNull
    public final ImageView navigationIndexBadge;

    @NonNull
    public final AppCompatCheckedTextView navigationMember;

    @NonNull
    public final ImageView navigationMemberBadge;

    @NonNull
    public final AppCompatCheckedTextView navigationMessages;

    @NonNull
    public final ImageView navigationMessagesBadge;

    @NonNull
    public final AppCompatCheckedTextView navigationMoments;

    @NonNull
    public final ImageView navigationMomentsBadge;

    @NonNull
    public final AppCompatCheckedTextView navigationProfile;

    /**
     * Its id is navigation_user_badge, unlike the other image ids, which repeat the name of the
     * text view before them; bind looks it up eleventh, right after navigation_profile.
     */
    @NonNull
    public final ImageView navigationUserBadge;

    /**
     * bind only stores this FrameLayout and adds no children to it.
     */
    @NonNull
    public final FrameLayout pager;

    /**
     * Private, so bind is the only way to create an instance; each field is assigned once from a
     * view that bind has already checked for null.
     */
    private ActivityMainNewBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout navigationBar,
            @NonNull AppCompatCheckedTextView navigationIndex,
            @NonNull ImageView navigationIndexBadge,
            @NonNull AppCompatCheckedTextView navigationMember,
            @NonNull ImageView navigationMemberBadge,
            @NonNull AppCompatCheckedTextView navigationMessages,
            @NonNull ImageView navigationMessagesBadge,
            @NonNull AppCompatCheckedTextView navigationMoments,
            @NonNull ImageView navigationMomentsBadge,
            @NonNull AppCompatCheckedTextView navigationProfile,
            @NonNull ImageView navigationUserBadge, @NonNull FrameLayout pager) {
        this.rootView = rootView;
        this.navigationBar = navigationBar;
        this.navigationIndex = navigationIndex;
        this.navigationIndexBadge = navigationIndexBadge;
        this.navigationMember = navigationMember;
        this.navigationMemberBadge = navigationMemberBadge;
        this.navigationMessages = navigationMessages;
        this.navigationMessagesBadge = navigationMessagesBadge;
        this.navigationMoments = navigationMoments;
        this.navigationMomentsBadge = navigationMomentsBadge;
        this.navigationProfile = navigationProfile;
        this.navigationUserBadge = navigationUserBadge;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not applied, and the view has no
        // parent until the caller attaches getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and then added by hand, so bind receives the layout root.
        // attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_main_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainNewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step writes id before the lookup, so a break leaves id naming the view that
            // failed.
            id = R.id.navigationBar;
            LinearLayout navigationBar = rootView.findViewById(id);
            if (navigationBar == null) {
                break missingId;
            }

            id = R.id.navigation_index;
            AppCompatCheckedTextView navigationIndex = rootView.findViewById(id);
            if (navigationIndex == null) {
                break missingId;
            }

            id = R.id.navigation_index_badge;
            ImageView navigationIndexBadge = rootView.findViewById(id);
            if (navigationIndexBadge == null) {
                break missingId;
            }

            id = R.id.navigation_member;
            AppCompatCheckedTextView navigationMember = rootView.findViewById(id);
            if (navigationMember == null) {
                break missingId;
            }

            id = R.id.navigation_member_badge;
            ImageView navigationMemberBadge = rootView.findViewById(id);
            if (navigationMemberBadge == null) {
                break missingId;
            }

            id = R.id.navigation_messages;
            AppCompatCheckedTextView navigationMessages = rootView.findViewById(id);
            if (navigationMessages == null) {
                break missingId;
            }

            id = R.id.navigation_messages_badge;
            ImageView navigationMessagesBadge = rootView.findViewById(id);
            if (navigationMessagesBadge == null) {
                break missingId;
            }

            id = R.id.navigation_moments;
            AppCompatCheckedTextView navigationMoments = rootView.findViewById(id);
            if (navigationMoments == null) {
                break missingId;
            }

            id = R.id.navigation_moments_badge;
            ImageView navigationMomentsBadge = rootView.findViewById(id);
            if (navigationMomentsBadge == null) {
                break missingId;
            }

            id = R.id.navigation_profile;
            AppCompatCheckedTextView navigationProfile = rootView.findViewById(id);
            if (navigationProfile == null) {
                break missingId;
            }

            id = R.id.navigation_user_badge;
            ImageView navigationUserBadge = rootView.findViewById(id);
            if (navigationUserBadge == null) {
                break missingId;
            }

            // Taken from com.renbeno.R rather than this package's R. The layout must carry that
            // resource's pager id.
            id = com.renbeno.R.id.pager;
            // The view under this id must be a FrameLayout or a subclass; otherwise this
            // assignment throws ClassCastException, which escapes bind.
            FrameLayout pager = rootView.findViewById(id);
            if (pager == null) {
                break missingId;
            }

            // Reached only once all twelve lookups succeed. The arguments must follow the
            // constructor's parameter order, and many neighbours share a type.
            return new ActivityMainNewBinding((LinearLayout) rootView, navigationBar,
                    navigationIndex, navigationIndexBadge, navigationMember, navigationMemberBadge,
                    navigationMessages, navigationMessagesBadge, navigationMoments,
                    navigationMomentsBadge, navigationProfile, navigationUserBadge, pager);
        }
        // For example, with navigation_member_badge absent, four lookups succeed and the fifth
        // breaks with id equal to R.id.navigation_member_badge. getResourceName turns that id into
        // the package:id/entry name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
