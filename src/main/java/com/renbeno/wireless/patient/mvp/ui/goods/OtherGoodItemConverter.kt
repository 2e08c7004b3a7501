/*
 * Binds one recommendation item into a grid cell, showing the price, title, member price and an
 * image with rounded top corners. Tapping the cell starts a new GoodsDetailAct for that item's id
 * from the hosting activity.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R

class OtherGoodItemConverter(private val act: GoodsDetailAct) :
    (BaseViewHolder, Guess) -> Unit {
    override fun invoke(viewHolder: BaseViewHolder, itemData: Guess) {
        val price =
            SpannableString("¥ ${itemData.price}")
        // Only the currency sign is drawn at 14dp; the space and amount keep the view's size.
        price.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            1,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        viewHolder.setText(R.id.tvObjPrice, price)
        viewHolder.setText(R.id.tvTitle, itemData.title)
        viewHolder.setText(
            R.id.tvMemberPrice,
            "¥ ${itemData.vip_price}"
        )
        viewHolder.getView<AppCompatImageView>(R.id.iv)
            .load(itemData.image.toString(), topLeftRadius = 10, topRightRadius = 10)
        viewHolder.itemView.run {
            setOnClickListener {
                GoodsDetailAct.start(act, itemData.id.toString())
            }
        }
    }
}
