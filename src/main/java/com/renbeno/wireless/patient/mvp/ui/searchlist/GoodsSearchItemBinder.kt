/*
 * Binds one goods search result into a list row: a price line whose currency sign is sized on its
 * own, the title, a second price line built from vip_price, and the image with rounded top
 * corners.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.viewmodel.GoodsIndexBean

object GoodsSearchItemBinder : (BaseViewHolder, GoodsIndexBean) -> Unit {
    override fun invoke(helper: BaseViewHolder, itemData: GoodsIndexBean) {
        // For a price of 99 the text is "¥ 99"; the span below covers index 0 to 1, so only "¥"
        // gets 14dp and the rest keeps the view's own size.
        val spannableString = SpannableString("¥ " + itemData.price)
        // Fixed 14dp size for the currency sign
        spannableString.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        helper.setText(R.id.jiaoyi, spannableString)
        helper.setText(R.id.title, itemData.title)
        helper.setText(R.id.orginPrice, "¥ ${itemData.vip_price}")
        val imageView = helper.getView<ImageView>(R.id.iv)
        imageView.load(itemData.image.toString(), topLeftRadius = 10, topRightRadius = 10)

    }

}
