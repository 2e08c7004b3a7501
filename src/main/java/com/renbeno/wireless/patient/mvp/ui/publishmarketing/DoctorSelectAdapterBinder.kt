package com.renbeno.wireless.patient.mvp.ui.publishmarketing

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.marketing.UserFollow

internal object DoctorSelectAdapterBinder : (BaseViewHolder, UserFollow) -> Unit {

    override fun invoke(helper: BaseViewHolder, itemData: UserFollow) {
        // A user_id of 0 marks an empty slot. The close icon is hidden and avatar and name are
        // cleared, so a recycled row does not keep the previous doctor.
        helper.setVisible(R.id.ivClose, itemData.user_id != 0)
        if (itemData.user_id != 0) {
            val ivHead = helper.getView<ImageView>(R.id.ivHead)
            ivHead.load("${itemData.avatar}", corner = 8)
            helper.setText(R.id.tvContent, itemData.nickname)
        } else {
            Glide.with(helper.itemView).clear(helper.getView<ImageView>(R.id.ivHead))
            helper.setText(R.id.tvContent, "")
        }
        // Both views are registered even for empty slots, so the listener must check the item.
        helper.addOnClickListener(R.id.ivClose, R.id.ivHead)

    }
}
