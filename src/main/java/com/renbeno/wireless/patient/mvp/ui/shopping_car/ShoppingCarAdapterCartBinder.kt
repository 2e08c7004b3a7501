/*
 * Fills one cart-goods row from a CartIndexBean (image, title, spec, price and quantity). It also
 * routes the row's selection, delete, spec and long-press events to the adapter's child listeners.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.widget.AmountView

class ShoppingCarAdapterCartBinder(val adapter: ShoppingCarAdapter) : (BaseViewHolder, CartIndexBean) -> Unit {
    override fun invoke(holder: BaseViewHolder, itemData: CartIndexBean) {
        holder.getView<ImageView>(R.id.ivGoods).load(
            url = itemData.goods.image.toString(),
            radius = 8
        )
        holder.setText(R.id.title_goods, itemData.goods.title)
        holder.setText(R.id.textSpecification, "规格：" + itemData.spec.name)
        holder.setText(
            R.id.goods_price_shoping,
            "￥" + itemData.spec.price
        )
        val amountView =
            holder.getView<AmountView>(R.id.amountView)
        amountView.setGoodsStorage(999)
        amountView.setAmount(itemData.buy_number)
        holder.addOnLongClickListener(R.id.ivGoods)
        // The cart id is stored on the image's tag, so code that receives that view can tell which
        // cart entry it belongs to.
        holder.getView<ImageView>(R.id.ivGoods).setTag(itemData.id)
        holder.getView<ImageView>(R.id.iv_select_goods).isSelected = itemData.isSelect
        // The listener is installed after setAmount, so the bound quantity is written before this
        // row's new listener is attached.
        amountView.setOnAmountChangeListener(
            ShoppingCarAdapterCartAmountChangeListener(
                this,
                holder
            )
        )
        // These child clicks reach the adapter's item-child click listener.
        holder.addOnClickListener(
            R.id.iv_select_goods,
            R.id.tv_delete,
            R.id.textSpecification
        )
    }
}
