/*
 * Holds the data classes that ConfirmOrderAct receives when confirming an order: address,
 * per-seller goods lists, amount, and the chosen payment.
 */
package com.renbeno.wireless.patient.mvp.ui.goods_order

import com.renbeno.wireless.patient.mvp.ui.goods.User

/** The delivery address of an order. */
data class Address(val address: String?, val address_detail: String?, val id: Int, val mobile: String?, val name: String?)

/** The order to confirm: address, the goods by seller, and the amount to pay. */
data class OrderUiDataBean(val address: Address?, val list: List<OrderUiDataListBean>, val money: Double?)

/** One seller's part of the order: its goods, how many in all and the freight. */
data class OrderUiDataListBean(val user: User, val list: List<OrderGoodsBean>, val buy_number: Int, val total_freight: Double)

/** A goods of the order in its spec (name). */
data class OrderGoodsBean(val image: String?, val title: String?, val name: String?, val price: Double, val vip_price: Double)

/** The payment chosen: the checked radio button's id. */
class PayType {
    /**
     * Holds 0 until a payment radio button is checked; ConfirmOrderAct compares it with
     * R.id.rbCard.
     */
    var type: Int = 0
}
