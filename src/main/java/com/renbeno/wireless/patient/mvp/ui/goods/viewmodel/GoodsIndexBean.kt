package com.renbeno.wireless.patient.mvp.ui.goods.viewmodel

/** A goods in a list (recommended goods, search). */
data class GoodsIndexBean(
    val id: Int,
    val title: String?,
    val image: String?,
    val price: Double,
    val vip_price: Double,
    val sale: Int,
    val specialty_id: Int,
)
