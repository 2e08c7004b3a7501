package com.renbeno.wireless.patient.mvp.ui.goods

/** A "guess you like" goods. */
data class Guess(val id: Int, val title: String?, val image: String?, val price: Double, val vip_price: Double)
