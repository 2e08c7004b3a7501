package com.renbeno.wireless.patient.mvp.ui.messages

import com.renbeno.wireless.patient.mvp.model.user.SimpleUserInfo

/** An IM conversation as lists show it; userInfo is the other user of a one-to-one chat. */
data class IMMessageInfoData(val conversationId: String, val isGroup: Boolean, val userInfo: SimpleUserInfo?)
