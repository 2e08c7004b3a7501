package com.renbeno.wireless.patient.mvp.model.user

/** A user as lists show it; imId is the user's IM account. */
data class SimpleUserInfo(val id: Int, val nickname: String?, val avatar: String?, val imId: String?)
