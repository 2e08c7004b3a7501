package com.renbeno.wireless.patient.mvp.model.entity

/**
 * The doctor team serving one usage record, with each member's service membership.
 */
class AllocateDoctorTeamEntity(
    val applyUid: Int?,
    val teamLeaderUid: Int,
    val teamMembers: List<TeamMember>,
    val referencePrice: Double,
    val freezeAmount: Double,
) {
    // status 10: the member is in service
    class TeamMember(
        val doctorUid: Int,
        val name: String?,
        val nickname: String,
        val serviceMemberId: Int,
        val status: Int,
        val avatar: String? = null,
    )
}
