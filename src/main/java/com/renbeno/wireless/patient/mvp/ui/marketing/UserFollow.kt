package com.renbeno.wireless.patient.mvp.ui.marketing

/** A doctor the user follows, to pick for a marketing post; user_id 0 is an empty slot. */
data class UserFollow(
    val user_id: Int,
    val avatar: String?,
    val nickname: String?,
    val count: Int,
    val money_text: String?,
    var isSelect: Boolean,
)
