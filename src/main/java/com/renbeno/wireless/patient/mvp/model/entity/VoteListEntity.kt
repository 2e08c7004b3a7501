/*
 * replies defaults to a fresh mutable list per instance, so appending a page of replies changes
 * only that comment.
 */
package com.renbeno.wireless.patient.mvp.model.entity

/** A comment on a vote with the replies loaded so far. */
class VoteListEntity(
    val voteId: Int,
    val fromUserName: String?,
    val fromUserNickname: String?,
    val fromUserAvatar: String?,
    val comment: String?,
    val createTime: Long,
    var replies: MutableList<VoteReplayListEntity> = ArrayList(),
    /** The page of replies asked for last, from 1. */
    val pageNum: Int = 1,
    var isShowEnd: Boolean = false
)

/**
 * One reply to a vote comment; gmtCreate is its creation time as a Long.
 */
class VoteReplayListEntity(
    val fromUid: Int,
    val fromUserNickname: String?,
    val fromUserAvatar: String?,
    val content: String?,
    val gmtCreate: Long
)
