/*
 * Binds one chosen goods row with its image, title and price, and registers the close icon for
 * child clicks.
 */
package com.renbeno.wireless.patient.mvp.ui.publishmarketing

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goodsmanager.GoodsAddItemBean

internal object GoodAdapterBinder : (BaseViewHolder, GoodsAddItemBean) -> Unit {

    override fun invoke(helper: BaseViewHolder, itemData: GoodsAddItemBean) {
        val ivHead = helper.getView<ImageView>(R.id.ivHead)
        ivHead.load("${itemData.image}", corner = 8)

        helper.setText(R.id.textTitle, itemData.title)
        //设置字体大小
        val spannableString = SpannableString(" ¥ ${itemData.price}")
        // The span covers index 0 only, which in " ¥ 9.9" is the leading space, set to 12dp. The
        // symbol and digits keep the view's own text size.
        spannableString.setSpan(AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        helper.setText(R.id.textPrice, spannableString)

        helper.addOnClickListener(R.id.ivClose)
    }
}
