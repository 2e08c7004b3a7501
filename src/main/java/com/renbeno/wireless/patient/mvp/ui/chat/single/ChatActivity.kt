/*
 * Opens a chat by handing a DoctorChatFragment its arguments, built either from chat data already
 * in the intent or from a loadChatInfo request keyed by the group id. The companion's starters
 * decide which extras exist: a full entity, a group id with one kind of record, or a chat id with
 * a target user and title. showChat then picks the sender and receiver from the member list and
 * puts the fragment into the content view.
 */
package com.renbeno.wireless.patient.mvp.ui.chat.single

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.ui.activity.DoctorSuggestRecord
import com.renbeno.wireless.patient.mvp.ui.activity.PatientHistoryRecord
import com.renbeno.wireless.patient.mvp.ui.chat.DoctorChatFragment
import com.renbeno.wireless.patient.utils.Token
import com.renbeno.wireless.patient.utils.showCenterToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * 功能描述: 聊天页, 承载 DoctorChatFragment. 只给群 id 时先从后台取聊天数据.
 */
class ChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A chat entity in the intent skips the request entirely.
        val data = intent.getSerializableExtra(EXTRA_CHAT_DATA) as EMChatOneToOneEntity?
        if (data != null) {
            showChat(data)
            return
        }
        val appComponent = ArtUtils.obtainAppComponentFromContext(this)
        appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)
            .loadChatInfo(intent.getStringExtra(EXTRA_CHAT_ID).orEmpty())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<EMChatOneToOneEntity>>(appComponent.rxErrorHandler()) {
                // Only onNext is handled here; request errors go to ErrorHandleSubscriber's
                // onError and the rxErrorHandler.
                override fun onNext(t: BaseResponse<EMChatOneToOneEntity>) {
                    if (t.isSuccessful) {
                        showChat(t.data)
                    } else {
                        // A rejected answer shows its message, or an empty toast when it has none,
                        // and then closes the screen.
                        showCenterToast(t.message.orEmpty())
                        finish()
                    }
                }
            })
    }

    /** The signed-in user is the sender; the receiver is the given user, else the first other member. */
    private fun showChat(data: EMChatOneToOneEntity) {
        // Null when the signed-in user is not among the members.
        val fromUser = data.members.find { it.userId == Token.userId }
        val toUserId = intent.getIntExtra(EXTRA_TO_USER_ID, 0)
        // Example with members 5, 8 and 9 and Token.userId 5: toUserId 9 picks member 9. Without
        // the extra, toUserId is 0, matches nobody, and the first non-self member, 8, is used. The
        // result is null only if no one else is a member.
        val toUser = data.members.find { it.userId == toUserId } ?: data.members.find { it.userId != Token.userId }
        val fragment = DoctorChatFragment()
        fragment.arguments = Bundle().apply {
            putSerializable(EXTRA_CHAT_DATA, data)
            putParcelable("extra_chat_to_user", toUser)
            putParcelable("extra_chat_from_user", fromUser)
            // Each starter puts at most one record, so usually one of these is null, and both are
            // null for the other starters.
            putParcelable("doctorSuggestRecord", intent.getParcelableExtra<DoctorSuggestRecord>(EXTRA_RECORD))
            putParcelable("patientHistoryRecord", intent.getParcelableExtra<PatientHistoryRecord>(EXTRA_HISTORY_RECORD))
            putString(EXTRA_TITLE, intent.getStringExtra(EXTRA_TITLE))
        }
        // The fragment fills the window's content view, as the activity has no layout of its own.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }

    companion object {
        /**
         * EXTRA_CHAT_DATA and EXTRA_TITLE match the argument keys that BaseChatFragment reads.
         */
        const val EXTRA_CHAT_DATA = "extra_chat_data"
        const val EXTRA_CHAT_ID = "extra_chat_id"
        const val EXTRA_TO_USER_ID = "extra_to_user_id"
        const val EXTRA_TO_USER_TYPE = "extra_to_user_type"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_RECORD = "extra_record"
        const val EXTRA_HISTORY_RECORD = "extra_history_record"

        fun startChat(activity: Activity, data: EMChatOneToOneEntity) {
            activity.startActivity(Intent(activity, ChatActivity::class.java).putExtra(EXTRA_CHAT_DATA, data))
        }

        fun startChat(activity: Activity, imGroupId: String, record: DoctorSuggestRecord) {
            activity.startActivity(Intent(activity, ChatActivity::class.java)
                .putExtra(EXTRA_CHAT_ID, imGroupId)
                .putExtra(EXTRA_RECORD, record))
        }

        fun startChat(activity: Activity, imGroupId: String, record: PatientHistoryRecord) {
            activity.startActivity(Intent(activity, ChatActivity::class.java)
                .putExtra(EXTRA_CHAT_ID, imGroupId)
                .putExtra(EXTRA_HISTORY_RECORD, record))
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
