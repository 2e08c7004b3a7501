/*
 * Binds each outer vote comment to a row and nests a list of that comment's replies inside it,
 * rebuilt from the entity on every bind. A tap on a reply reaches the registered listener with the
 * comment's data index, and addInternalData later merges replies loaded for that index back into
 * the entity and rebinds.
 */
package com.renbeno.wireless.patient.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.utils.TimeUtils
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.VoteListEntity
import com.renbeno.wireless.patient.mvp.model.entity.VoteReplayListEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

/**
 * 投票外层评论列表
 */
class VoteExternalAdapter : BaseQuickAdapter<VoteListEntity, BaseViewHolder>
    (
    R.layout.item_external_vote
) {

    /**
     * Null until setOnCommentReplayListener is called; until then taps on replies do nothing.
     */
    private var mOnCommentReplayListener: OnCommentReplayListener? = null

    /**
     * 外层评论回复监听回调
     */
    interface OnCommentReplayListener {
        /**
         * 回复
         * @param position  当前外层评论所在位置
         * @param voteId    当前投票ID
         * @param toUid     被回复用户ID
         */
        fun onReplay(position: Int, voteId: Int, toUid: Int)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: VoteListEntity
    ) {
        val imgAvatar = helper.getView<ImageView>(R.id.img_user_avatar)
        // The avatar is only loaded when the URL is non-null.
        if (null != item.fromUserAvatar) {
            ImageLoaderUtil.loadCircleImg(mContext, imgAvatar, item.fromUserAvatar)
        }
        // Falls back to the nickname when the user name is null or empty.
        helper.setText(
            R.id.tv_user_name,
            if (!TextUtils.isEmpty(item.fromUserName)) item.fromUserName else item.fromUserNickname
        )
        helper.setText(R.id.tv_content, item.comment)
        helper.setText(R.id.tv_create_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        // Captured at bind time and still counting header rows, so the reply callback subtracts
        // headerLayoutCount to get the index into getData().
        val currentPosition = helper.adapterPosition
        val rvInternal = helper.getView<RecyclerView>(R.id.rv_internal)
        // convert runs again whenever the row is rebound, so the spacing decoration is added only
        // once instead of stacking.
        if (rvInternal.itemDecorationCount < 1) {
            rvInternal.addItemDecoration(CommonItemDecoration(10))
        }

        // isShowEnd is set by addInternalData after a page of fewer than 10 replies.
        if (item.isShowEnd) {
            helper.setText(
                R.id.tv_expand_more,
                mContext.resources.getString(R.string.txt_end_replay)
            )
        } else {
            helper.setText(
                R.id.tv_expand_more,
                mContext.resources.getString(R.string.txt_expand_more)
            )
        }

        //监听展开全部评论（展开更多的容器视图）
        helper.setGone(R.id.ll_vote_expand_more, item.replies?.size ?: 0 > 0)
        // The expand container is shown only when there is at least one reply, and its taps go to
        // the outer adapter's child click listener.
        helper.addOnClickListener(R.id.ll_vote_expand_more)
        rvInternal.layoutManager = LinearLayoutManager(mContext)
        // A new inner adapter is built on each bind; its item click listener, set just below,
        // reports the outer index, this vote's ID and the tapped reply's fromUid.
        val internalAdapter = VoteInternalAdapter()
        internalAdapter.setNewData(item.replies)
        rvInternal.adapter = internalAdapter
        //评论回复监听事件
        internalAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                mOnCommentReplayListener?.run {
                    //当前内层评论用户ID
                    onReplay(
                        currentPosition - headerLayoutCount,
                        item.voteId,
                        internalAdapter.data[position].fromUid
                    )
                }
            }
    }

    /**
     * 设置外层评论回复监听事件
     */
    fun setOnCommentReplayListener(commentReplayListener: OnCommentReplayListener) {
        mOnCommentReplayListener = commentReplayListener
    }

    /**
     * 追加评论数据
     */
    fun addInternalData(data: List<VoteReplayListEntity>, position: Int) {
        // Page 1 replaces the reply list and later pages append to it; an empty page leaves it
        // unchanged. For example, a page of 7 sets isShowEnd, so the expand text becomes the end
        // text.
        val page = getData()[position].pageNum
        getData()[position].isShowEnd = data.size < 10
        if (!data.isEmpty()) {
            if (page == 1) {
                getData()[position].replies = data as MutableList<VoteReplayListEntity>
            } else {
                getData()[position].replies.addAll(data)
            }
        }
        // Rebinds every row, which rebuilds each nested list from its entity.
        notifyDataSetChanged()
    }

}
