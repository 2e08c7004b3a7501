/*
 * Binds a cart group header from a CartUser: its nickname, avatar and selection image state. Taps
 * on that image and on tv_go go to the adapter's child listener.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.ImageUrl

object ShoppingCarAdapterItemBinder : (BaseViewHolder, CartUser) -> Unit {
    override fun invoke(holder: BaseViewHolder, itemData: CartUser) {
        holder.setText(R.id.tvName, itemData.nickname)
        holder.getView<ImageView>(R.id.ivFactory).load(
            url = ImageUrl(itemData.avatar.toString()).toString(),
            radius = 8
        )
        holder.getView<ImageView>(R.id.iv_title_goods).isSelected = itemData.isSelect
        holder.addOnClickListener(R.id.iv_title_goods, R.id.tv_go)
    }
}
