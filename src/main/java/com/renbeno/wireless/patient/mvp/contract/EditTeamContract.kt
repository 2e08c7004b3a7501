/*
 * View callbacks for two outcomes, saving an update and getting an upload token, each reported as
 * success or as failure with a message; handleMessage gets an empty default.
 */
package com.renbeno.wireless.patient.mvp.contract

import com.renbeno.wireless.patient.mvp.model.entity.qiniu.QiniuTokenEntity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

interface EditTeamContract {

    interface View : IView {
        fun updateSuccess()
        fun updateFailed(message: String)
        fun getTokenSuccess(data: QiniuTokenEntity)
        fun getTokenFailed(message: String)
        override fun handleMessage(message: Message) {}
    }
}
