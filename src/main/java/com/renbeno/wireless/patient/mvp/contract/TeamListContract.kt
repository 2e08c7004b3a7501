/*
 * View callbacks for loading a team (TeamMemberListEntity), for an operation on one member, and
 * for starting a group chat; failures carry only a message.
 */
package com.renbeno.wireless.patient.mvp.contract

import com.renbeno.wireless.patient.mvp.model.TeamMemberListEntity
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message

interface TeamListContract {

    interface View : IView {
        /**
         * The operation's success is reported by list position, so the view knows which row to
         * change.
         */
        fun operateSuccess(position: Int)
        fun operateFailed(message: String)
        fun startGroupChatSuccess(data: EMChatOneToOneEntity)
        fun startGroupChatFailed(message: String)
        fun loadTeamSuccess(data: TeamMemberListEntity)
        fun loadTeamFailed(message: String)
        override fun handleMessage(message: Message) {}
    }
}
