/*
 * View callbacks for actions on one order: accept, reject, end, refund and opening a chat, each
 * reported as success or as failure with a message.
 */
package com.renbeno.wireless.patient.mvp.contract

import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import me.jessyan.art.mvp.IView

interface OutPatientOrderDetailContract {

    interface View : IView {
        fun acceptSuccess()

        fun acceptFailed(message: String)

        fun rejectSuccess()

        fun rejectFailed(message: String)

        fun endOutPatientUsedSuccess()

        fun endOutPatientUsedFailed(message: String)

        /**
         * The refund and chat callbacks have empty bodies, so a view overrides only the ones it
         * triggers.
         */
        fun refundSuccess(data: String) {}

        fun refundFailed(message: String) {}

        fun createChatSuccess(data: EMChatOneToOneEntity, targetUserId: Int) {}

        fun createChatFailed(message: String) {}
    }
}
