/*
 * View callbacks for a save's outcome: success, or failure with a message.
 */
package com.renbeno.wireless.patient.mvp.contract

import me.jessyan.art.mvp.IView

interface EditorAdviceContract {
    interface View : IView {
        fun saveSuccess()
        fun saveFailed(message: String)
    }
}
