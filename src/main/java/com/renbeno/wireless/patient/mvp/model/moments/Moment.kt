/*
 * Plain holders for a feed moment: the text sits two levels down in content.myContent.text, and
 * both levels may be null, as may the forward and the vote.
 */
package com.renbeno.wireless.patient.mvp.model.moments

/** A moment of the feed: its own text, an optional forwarded moment and an optional vote. */
class Moment(
    val id: Int,
    val userId: Int,
    val content: Content,
    val forwardContent: ForwardContent? = null,
    val voteDetail: VoteDetail? = null
) {
    class Content(val myContent: MyContent?)

    class MyContent(val text: String?)

    class ForwardContent(val momentId: Int, val text: String?)

    /** The doctors' vote on the moment, handed to the voters popup. */
    class VoteDetail
}
