/*
 * Drives the moment and vote comment adapters and the image grid adapter in lists from hostList,
 * and checks the rows they bind. An outer comment row holds an inner reply list and a footer. The
 * footer's text and visibility depend on the reply count and on which page was loaded.
 * addInternalData feeds a page into one outer item, and relayout() rebinds it before reading.
 * Inner lists need their own relayout before their rows can be read.
 */
package com.renbeno.wireless.patient.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.hostList
import com.renbeno.wireless.patient.mvp.model.entity.MomentCommentEntity.CommentEntity
import com.renbeno.wireless.patient.mvp.model.entity.MomentCommentEntity.ReplayEntity
import com.renbeno.wireless.patient.mvp.model.entity.VoteListEntity
import com.renbeno.wireless.patient.mvp.model.entity.VoteReplayListEntity
import com.renbeno.wireless.patient.relayout
import com.renbeno.wireless.patient.row
import com.renbeno.wireless.patient.utils.Token
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MomentAdaptersTest {

    /**
     * Every reply shares fromUserId (7 unless given) and has a nickname and content numbered by
     * index, so rows can be told apart by text.
     */
    private fun replies(n: Int, from: Int = 7) = MutableList(n) { i ->
        ReplayEntity().apply { fromUserId = from; fromUserNickname = "用户$i"; content = "张三:第${i}条"; createTime = System.currentTimeMillis() }
    }

    /**
     * A comment with n replies attached from the start.
     */
    private fun comment(n: Int) = CommentEntity().apply { nickname = "李四"; content = "评论"; replies = replies(n) }

    @Test
    fun commentsShowExpandThenEndAndAppendPages() {
        val adapter = CommentExternalAdapter()
        adapter.setNewData(mutableListOf(comment(1), comment(2)))
        val list = hostList(adapter)
        // A comment with one reply shows no expand footer; one with two shows it with the expand
        // text.
        assertEquals(View.GONE, list.row<View>(0, R.id.ll_expand_more).visibility)
        assertEquals(View.VISIBLE, list.row<View>(1, R.id.ll_expand_more).visibility)
        assertEquals("展开更多回复", list.row<TextView>(1, R.id.replay_page_item).text)

        // The asserted size is 13, not 2 + 10 + 3 = 15. Page 1's ten replies replace the two
        // preview ones, and with pageNum set to 2 the following three are appended. After that
        // short page the footer shows the end text.
        adapter.addInternalData(replies(10), 1)
        adapter.data[1].pageNum = 2
        adapter.addInternalData(replies(3), 1)
        list.relayout()
        assertEquals(13, adapter.data[1].replies.size)
        assertEquals(13, list.row<RecyclerView>(1, R.id.replay_recycler_view).adapter!!.itemCount)
        assertEquals("没有更多回复了", list.row<TextView>(1, R.id.replay_page_item).text)
    }

    @Test
    fun replyTapsReachTheListener() {
        // Makes the signed-in id equal the replies' fromUserId of 7 before the rows bind.
        Token.userId = 7
        val heard = mutableListOf<String>()
        val adapter = CommentExternalAdapter()
        adapter.setOnCommentReplayListener(object : CommentExternalAdapter.OnCommentReplayListener {
            override fun onReplay(position: Int, data: ReplayEntity) { heard += "replay $position" }
            override fun onJumpToCenter(position: Int, data: ReplayEntity) { heard += "center $position" }
            override fun onDeleteReplay(position: Int, data: ReplayEntity) { heard += "delete $position" }
            override fun onComment(position: Int, data: ReplayEntity) { heard += "comment $position" }
        })
        adapter.setNewData(mutableListOf(comment(2)))
        val replies = hostList(adapter).row<RecyclerView>(0, R.id.replay_recycler_view)
        replies.relayout()
        // The avatar, the delete icon and the row container each reach their own callback. Each
        // gets the reply's position in the inner list, in the order the list below records.
        replies.row<View>(1, R.id.iv_avatar).performClick()
        replies.row<View>(1, R.id.iv_comment_delete).performClick()
        replies.row<View>(0, R.id.ll_internal_container).performClick()
        assertEquals(listOf("center 1", "delete 1", "replay 0"), heard)
        // The content is shown exactly as given, prefix included.
        assertEquals("张三:第0条", replies.row<TextView>(0, R.id.tv_comment_content).text.toString())
    }

    @Test
    fun voteRepliesReportTheCommentAndAppend() {
        val adapter = VoteExternalAdapter()
        // Reply ids run from 30, and every vote starts at pageNum 2, so the reply added later is
        // appended, giving 2.
        fun vote(id: Int, replies: Int) = VoteListEntity(id, null, "王五", null, "投票评论", 0L,
            MutableList(replies) { VoteReplayListEntity(30 + it, "回复人$it", null, "回复$it", 0L) }, pageNum = 2)
        adapter.setNewData(mutableListOf(vote(1, 0), vote(2, 1)))
        var heard = ""
        adapter.setOnCommentReplayListener(object : VoteExternalAdapter.OnCommentReplayListener {
            override fun onReplay(position: Int, voteId: Int, toUid: Int) { heard = "$position $voteId $toUid" }
        })
        val list = hostList(adapter)
        // A vote with no replies hides its expand footer.
        assertEquals(View.GONE, list.row<View>(0, R.id.ll_vote_expand_more).visibility)
        val replies = list.row<RecyclerView>(1, R.id.rv_internal).apply { relayout() }
        assertEquals("回复人0", replies.row<TextView>(0, R.id.tv_reply_nickname).text)
        assertEquals("回复0", replies.row<TextView>(0, R.id.tv_reply_content).text)
        replies.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The values are outer position 1, vote id 2 and toUid 30, which is the tapped reply's id.
        assertEquals("1 2 30", heard)

        adapter.addInternalData(listOf(VoteReplayListEntity(40, "新", null, "新回复", 0L)), 1)
        list.relayout()
        assertEquals(2, adapter.data[1].replies.size)
        assertEquals("没有更多回复了", list.row<TextView>(1, R.id.tv_expand_more).text)
    }

    @Test
    fun imageGridShowsFiveAndCountsTheRest() {
        val eight = hostList(DynamicImageListAdapter(List(8) { "img/$it.png" }))
        assertEquals(5, eight.adapter!!.itemCount)
        assertEquals(View.VISIBLE, eight.row<View>(4, R.id.tv_image_number).visibility)
        // Eight images show five cells, and the last cell counts the three not shown.
        assertEquals("+3", eight.row<TextView>(4, R.id.tv_image_number).text)
        assertEquals(View.GONE, eight.row<View>(3, R.id.tv_image_number).visibility)
        val five = hostList(DynamicImageListAdapter(List(5) { "img/$it.png" }))
        // With exactly five images nothing is hidden, so no count appears.
        assertEquals(View.GONE, five.row<View>(4, R.id.tv_image_number).visibility)
    }
}
