/*
 * View callback for a loaded profile; this contract declares no failure callback at all.
 */
package com.renbeno.wireless.patient.mvp.contract

import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import me.jessyan.art.mvp.IView

interface UserProfileContract {

    interface View : IView {
        fun loadProfileSuccess(data: MemberDetailDataEntity)
    }
}
