/*
 * View callbacks for loading EMUserInfoEntity rows: the whole list on success, only a message on
 * failure.
 */
package com.renbeno.wireless.patient.mvp.contract

import com.renbeno.wireless.patient.mvp.model.entity.EMUserInfoEntity
import me.jessyan.art.mvp.IView

interface IndexMessageContract {
    interface View : IView {
        fun loadSuccess(data: List<EMUserInfoEntity>)
        fun loadFailed(message: String)
    }
}
