package com.renbeno.wireless.patient.mvp.ui.address

/** One of the user's delivery addresses. */
data class AddressListBean(val address: String?, val address_detail: String?, val id: Int, val mobile: String?, val name: String?)
