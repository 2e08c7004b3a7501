/*
 * Lists comments, each with a nested list of replies driven by its own CommentInternalAdapter.
 * convert binds the outer comment fields, and setReplyList rebuilds the reply list for that row on
 * every bind. Clicks inside a reply list go to the single OnCommentReplayListener, which must be
 * set first; until then they are dropped. addInternalData merges a fetched page of replies into
 * one comment and refreshes the whole list.
 */
package com.renbeno.wireless.patient.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.utils.TimeUtils
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MomentCommentEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.utils.Token
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

/**
 * 评论外链布局
 */
class CommentExternalAdapter : BaseQuickAdapter<MomentCommentEntity.CommentEntity, BaseViewHolder>(
        R.layout.item_moment_comment) {

    private var mOnCommentReplayListener: OnCommentReplayListener? = null

    /**
     * setGone here shows a view when the flag is true. The like count shows only above zero, and
     * delete shows only on the current user's own comments.
     */
    override fun convert(helper: BaseViewHolder, item: MomentCommentEntity.CommentEntity) {
        with(helper) {
            val img = getView<ImageView>(R.id.iv_header)
            ImageLoaderUtil.loadCircleImg(img.context, img, item.avatar)
            setText(R.id.tv_name, item.nickname).setText(R.id.tv_comment, item.content)
                    .setGone(R.id.tv_like, item.likeCount > 0)
                    .setText(R.id.tv_like, item.likeCount.toString()).setEnabled(R.id.tb_like, item.like).setText(R.id.tv_comment_time,
                            TimeUtils.getFriendlyTimeSpanByNow(item.createTime)).addOnClickListener(R.id.ll_comment).addOnClickListener(
                            R.id.iv_header).addOnClickListener(R.id.ll_like)
                    .addOnClickListener(R.id.tv_delete).setGone(R.id.tv_delete, item.userId == Token.userId)
            // 分页项
            val mRepPage = getView<TextView>(R.id.replay_page_item)
            // showEnd, set by addInternalData, switches the paging footer between an end label and
            // an expand prompt with a down arrow.
            if (item.showEnd) {
                mRepPage.setText(R.string.txt_end_replay)
                mRepPage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                mRepPage.setText(R.string.txt_expand_more)
                mRepPage.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0,
                        R.drawable.icon_arrow_more)
            }
            // 评论列表
            setReplyList(getView(R.id.replay_recycler_view), this, item)
        }
    }

    private fun setReplyList(replayRecyclerView: RecyclerView,
                             helper: BaseViewHolder,
                             item: MomentCommentEntity.CommentEntity) {
        // Rows are recycled, so the spacing decoration is added only once; without the check, each
        // rebind would stack more spacing.
        if (replayRecyclerView.itemDecorationCount < 1) {
            replayRecyclerView.addItemDecoration(CommonItemDecoration(10))
        }
        with(helper) {
            // The expand control shows only when there is more than one reply.
            setGone(R.id.ll_expand_more, item.replies != null && item.replies.size > 1)
            addOnClickListener(R.id.ll_expand_more)
        }
        // A new manager and child adapter are created on each bind, so the listeners below always
        // reach the current item's replies.
        replayRecyclerView.layoutManager = LinearLayoutManager(mContext)
        val childAdapter = CommentInternalAdapter()
        replayRecyclerView.adapter = childAdapter
        childAdapter.setNewData(item.replies)
        // childPos is the position within this comment's replies, not the outer comment's
        // position.
        childAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>?, view: View, childPos: Int ->
            when (view.id) {
                R.id.ll_internal_container -> {
                    mOnCommentReplayListener?.onReplay(childPos, childAdapter.data[childPos])
                }
                R.id.iv_avatar -> {
                    mOnCommentReplayListener?.onJumpToCenter(childPos, childAdapter.data[childPos])
                }
                R.id.iv_comment_delete -> mOnCommentReplayListener?.onDeleteReplay(childPos, childAdapter.data[childPos])
            }
        }
        childAdapter.setOnItemClickListener { _, _, position ->
            mOnCommentReplayListener?.onComment(position, childAdapter.data[position])
        }
    }

    /**
     * 添加内部评论数据
     *
     * @param data     内部数据
     * @param position 外部评论位置
     */
    fun addInternalData(data: List<MomentCommentEntity.ReplayEntity>, position: Int) {
        // position is the outer comment's index. pageNum 1 replaces the replies and later pages
        // append to them.
        val item: MomentCommentEntity.CommentEntity = getData()[position]
        val pageNum = item.pageNum
        // Ten is treated as a full page: receiving 7 replies marks the end, while 10 leaves the
        // expand prompt showing.
        item.showEnd = data.size < 10
        // An empty page leaves the replies unchanged but still marks the end.
        if (data.isNotEmpty()) {
            if (pageNum == 1) {
                item.replies = data
            } else {
                item.replies.addAll(data)
            }
        }
        // Rebinds every row, not just the changed comment.
        notifyDataSetChanged()
    }

    fun setOnCommentReplayListener(commentReplayListener: OnCommentReplayListener) {
        mOnCommentReplayListener = commentReplayListener
    }

    /**
     * Each callback gets the reply's position within its own comment's reply list, along with the
     * reply itself.
     */
    interface OnCommentReplayListener {
        fun onReplay(position: Int, data: MomentCommentEntity.ReplayEntity)
        fun onJumpToCenter(position: Int, data: MomentCommentEntity.ReplayEntity)
        fun onDeleteReplay(position: Int, data: MomentCommentEntity.ReplayEntity)
        fun onComment(position: Int, data: MomentCommentEntity.ReplayEntity)
    }
}
