/*
 * Binds a comment row for the order view: the author nickname, creation time and content, plus the
 * avatar loaded as a circle. It writes the same view ids as the comment item binder, so either
 * fits a layout with those ids.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsComment

internal object GoodsOrderCommentBinder : ((BaseViewHolder, GoodsComment) -> Unit) {

    override fun invoke(helper: BaseViewHolder, comment: GoodsComment) {
        helper.setText(R.id.tv_user_nickname, comment.user.nickname)
        helper.setText(R.id.tv_comment_time, comment.create_time)
        helper.setText(R.id.tv_comment_content, comment.content)
        helper.getView<ImageView>(R.id.imageAvatar)
            .load(comment.user.avatar.toString(), isCircle = true)
    }
}
