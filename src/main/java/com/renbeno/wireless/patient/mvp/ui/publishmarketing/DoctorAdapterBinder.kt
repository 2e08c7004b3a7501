/*
 * Stateless binder shared by every doctor row. It fills the avatar, nickname, follower count and
 * fee text, and mirrors isSelect onto the add button.
 */
package com.renbeno.wireless.patient.mvp.ui.publishmarketing

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.marketing.UserFollow

internal object DoctorAdapterBinder : (BaseViewHolder, UserFollow) -> Unit {

    override fun invoke(helper: BaseViewHolder, itemData: UserFollow) {
        val ivHead = helper.getView<ImageView>(R.id.ivHead)
        ivHead.load("${itemData.avatar}", corner = 8)
        helper.setText(R.id.tvContent, itemData.nickname)
        helper.setText(R.id.tvName, "粉丝: ${itemData.count}")
        helper.setText(R.id.textEntryFee, itemData.money_text)
        val textAdd: TextView = helper.getView(R.id.textAdd)
        // Sets the view's selected state together with the label below, so both change when
        // isSelect changes and the row is rebound.
        textAdd.isSelected = itemData.isSelect
        if (itemData.isSelect) {
            textAdd.text = "已添加"
        } else {
            textAdd.text = "添加"
        }
        // Only registers textAdd as a child click; the adapter's listener decides what a tap does.
        helper.addOnClickListener(R.id.textAdd)

    }
}
