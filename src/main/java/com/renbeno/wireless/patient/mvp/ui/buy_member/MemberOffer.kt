/*
 * The membership offer as BuyMemberAct loads and shows it.
 */
package com.renbeno.wireless.patient.mvp.ui.buy_member

data class MemberOffer(val id: Int, val title: String?, val price: Double, val days: Int, val description: String?)
