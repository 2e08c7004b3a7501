package com.renbeno.wireless.patient.mvp.ui.goodsmanager

import com.renbeno.wireless.patient.mvp.ui.goods.User

/** A goods the user may add to the goods they manage; checked once added. */
data class AddGoodsManagerItemBean(
    val id: Int,
    val image: String?,
    val title: String?,
    val price: Double,
    val commission: Double,
    val user: User,
    var checked: Boolean,
)

/** A goods the user manages, with the commission per order. */
data class GoodsManagerItemBean(val id: Int, val image: String?, val title: String?, val price: Double, val commission: Double)

/** A goods picked for a marketing post. */
data class GoodsAddItemBean(val id: Int, val image: String?, val title: String?, val price: Double)
