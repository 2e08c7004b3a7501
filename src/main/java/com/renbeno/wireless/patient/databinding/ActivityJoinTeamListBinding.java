/*
 * Binds the views of the activity_join_team_list layout to typed fields. The inflate overloads
 * inflate the layout and pass its root to bind, which finds four required views under it in a
 * fixed order and stores them through the private constructor. The first one missing ends bind
 * with a NullPointerException that names its id.
 */
package com.renbeno.wireless.patient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbeno.wireless.patient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityJoinTeamListBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout, so a layout with another root type throws
     * ClassCastException there.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as CircleImageView from the circleimageview library. If the view under iv_team_avatar
     * is another class, the assignment in bind throws ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public final CircleImageView ivTeamAvatar;

    @NonNull
    public final RecyclerView recyclerViewJoinTeam;

    @NonNull
    public final TextView tvMemberNumber;

    @NonNull
    public final TextView tvTeamName;

    private ActivityJoinTeamListBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView ivTeamAvatar, @NonNull RecyclerView recyclerViewJoinTeam,
            @NonNull TextView tvMemberNumber, @NonNull TextView tvTeamName) {
        this.rootView = rootView;
        this.ivTeamAvatar = ivTeamAvatar;
        this.recyclerViewJoinTeam = recyclerViewJoinTeam;
        this.tvMemberNumber = tvMemberNumber;
        this.tvTeamName = tvTeamName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityJoinTeamListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_* attributes are not applied as layout params, and
        // the view stays unattached until the caller adds getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJoinTeamListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done by addView so that bind
        // receives the inflated root; attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_join_team_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJoinTeamListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.iv_team_avatar;
            CircleImageView ivTeamAvatar = rootView.findViewById(id);
            if (ivTeamAvatar == null) {
                break missingId;
            }

            // Each step stores id before its lookup, so a break leaves id naming the view that
            // failed.
            id = R.id.recyclerViewJoinTeam;
            RecyclerView recyclerViewJoinTeam = rootView.findViewById(id);
            if (recyclerViewJoinTeam == null) {
                break missingId;
            }

            id = R.id.tv_member_number;
            TextView tvMemberNumber = rootView.findViewById(id);
            if (tvMemberNumber == null) {
                break missingId;
            }

            id = R.id.tv_team_name;
            TextView tvTeamName = rootView.findViewById(id);
            if (tvTeamName == null) {
                break missingId;
            }

            return new ActivityJoinTeamListBinding((LinearLayout) rootView, ivTeamAvatar,
                    recyclerViewJoinTeam, tvMemberNumber, tvTeamName);
        }
        // id holds the id at which the break happened. For example, if only tv_team_name is
        // absent, three lookups succeed and the message names tv_team_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
