/*
 * Copies a goods comment's author nickname, creation time and content into a row and loads the
 * author's avatar as a circle; as an object, one instance serves every row.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsComment

internal object GoodsCommentItemBinder : ((BaseViewHolder, GoodsComment) -> Unit) {

    override fun invoke(helper: BaseViewHolder, comment: GoodsComment) {
        helper.setText(R.id.tv_user_nickname, comment.user.nickname)
        helper.setText(R.id.tv_comment_time, comment.create_time)
        helper.setText(R.id.tv_comment_content, comment.content)
        // The avatar goes through toString() first, so load always receives text, whatever the
        // avatar field's type.
        helper.getView<ImageView>(R.id.imageAvatar).load(comment.user.avatar.toString(), isCircle = true)
    }
}
