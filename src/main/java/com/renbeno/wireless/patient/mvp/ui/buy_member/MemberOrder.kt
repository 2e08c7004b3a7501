package com.renbeno.wireless.patient.mvp.ui.buy_member

data class MemberOrder(val orderNumber: Long, val amount: Double)
