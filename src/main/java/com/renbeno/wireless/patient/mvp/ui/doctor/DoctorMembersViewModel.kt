/*
 * Fetches the assistant group chat for an order and publishes it as a Result through the postTo
 * helper from the chat package.
 */
package com.renbeno.wireless.patient.mvp.ui.doctor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renbeno.service.api.Result
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.ui.chat.postTo
import me.jessyan.art.utils.ArtUtils

class DoctorMembersViewModel(application: Application) : AndroidViewModel(application) {
    private val service = ArtUtils.obtainAppComponentFromContext(application).repositoryManager()
        .obtainRetrofitService(ApiService::class.java)

    /** 订单的助理群聊 */
    val assistantChat = MutableLiveData<Result<EMChatOneToOneEntity>>()

    /**
     * Each call starts a new request, and whichever reply arrives last sets the value that
     * observers see.
     */
    fun assistantChat(orderNumber: Long) = service.assistantChat(orderNumber).postTo(assistantChat)
}
