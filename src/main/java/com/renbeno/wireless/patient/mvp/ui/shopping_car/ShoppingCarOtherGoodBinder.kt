/*
 * Binds a recommended-goods card from a Guess, showing its name, price, VIP price and a
 * top-rounded image. Tapping the card opens its detail screen through the activity.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.renbeno.wireless.patient.mvp.ui.goods.Guess

class ShoppingCarOtherGoodBinder(private val activity: ShoppingCarAct): (BaseViewHolder, Guess) -> Unit {
    override fun invoke(holder: BaseViewHolder, itemData: Guess) {
        // The listener is reset on every bind, so a recycled card opens the Guess that is
        // currently bound.
        holder.itemView.setOnClickListener {
            GoodsDetailAct.start(activity, itemData.id.toString())
        }
        val price = SpannableString(("¥ " + itemData.price))
        // The span covers index 0 only: for price 25 the text is "¥ 25", and just "¥" is sized
        // 14dip.
        price.setSpan(AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tvPrice, price)
        holder.setText(R.id.tvName, itemData.title)
        holder.setText(R.id.tvVipPrice, "¥ " + itemData.vip_price)
        holder.getView<ImageView>(R.id.iv).load(url = itemData.image.toString(), topLeftRadius = 10, topRightRadius = 10)
    }

}
