package com.renbeno.wireless.patient.mvp.ui.chat.single

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.ui.activity.DoctorSuggestRecord

/**
 * 功能描述: 聊天页, 承载 DoctorChatFragment
 */
class ChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }

    companion object {
        const val EXTRA_CHAT_DATA = "extra_chat_data"
        const val EXTRA_CHAT_ID = "extra_chat_id"
        const val EXTRA_TO_USER_ID = "extra_to_user_id"
        const val EXTRA_TO_USER_TYPE = "extra_to_user_type"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_RECORD = "extra_record"

        fun startChat(activity: Activity, data: EMChatOneToOneEntity) {
            activity.startActivity(Intent(activity, ChatActivity::class.java).putExtra(EXTRA_CHAT_DATA, data))
        }

        fun startChat(activity: Activity, imGroupId: String, record: DoctorSuggestRecord) {
            activity.startActivity(Intent(activity, ChatActivity::class.java)
                .putExtra(EXTRA_CHAT_ID, imGroupId)
                .putExtra(EXTRA_RECORD, record))
        }

        fun actionChat(activity: Activity, chatId: String, toUserId: Int, toUserType: Int, title: String?) {
            activity.startActivity(Intent(activity, ChatActivity::class.java)
                .putExtra(EXTRA_CHAT_ID, chatId)
                .putExtra(EXTRA_TO_USER_ID, toUserId)
                .putExtra(EXTRA_TO_USER_TYPE, toUserType)
                .putExtra(EXTRA_TITLE, title))
        }
    }
}
