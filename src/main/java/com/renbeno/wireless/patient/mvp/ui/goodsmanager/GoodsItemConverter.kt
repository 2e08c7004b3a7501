/*
 * Fills one goods row from an AddGoodsManagerItemBean: an image with radius 8, title, list price,
 * commission, seller nickname, and an add button that shows the item's checked state.
 */
package com.renbeno.wireless.patient.mvp.ui.goodsmanager

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R

/**
 * 商品 item 适配器
 */
internal object GoodsItemConverter: (BaseViewHolder, AddGoodsManagerItemBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, item: AddGoodsManagerItemBean) {
        helper.getView<ImageView>(R.id.ivHead).apply {
            load(item.image.toString(), radius = 8)
        }
        helper.setText(R.id.tvMsg, item.title)
        helper.setText(R.id.tvValue, "定价  ¥${item.price}")
        helper.setText(R.id.tvEarn, "¥${item.commission}")
        helper.setText(R.id.tvShop, "商家 ${item.user.nickname}")
        // textAdd becomes a child-click target for the adapter's listener; this method only
        // displays item.checked and never changes it.
        helper.addOnClickListener(R.id.textAdd)
        val textAdd = helper.getView<TextView>(R.id.textAdd)
        textAdd.isSelected = item.checked
        // checked true shows "已添加" with the selected state, false shows "添加".
        if (item.checked) textAdd.text = "已添加" else textAdd.text = "添加"
    }

}
