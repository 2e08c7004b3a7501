/*
 * Fills one managed-goods row from a GoodsManagerItemBean: an image with radius 8, title, list
 * price, per-order earnings, and a remove button that reports taps as a child click.
 */
package com.renbeno.wireless.patient.mvp.ui.goodsmanager

import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R

/**
 * 商品管理 item 适配器
 */
internal object GoodsManagerItemConverter: (BaseViewHolder, GoodsManagerItemBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: GoodsManagerItemBean) {
        helper.getView<ImageView>(R.id.ivHead).apply {
            load(item.image.toString(), radius = 8)
        }
        helper.setText(R.id.tvMsg, item.title)
        helper.setText(R.id.tvValue, "定价   ¥${item.price}")
        helper.setText(R.id.tvEarn, "每单赚   ¥${item.commission}")
        // Only registers the tap; removal is left to whichever child-click listener the adapter
        // has, e.g. price 12 still shows "定价   ¥12".
        helper.addOnClickListener(R.id.textRemove)
    }

}
