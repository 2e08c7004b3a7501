/*
 * Renders a chat message whose customParameter JSON attribute describes a user, showing a name, an
 * optional specialty or description line and an avatar, and reflects the message's send state. The
 * base EaseChatRow drives the calls in this order: onInflateView picks the sent or received
 * layout, onFindViewById binds the views, onSetUpView fills them, and onViewUpdate switches the
 * progress, status and acked views by status. On success a listener is registered with
 * EaseDingMessageHelper so later acknowledgements update the acked count.
 */
package com.renbeno.wireless.patient.mvp.ui.chat.widget

import android.content.Context
import android.view.View
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.model.EaseDingMessageHelper
import com.hyphenate.easeui.widget.chatrow.EaseChatRow
import com.hyphenate.exceptions.HyphenateException
import com.renbeno.core.extensions.dp
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.ImageUrl
import org.json.JSONObject
import timber.log.Timber

class ChatRowUserCard(context: Context, message: EMMessage, position: Int, adapter: BaseAdapter) :
    EaseChatRow(context, message, position, adapter) {

    private lateinit var imageAvatar: ImageView
    private lateinit var textName: TextView
    private lateinit var textContent: TextView

    override fun onInflateView() {
        // Both layouts must contain imageAvatar, textName and textContent, since onFindViewById
        // looks them up without checking direction.
        inflater.inflate(
            if (message.direct() == EMMessage.Direct.RECEIVE) R.layout.em_row_received_user_card_message
            else R.layout.em_row_sent_user_card_message, this
        )
    }

    override fun onFindViewById() {
        imageAvatar = findViewById(R.id.imageAvatar)
        textName = findViewById(R.id.textName)
        textContent = findViewById(R.id.textContent)
    }

    override fun onSetUpView() {
        try {
            // A HyphenateException from reading the attribute is logged below, leaving the views
            // as inflated; a null result sets nothing.
            val customParameter = message.getJSONObjectAttribute("customParameter")
            customParameter?.run {
                textName.text = optString("name")
                // Falls back to description only when the specialty key is absent, so an object
                // with only a description shows that description.
                val content = optString("specialty", optString("description"))
                textContent.text = content
                // optString turns a JSON null value into the text "null", so that case is hidden
                // just like an empty string.
                textContent.visibility = if (content.isNullOrEmpty() || content == "null") View.GONE else View.VISIBLE
                val avatar = optString("avatar")
                imageAvatar.load(ImageUrl(avatar).toString(), radius = 5.dp)
            }
        } catch (e: HyphenateException) {
            Timber.e(e)
        }
    }

    override fun onViewUpdate(msg: EMMessage?) {
        // A null message or any other status leaves the views unchanged.
        when (msg?.status()) {
            EMMessage.Status.CREATE -> onMessageCreate()
            EMMessage.Status.SUCCESS -> onMessageSuccess()
            EMMessage.Status.FAIL -> onMessageError()
            EMMessage.Status.INPROGRESS -> onMessageInProgress()
            else -> {}
        }
    }

    private val userUpdateListener = object : EaseDingMessageHelper.IAckUserUpdateListener {
        override fun onUpdate(list: MutableList<String>) {
            onAckUserUpdate(list.size)
        }
    }

    fun onAckUserUpdate(count: Int) {
        ackedView?.run {
            // post queues the update on the view's thread, so the listener may be called from any
            // thread.
            post {
                visibility = View.VISIBLE
                text = String.format(context.getString(R.string.group_ack_read_count), count)
            }
        }
    }

    private fun onMessageCreate() {
        progressBar.visibility = View.VISIBLE
        statusView.visibility = View.GONE
    }

    private fun onMessageSuccess() {
        progressBar.visibility = View.GONE
        statusView.visibility = View.GONE

        // Example: a ding message with three acknowledging users shows the string formatted with
        // 3; a null user list shows 0.
        if (EaseDingMessageHelper.get().isDingMessage(message) && ackedView != null) {
            ackedView.visibility = View.VISIBLE
            val ackUsers = EaseDingMessageHelper.get().getAckUsers(message)
            val count = ackUsers?.size ?: 0
            ackedView.text = String
                .format(context.getString(R.string.group_ack_read_count), count)
        }

        // Registered for every successful message, ding or not, so later acknowledgement changes
        // reach onAckUserUpdate.
        EaseDingMessageHelper.get().setUserUpdateListener(message, userUpdateListener)
    }

    private fun onMessageError() {
        progressBar.visibility = View.GONE
        statusView.visibility = View.VISIBLE
    }

    private fun onMessageInProgress() {
        progressBar.visibility = View.VISIBLE
        statusView.visibility = View.GONE
    }
}
