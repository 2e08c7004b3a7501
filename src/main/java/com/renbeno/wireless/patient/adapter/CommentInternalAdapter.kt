/*
 * Binds one moment reply into a row: circular avatar, nickname, reply text, relative time and a
 * delete icon. It then registers three child views, so their taps reach the adapter's item-child
 * click listener with the tapped view's id. Reply text is split at its first colon: the part
 * before it and the colon itself are coloured, and the rest stays plain.
 */
package com.renbeno.wireless.patient.adapter

import android.text.TextUtils

import androidx.core.text.HtmlCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.utils.TimeUtils
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.MomentCommentEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.utils.Token

/**
朋友圈跟帖
 */
class CommentInternalAdapter : BaseQuickAdapter<MomentCommentEntity.ReplayEntity, BaseViewHolder>(R.layout.item_moment_comment_replay) {
    override fun convert(helper: BaseViewHolder, item: MomentCommentEntity.ReplayEntity) {
        //头像
        ImageLoaderUtil.loadCircleImg(mContext, helper.getView(R.id.iv_avatar), item.fromUserAvatar)
        //名称
        helper.setText(R.id.tv_comment_name, item.fromUserNickname)
        //内容
        if (!TextUtils.isEmpty(item.content)) {
            // Only the first colon splits the text, so "ab:c:d" shows "ab:" coloured and "c:d"
            // plain. Both halves are HTML-encoded first, so characters such as < or & in user text
            // show as typed and are not parsed as markup.
            if (item.content.contains(":")) {
                //开头有色号
                val startTag = "<font color=\"#1977f1\">"
                val beforeColon = TextUtils.htmlEncode(item.content.substringBefore(":"))
                val endTag = ":</font>"
                val afterColon = TextUtils.htmlEncode(item.content.substringAfter(":"))
                helper.setText(R.id.tv_comment_content, HtmlCompat.fromHtml(
                        "$startTag$beforeColon$endTag$afterColon",
                        HtmlCompat.FROM_HTML_MODE_LEGACY))
            } else {
                //没有色号
                helper.setText(R.id.tv_comment_content, item.content)
            }
        } else {
            // Null or empty text is still set, so a recycled row never keeps an earlier reply's
            // content.
            helper.setText(R.id.tv_comment_content, item.content)
        }
        // 是否隐藏删除按钮
        helper.setGone(R.id.iv_comment_delete, item.fromUserId == Token.userId)
        //时间
        helper.setText(R.id.tv_comment_time, TimeUtils.getFriendlyTimeSpanByNow(item.createTime))
        //item点击事件
        helper.addOnClickListener(R.id.ll_internal_container)
        //删除事件
        helper.addOnClickListener(R.id.iv_comment_delete)
        //头像跳转
        helper.addOnClickListener(R.id.iv_avatar)
    }

}
