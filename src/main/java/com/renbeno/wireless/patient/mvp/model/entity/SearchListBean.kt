package com.renbeno.wireless.patient.mvp.model.entity

/**
 * One search result: a person, a group or a specialty. follow is 0/1 (not followed/followed) for
 * people and 0/1/2 (not joined/applied/joined) for groups; privacy is a group's (true: public).
 */
class SearchListBean(
    val id: Int,
    val name: String?,
    val nickname: String?,
    val organization: String?,
    val avatar: String?,
    var follow: Int,
    val privacy: Boolean
)
