/*
 * A cart row holds its id, the goods with all of its selectable specs, the chosen spec, the amount
 * and whether the row is selected. The last three are var because the cart screen changes them in
 * place.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import com.renbeno.wireless.patient.mvp.ui.goods.Goods

/** One cart row: a spec of a goods and how many of it. */
data class CartIndexBean(
    val id: Int,
    val goods: CartGoods,
    var spec: Goods.Spec,
    var buy_number: Int,
    var isSelect: Boolean,
) {
    data class CartGoods(val id: Int, val title: String?, val image: String?, val specs: List<Goods.Spec>)
}
