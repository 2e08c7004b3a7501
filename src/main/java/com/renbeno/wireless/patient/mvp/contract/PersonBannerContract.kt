/*
 * Declares the view callbacks that report whether an update succeeded or failed with a message.
 */
package com.renbeno.wireless.patient.mvp.contract

import me.jessyan.art.mvp.IView

interface PersonBannerContract {
    interface View : IView {
        fun updateSuccess()
        fun updateFailed(message: String)
    }
}
