/*
 * Binds one reply inside a vote comment to a row showing the sender's circular avatar, nickname,
 * reply text and creation time.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.ImageView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.VoteReplayListEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

/**
 * 投票内部评论
 */
class VoteInternalAdapter : BaseQuickAdapter<VoteReplayListEntity, BaseViewHolder>
    (
    R.layout.item_internal_comment
) {
    override fun convert(helper: BaseViewHolder, item: VoteReplayListEntity) {
        ImageLoaderUtil.loadCircleImg(
            mContext,
            helper.getView<ImageView>(R.id.mine_image),
            item.fromUserAvatar
        )
        helper.setText(R.id.tv_reply_nickname, item.fromUserNickname)
        helper.setText(R.id.tv_reply_content, item.content)
        // gmtCreate is treated as epoch milliseconds and formatted with the library's default date
        // pattern.
        helper.setText(R.id.comment_date, TimeUtils.millis2String(item.gmtCreate))
    }
}
