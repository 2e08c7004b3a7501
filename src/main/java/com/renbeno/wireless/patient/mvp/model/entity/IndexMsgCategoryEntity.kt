package com.renbeno.wireless.patient.mvp.model.entity

/**
 * 系统消息的一类 (标题, 最新内容与时间, 图标, 未读数)
 */
class IndexMsgCategoryEntity(
    val title: String?,
    val content: String?,
    val updateTime: Long?,
    val resIcon: Int,
    val unreadCount: Int
)
