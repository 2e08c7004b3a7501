package com.renbeno.wireless.patient.mvp.ui.goods_order

/** An order made and waiting for its payment. */
data class PayOrder(val orderNumber: Long, val amount: Double)
