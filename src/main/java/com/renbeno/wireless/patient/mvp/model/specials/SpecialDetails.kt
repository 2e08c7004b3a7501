package com.renbeno.wireless.patient.mvp.model.specials

/**
 * A specialty (a doctor's store) with its groups of members; owner is 1 when the signed-in user
 * owns it, userInfo is the owner.
 */
class SpecialDetails(
    val id: Int,
    val name: String?,
    val avatar: String?,
    val score: Double,
    val owner: Int,
    val userInfo: UserInfo?,
    val groups: List<SpecialGroup>,
) {
    class UserInfo(val id: Int, val nickname: String?, val avatar: String?)
}
