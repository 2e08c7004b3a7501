package com.renbeno.wireless.patient.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsComment

internal object GoodsOrderCommentBinder : ((BaseViewHolder, GoodsComment) -> Unit) {

    /**
     * This binds the same fields into the same view ids as GoodsCommentItemBinder, so a change to
     * one is not picked up by the other.
     */
    override fun invoke(helper: BaseViewHolder, it: GoodsComment) {
        helper.setText(2131363844, it.user.nickname)
        helper.setText(2131363925, it.create_time)
        helper.setText(2131363771, it.content)
        helper.getView<ImageView>(R.id.imageAvatar)
            .load(it.user.avatar.toString(), isCircle = true)
    }
}
