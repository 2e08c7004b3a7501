/*
 * Finds the row's cart item by the holder's current adapter position, stores the new amount on it,
 * sends it to the server and has the screen recount the total.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.widget.AmountView

/** A new amount of a cart row is saved and counted into the total. */
class ShoppingCarAdapterCartAmountChangeListener(
    private val binder: ShoppingCarAdapterCartBinder,
    private val holder: BaseViewHolder,
) : AmountView.OnAmountChangeListener {
    override fun onAmountChange(view: View, amount: Int) {
        val act = binder.adapter.act
        // The position is read when the amount changes, so it still points at the right row after
        // rows above it were removed.
        val item = binder.adapter.data[holder.adapterPosition].data as CartIndexBean
        item.buy_number = amount
        act.viewModel.cartNumber(item.id, amount)
        act.showTotal()
    }
}
