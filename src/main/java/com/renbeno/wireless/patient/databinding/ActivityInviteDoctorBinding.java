/*
 * Gives typed access to the views of the activity_invite_doctor layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind looks up each required id under that root in
 * a fixed order, wraps the included toolbar in its own LayoutToolBarBinding, and hands everything
 * to the private constructor. The first id that cannot be found ends bind with a
 * NullPointerException naming it, so no instance ever holds a null view.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

/**
 * 功能描述: 邀请医生界面
 */
public final class ActivityInviteDoctorBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts whatever view it receives to ConstraintLayout, so a layout
     * whose root is another type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText edSearchDoctor;

    @NonNull
    public final FrameLayout flSearchDoctor;

    /**
     * Holds the wrapper for the included toolbar, not the included view itself; that view is
     * reached through the wrapper's getRoot.
     */
    @NonNull
    public final LayoutToolBarBinding layoutInviteBar;

    @NonNull
    public final RecyclerView recyclerViewInvite;

    private ActivityInviteDoctorBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull EditText edSearchDoctor, @NonNull FrameLayout flSearchDoctor,
                                        @NonNull LayoutToolBarBinding layoutInviteBar,
                                        @NonNull RecyclerView recyclerViewInvite) {
        this.rootView = rootView;
        this.edSearchDoctor = edSearchDoctor;
        this.flSearchDoctor = flSearchDoctor;
        this.layoutInviteBar = layoutInviteBar;
        this.recyclerViewInvite = recyclerViewInvite;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteDoctorBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not turned into layout params,
        // and the view stays unattached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityInviteDoctorBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view afterwards, so bind always gets the
        // layout's own root rather than the parent that inflate returns when attaching. Passing
        // true with a null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_invite_doctor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInviteDoctorBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.edSearchDoctor;
            EditText edSearchDoctor = rootView.findViewById(id);
            if (edSearchDoctor == null) {
                break missingId;
            }

            id = R.id.fl_search_doctor;
            FrameLayout flSearchDoctor = rootView.findViewById(id);
            if (flSearchDoctor == null) {
                break missingId;
            }

            id = R.id.layout_invite_bar;
            View layoutInviteBar = rootView.findViewById(id);
            if (layoutInviteBar == null) {
                break missingId;
            }
            // Built as soon as the include is found, so if the recycler lookup then fails, this
            // inner binding is simply dropped.
            LayoutToolBarBinding binding_layoutInviteBar = LayoutToolBarBinding.bind(layoutInviteBar);

            id = R.id.recyclerViewInvite;
            RecyclerView recyclerViewInvite = rootView.findViewById(id);
            if (recyclerViewInvite == null) {
                break missingId;
            }

            return new ActivityInviteDoctorBinding((ConstraintLayout) rootView, edSearchDoctor,
                    flSearchDoctor, binding_layoutInviteBar, recyclerViewInvite);
        }
        // Reached only by a break, so id still holds the first id whose lookup gave null. For
        // example, with the EditText present but fl_search_doctor absent, the message ends with
        // that entry's full resource name in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
