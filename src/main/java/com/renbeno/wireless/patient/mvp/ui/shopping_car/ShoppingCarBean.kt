/*
 * Holds one shopping cart response: its CartUser entries and its Guess items.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import com.renbeno.wireless.patient.mvp.ui.goods.Guess

data class ShoppingCarBean(val list: List<CartUser>, val guess_list: List<Guess>)
