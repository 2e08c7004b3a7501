package com.renbeno.wireless.patient.mvp.ui.publishmarketing

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.marketing.UserFollow

internal object DoctorSelectAdapterBinder : (BaseViewHolder, UserFollow) -> Unit {

    override fun invoke(helper: BaseViewHolder, itemData: UserFollow) {
        // A user_id of 0 marks an empty slot. The close icon is hidden and avatar and name are not
        // rebound.
        helper.setVisible(R.id.ivClose, itemData.user_id != 0)
        if (itemData.user_id != 0) {
            val ivHead = helper.getView<ImageView>(R.id.ivHead)
            ivHead.load("${itemData.avatar}", corner = 8)
            helper.setText(R.id.tvContent, itemData.nickname)
        }
        // Both views are registered even for empty slots, so the listener must check the item.
        helper.addOnClickListener(R.id.ivClose, R.id.ivHead)

    }
}
