/*
 * What ApiService.loadTeamMembers answers with; teamDesc may be null, while the member list is
 * declared non-null.
 */
package com.renbeno.wireless.patient.mvp.model

import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity

/**
 * A team: its description and its members.
 */
class TeamMemberListEntity(
    val teamDesc: TeamDescBean?,
    val teamMembers: List<MemberDetailDataEntity.TeamMembersBean>
) {

    /**
     * All four fields may be null, including teamLeaderUid, so every use needs a fallback.
     */
    class TeamDescBean(
        val icon: String?,
        val teamName: String?,
        val introduction: String?,
        val teamLeaderUid: Int?
    )
}
