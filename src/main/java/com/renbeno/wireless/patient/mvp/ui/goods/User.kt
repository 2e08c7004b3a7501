package com.renbeno.wireless.patient.mvp.ui.goods

/** A buyer or a shop owner; shop_score is the shop's rating. */
data class User(val id: Int, val nickname: String?, val avatar: String?, val shop_score: Double)
