package com.renbeno.wireless.patient.mvp.model.entity

/**
 * A user's profile (a patient, or a doctor with hospital and specialty); [TeamMembersBean] is one
 * member of a doctor team.
 */
class MemberDetailDataEntity(
    val id: Int,
    val name: String?,
    val nickname: String?,
    val avatar: String?,
    val hospital: String?,
    val specialty: String?,
    val description: String?
) {

    // id and doctorUid are both the member's user id.
    class TeamMembersBean(
        val id: Int,
        val doctorUid: Int,
        val name: String?,
        val nickname: String?,
        val avatar: String,
        val hospital: String?,
        val specialty: String?,
        val disease: String?,
        val treatment: String?,
        val score: Int,
        val isConcerned: Boolean
    )
}
