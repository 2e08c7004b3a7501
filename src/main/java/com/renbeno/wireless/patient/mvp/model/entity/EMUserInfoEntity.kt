package com.renbeno.wireless.patient.mvp.model.entity

/**
 * A group conversation's name and avatar, and the user on the other side (id, type).
 */
class EMUserInfoEntity(
    val chatGroupId: String,
    val chatGroupName: String,
    val avatar: String,
    val id: Int,
    val type: Int,
    val typeOfConsultant: Int,
    val chatType: Int
)
