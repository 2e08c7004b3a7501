/*
 * Callback for a team member entry that opens the user profile screen for that member's doctorUid.
 * requireContext throws IllegalStateException if the fragment is not attached.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.mvp.ui.user.startUserProfileActivity

class DoctorTeamMemberProfile(private val fragment: DoctorChatFragment) : (MemberDetailDataEntity.TeamMembersBean) -> Unit {
    override fun invoke(data: MemberDetailDataEntity.TeamMembersBean) {
        fragment.requireContext().startUserProfileActivity(data.doctorUid)
    }

}
