/*
 * Sends a card-style IM message through the Hyphenate SDK. The text body "[title]" is what
 * conversation lists display. The card's content rides in the "customParameter" JSON attribute,
 * and group conversations get the group chat type. The status callback is set before sendMessage,
 * so the success or failure of that send is always reported.
 */
package com.renbeno.wireless.patient.mvp.ui.messages

import com.hyphenate.chat.EMCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.renbeno.wireless.patient.mvp.ui.chat.MessageType
import org.json.JSONObject

/**
 * 发送卡片消息: 标题与各行文字、链接、类型和参数放在 "customParameter" 属性里 (name 为标题,
 * description 为各行), 会话列表里显示为 "[标题]".
 */
fun sendCustomMessage(
    conversation: EMConversation,
    title: String,
    type: MessageType,
    url: String,
    params: Map<String, Any>,
    lines: Array<String>,
    failed: (Int, String?) -> Unit,
    successful: () -> Unit
) {
    // The message is addressed to the conversation's id, so it goes to the same chat.
    val message = EMMessage.createTxtSendMessage("[$title]", conversation.conversationId())
    if (conversation.isGroup) message.chatType = EMMessage.ChatType.GroupChat
    message.setAttribute(
        "customParameter", JSONObject(params).put("name", title).put("description", lines.joinToString("\n"))
            .put("url", url).put("type", type.name)
    )
    message.setMessageStatusCallback(object : EMCallBack {
        override fun onSuccess() = successful()
        override fun onError(code: Int, error: String?) = failed(code, error)
        // Progress reports are ignored.
        override fun onProgress(progress: Int, status: String?) {}
    })
    EMClient.getInstance().chatManager().sendMessage(message)
}
