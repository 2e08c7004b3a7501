/*
 * A view contract with no callbacks of its own; handleMessage defaults to doing nothing.
 */
package com.renbeno.wireless.patient.mvp.contract

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

interface MarkDiseaseContract {
    interface View : IView {
        override fun handleMessage(message: Message) {}
    }
}
