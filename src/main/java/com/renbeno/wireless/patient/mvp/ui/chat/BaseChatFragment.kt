/*
 * Runs a group chat screen on the IM client's conversation for the group in the chat data.
 * onViewCreated wires the views first and only then reads the arguments and opens the
 * conversation, so titleBar exists when the title is set and mChatData exists before any send.
 * Every outgoing message passes through createMessage to mark it as a group message. The inner
 * adapter reloads the whole conversation after sends and on resume. Subclasses may override
 * initView, setUpView and sendMessage but must keep this order.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.ui.chat.widget.ChatRowUserCard
import com.renbeno.wireless.patient.mvp.ui.chat.widget.ChatTitleBar
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.utils.ArtUtils

/**
 * 群聊页: 标题栏, 横幅区, 会话消息列表, 输入与发送. 参数 "extra_chat_data" 为聊天数据,
 * "extra_title" 为标题 (没有时用群名).
 */
open class BaseChatFragment : Fragment() {
    lateinit var titleBar: ChatTitleBar
    protected lateinit var llBanner: LinearLayout
    protected lateinit var mChatData: EMChatOneToOneEntity
    protected var conversation: EMConversation? = null
    protected lateinit var mAppComponent: AppComponent
    protected lateinit var mRetrofitService: ApiService
    private val mMessageAdapter = MessageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView must run first: setUpView calls titleBar.setTitle, and titleBar is a lateinit
        // assigned in initView.
        initView()
        setUpView()
    }

    open fun initView() {
        val root = requireView()
        titleBar = root.findViewById(R.id.title_bar)
        llBanner = root.findViewById(R.id.ll_banner)
        root.findViewById<ListView>(R.id.list_chat_message).adapter = mMessageAdapter
        val input = root.findViewById<EditText>(R.id.et_chat_input)
        root.findViewById<View>(R.id.tv_chat_send).setOnClickListener {
            val text = input.text.toString().trim()
            // Without the IM (not started or signed in) there is no conversation to send to.
            if (text.isEmpty() || conversation == null) return@setOnClickListener
            input.setText("")
            // Reads mChatData only when tapped, by which time setUpView has set it.
            sendMessage(createMessage(EMMessage.createTxtSendMessage(text, mChatData.imGroupId)))
        }
    }

    open fun setUpView() {
        // The plain as cast throws if the argument is missing or of another type.
        mChatData = requireArguments().getSerializable("extra_chat_data") as EMChatOneToOneEntity
        mAppComponent = ArtUtils.obtainAppComponentFromContext(requireContext())
        mRetrofitService = mAppComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)
        conversation = EMClient.getInstance().chatManager()
            ?.getConversation(mChatData.imGroupId, EMConversation.EMConversationType.GroupChat, true)
        conversation?.markAllMessagesAsRead()
        titleBar.setTitle(arguments?.getString("extra_title") ?: mChatData.chatGroupName.orEmpty())
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the screen, so messages stored while the user was away
        // appear.
        mMessageAdapter.refresh()
    }

    open fun sendMessage(message: EMMessage) {
        EMClient.getInstance().chatManager().sendMessage(message)
        // Refreshing right after the send lets the list pick up the new message from the
        // conversation.
        mMessageAdapter.refresh()
    }

    /** A command to the group's members (stored, not shown). */
    fun sendCMDMessage(action: String) {
        val message = EMMessage.createSendMessage(EMMessage.Type.CMD)
        message.addBody(EMCmdMessageBody(action))
        message.to = mChatData.imGroupId
        // No refresh follows, since the adapter drops CMD messages anyway.
        EMClient.getInstance().chatManager().sendMessage(createMessage(message))
    }

    fun sendSystemMessage(text: String) {
        val message = createMessage(EMMessage.createTxtSendMessage(text, mChatData.imGroupId))
        // The systemMessage attribute makes the adapter center this message's row.
        message.setAttribute("systemMessage", true)
        EMClient.getInstance().chatManager().sendMessage(message)
        mMessageAdapter.refresh()
    }

    /**
     * Changes and returns the same message instance, setting its chat type to group chat.
     */
    private fun createMessage(message: EMMessage) = message.apply { chatType = EMMessage.ChatType.GroupChat }

    /** The conversation's messages; a card (attribute "customParameter") shows as a ChatRowUserCard. */
    private inner class MessageAdapter : BaseAdapter() {
        private var messages = listOf<EMMessage>()

        fun refresh() {
            // Takes a fresh copy of all loaded messages minus the CMD ones. With no conversation,
            // the list is empty.
            messages = conversation?.allMessages.orEmpty().filter { it.type != EMMessage.Type.CMD }
            notifyDataSetChanged()
        }

        override fun getCount() = messages.size

        override fun getItem(position: Int) = messages[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val message = messages[position]
            // A message is a card when customParameter is non-null. ChatRowUserCard gets the
            // message, its position and this adapter.
            if (message.getStringAttribute("customParameter", null) != null) {
                return ChatRowUserCard(parent.context, message, position, this).apply { setUpView(message, position) }
            }
            return TextView(parent.context).apply {
                text = EaseCommonUtils.getMessageDigest(message, context)
                // The system flag wins over direction: a system message the user sent is centered,
                // not right-aligned.
                gravity = when {
                    message.getBooleanAttribute("systemMessage", false) -> Gravity.CENTER
                    message.direct() == EMMessage.Direct.SEND -> Gravity.END
                    else -> Gravity.START
                }
                // The padding values are raw pixels, not dp.
                setPadding(24, 16, 24, 16)
            }
        }
    }
}
