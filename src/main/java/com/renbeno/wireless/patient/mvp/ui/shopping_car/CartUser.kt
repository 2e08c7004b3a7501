package com.renbeno.wireless.patient.mvp.ui.shopping_car

/** A seller in the cart with the cart rows of its goods; specialty_id is its store, 0 for none. */
data class CartUser(
    val id: Int,
    val nickname: String?,
    val avatar: String?,
    val specialty_id: Int,
    val list: List<CartIndexBean>,
    var isSelect: Boolean,
)
