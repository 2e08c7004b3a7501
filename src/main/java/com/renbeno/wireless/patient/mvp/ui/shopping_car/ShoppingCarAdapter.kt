/*
 * A multi-type adapter that flattens sellers and their cart rows into one list in which each
 * seller row is directly followed by its cart rows. carts, users and cartsOf are recomputed from
 * that flat data on every call, so they reflect removals at once.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import com.renbeno.core.widget.recyclerview.BaseAdapter
import com.renbeno.wireless.patient.R

/** The cart: a row per seller followed by the seller's cart rows. */
class ShoppingCarAdapter(val act: ShoppingCarAct) : BaseAdapter() {
    init {
        addItemType(R.layout.item_shopping_car_user, ShoppingCarAdapterItemBinder)
        addItemType(R.layout.item_shopping_car_goods, ShoppingCarAdapterCartBinder(this))
    }

    /**
     * Example: seller A with rows 1 and 2 and seller B with row 3 become [A, 1, 2, B, 3].
     */
    fun setCart(list: List<CartUser>) = setNewData(list.flatMap { user ->
        listOf(MultiItem(R.layout.item_shopping_car_user, user)) + user.list.map { MultiItem(R.layout.item_shopping_car_goods, it) }
    })

    val carts: List<CartIndexBean> get() = data.mapNotNull { it.data as? CartIndexBean }

    val users: List<CartUser> get() = data.mapNotNull { it.data as? CartUser }

    /** The seller row's cart rows: those after it up to the next seller. */
    fun cartsOf(user: CartUser): List<CartIndexBean> =
        data.dropWhile { it.data !== user }.drop(1).takeWhile { it.data is CartIndexBean }.map { it.data as CartIndexBean }
}
