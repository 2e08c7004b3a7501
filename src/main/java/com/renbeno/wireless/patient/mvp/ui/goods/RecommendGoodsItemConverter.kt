/*
 * Fills one recommended-goods row from a GoodsIndexBean, and runs as a plain function the list
 * adapter can call for each item. It writes the price, sales, title and VIP price text and loads
 * the image. The store link shows only when the item has a store. It also registers three child
 * views for clicks, which go to the adapter's item-child click listener.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.viewmodel.GoodsIndexBean

internal object RecommendGoodsItemConverter : (BaseViewHolder, GoodsIndexBean) -> Unit {
    override fun invoke(holder: BaseViewHolder, item: GoodsIndexBean) {
        // Currency sign is drawn at a fixed 14dp size
        holder.setText(R.id.tv_price, SpannableString("¥ ${item.price}").apply {
            // End index 1 limits the span to the first character, so in "¥ 99" the space and
            // digits keep the TextView's own size.
            setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        })
        holder.setText(R.id.tv_saler, "已售：${item.sale}")
        holder.setText(R.id.tv_title, item.title)
        holder.setText(R.id.tv_vip_price, "¥ ${item.vip_price}")

        holder.addOnClickListener(R.id.textBuy)
        holder.addOnClickListener(R.id.iv_bg)
        // A specialty_id of 0 means no linked store, so the jump link is hidden.
        holder.setVisible(R.id.tv_jump_store, item.specialty_id != 0)
        holder.addOnClickListener(R.id.tv_jump_store)


        holder.getView<ImageView>(R.id.iv).load(item.image.toString(), width = 22, height = 22)
    }

}
