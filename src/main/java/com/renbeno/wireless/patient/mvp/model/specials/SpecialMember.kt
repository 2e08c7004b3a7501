package com.renbeno.wireless.patient.mvp.model.specials

/** A doctor in a specialty group; title is a comma-separated list, follow 1 when followed. */
data class SpecialMember(
    val userId: Int,
    val name: String?,
    val nickname: String?,
    val avatar: String?,
    val hospital: String?,
    val title: String?,
    var follow: Int,
)
