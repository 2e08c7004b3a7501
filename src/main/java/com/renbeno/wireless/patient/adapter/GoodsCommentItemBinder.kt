package com.renbeno.wireless.patient.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsComment

internal object GoodsCommentItemBinder : ((BaseViewHolder, GoodsComment) -> Unit) {

    /**
     * Fills one comment row. Nickname, creation time and text go into fixed view ids, and the
     * avatar is drawn as a circle.
     */
    override fun invoke(helper: BaseViewHolder, it: GoodsComment) {
        helper.setText(2131363844, it.user.nickname)
        helper.setText(2131363925, it.create_time)
        helper.setText(2131363771, it.content)
        helper.getView<ImageView>(R.id.imageAvatar).load(it.user.avatar.toString(), isCircle = true)
    }
}
