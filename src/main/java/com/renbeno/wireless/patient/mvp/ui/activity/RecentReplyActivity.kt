/*
 * Shows the user's group chat conversations that hold at least one message, newest first, each
 * paired with display data fetched by the presenter. On each resume or pull-to-refresh,
 * loadConversationList reads the conversations from the chat SDK and stores them in
 * mConversationList. It then hands their ids to the presenter, which answers through loadSuccess
 * or loadFailed. loadSuccess matches the stored conversations against the returned entities and
 * builds the adapter rows. Row clicks delete a conversation, mark it read, or open the chat, and
 * onDestroy posts a read event on the EventBus.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.lxj.xpopup.XPopup
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.IndexMessageAdapter
import com.renbeno.wireless.patient.mvp.contract.IndexMessageContract
import com.renbeno.wireless.patient.mvp.model.entity.EMUserInfoEntity
import com.renbeno.wireless.patient.mvp.model.entity.MsgMultiItemEntity
import com.renbeno.wireless.patient.mvp.model.event.EventMsgRead
import com.renbeno.wireless.patient.mvp.presenter.IndexMessagePresenter
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.listener.BaseTextWatcher
import com.renbeno.wireless.patient.mvp.ui.popupwindow.ConfirmPopup
import com.renbeno.wireless.patient.utils.showCenterToast
import com.renbeno.wireless.patient.widget.EmptyView
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.EventBus

class RecentReplyActivity : BaseMVPActivity<IndexMessagePresenter>(), IndexMessageContract.View, View.OnClickListener {

    companion object {
        /**
         * 医生回复过的
         */
        fun actionDoctorReplay(activity: Activity) {
            // Opens the list with a plain intent that carries no extras, so the screen depends
            // only on local chat state.
            val intent = Intent(activity, RecentReplyActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private var isConflict = false
    override fun initView(savedInstanceState: Bundle?, contentView: View) {

        findViewById<AppCompatImageView>(R.id.iv_toolbar_back).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_toolbar_edit).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tv_toolbar_title).text = resources.getString(R.string.txt_recent_replay)

        findViewById<EditText>(R.id.ed_search_chat).addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {

            }
        })
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_chat).setColorSchemeColors(ContextCompat.getColor(this, R.color.colorAccent))
        // Pull-to-refresh runs the same reload that onResume runs.
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_chat).setOnRefreshListener {
            loadConversationList()
        }


        findViewById<RecyclerView>(R.id.recycler_view_recent_chat).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_recent_chat).addItemDecoration(CommonItemDecoration(3))
        // The adapter is lateinit, so it must be set here before loadSuccess or showEmpty use it.
        mMessageAdapter = IndexMessageAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_recent_chat).adapter = mMessageAdapter
        mMessageAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mMessageAdapter.data[position]
            // loadSuccess builds every row with this item type and an EMConversation in data, so
            // this check guards the cast below.
            if (item.itemType == 35090) {
                val conversation = item.data as EMConversation
                when (view.id) {
                    R.id.tv_msg_delete -> {
                        // The conversation and its messages are removed only after the popup is
                        // confirmed. The row is removed at the position captured when it was
                        // clicked.
                        XPopup.Builder(this).asCustom(
                                ConfirmPopup(this, "您确定删除该条消息吗?") {
                                    EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true)
                                    mMessageAdapter.remove(position)
                                }).show()
                    }
                    R.id.tv_msg_ignore -> {
                        // Marks the conversation read and redraws only this row, then closes
                        // whichever swipe menu is cached as open.
                        conversation.markAllMessagesAsRead()
                        mMessageAdapter.notifyItemChanged(position)
                        SwipeMenuLayout.getViewCache()?.smoothClose()
                    }
                    R.id.layout_im_container -> {
                        val chatId = conversation.conversationId()
                        // The display name is stored in front of "&AND&" in the ext field
                        var chatName = chatId
                        // For example, an extField of "Ward A&AND&…" gives "Ward A". Without the
                        // marker the chat id is used as the name.
                        if (conversation.extField.contains("&AND&")) {
                            chatName = conversation.extField.split("&AND&")[0]
                        }
                        // Stops the user from opening a chat with their own id.
                        if (chatId == EMClient.getInstance().currentUser) {
                            showCenterToast("自己不能和自己聊天~")
                        } else {
                            conversation.markAllMessagesAsRead()
                            ChatActivity.actionChat(
                                    this@RecentReplyActivity,
                                    chatId, item.toUserId, item.toUserType, chatName)
                        }
                    }
                }
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isConflict) {
            outState.putBoolean("isConflict", true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recent_reply
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun obtainPresenter(): IndexMessagePresenter {
        return IndexMessagePresenter(ArtUtils.obtainAppComponentFromContext(this), this)
    }

    private lateinit var mMessageAdapter: IndexMessageAdapter

    private val mConversationList: MutableList<EMConversation> = mutableListOf()


    override fun showMessage(message: String) {
        showCenterToast(message)
    }

    /**
     * Rows follow the time order of mConversationList, not the order of data. A conversation with
     * no entity whose chatGroupId matches its id is dropped. For example, three conversations with
     * two matches give two rows.
     */
    override fun loadSuccess(data: List<EMUserInfoEntity>) {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_chat).isRefreshing = false
        val realConversationList = mutableListOf<MsgMultiItemEntity>()
        mConversationList.forEach { conversation ->
            val userInfo = data.find {
                conversation.conversationId() == it.chatGroupId
            }
            userInfo?.apply userInfo@{
                // Rewrites extField on every load as the group name, the marker, and an avatar
                // path. The click handler later splits this value back apart.
                conversation.extField = "${chatGroupName}&AND&http://attachment.example/$avatar"
                realConversationList.add(
                        MsgMultiItemEntity().apply {
                            itemType = 35090
                            toUserId = this@userInfo.id
                            toUserType = this@userInfo.type
                            consultType = this@userInfo.typeOfConsultant
                            chatType = this@userInfo.chatType
                            this.data = conversation
                        }
                )
            }
        }
        // If no conversation matched, the empty state is shown instead of an empty list.
        if (realConversationList.isNotEmpty()) {
            mMessageAdapter.setNewData(realConversationList)
        } else {
            showEmpty()
        }

    }

    /**
     * Hides the toolbar edit action, clears the rows, stops the refresh spinner and shows a
     * placeholder.
     */
    private fun showEmpty() {
        findViewById<AppCompatTextView>(R.id.tv_toolbar_edit).visibility = View.GONE
        mMessageAdapter.setNewData(mutableListOf())
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_chat).isRefreshing = false
        // The check keeps repeated empty loads from creating a new EmptyView each time.
        if (mMessageAdapter.emptyView == null)
            mMessageAdapter.emptyView = EmptyView(this)
    }

    override fun loadFailed(message: String) {
        findViewById<SwipeRefreshLayout>(R.id.refresh_layout_chat).isRefreshing = false
        showMessage(message)
    }


    override fun onResume() {
        super.onResume()
        loadConversationList()
    }

    private fun loadConversationList() {
        // Without a chat manager nothing is loaded and no callback follows.
        if (EMClient.getInstance().chatManager() == null) {
            return
        }
        // Groups and conversations are loaded into the SDK's memory before allConversations is
        // read.
        EMClient.getInstance().groupManager().loadAllGroups()
        EMClient.getInstance().chatManager().loadAllConversations()
        // Maps non-group conversations and conversations with no messages to null, then drops
        // them. The rest are sorted by last message time, newest first. For example, times 100,
        // 300 and 200 are ordered 300, 200, 100.
        val conversationList = EMClient.getInstance().chatManager().allConversations.map {
            if (it.value.allMsgCount > 0) {
                if (it.value.isGroup) {
                    it.value
                } else null
            } else null
        }.filterNotNull().let {
            it.sortedByDescending { conversation ->
                conversation.lastMessage.msgTime
            }
        }

        // The stored list is replaced only when there is something to show.
        if (conversationList.isNotEmpty()) {
            mConversationList.clear()
            mConversationList.addAll(conversationList)
            // The ids are sent as one comma-joined string, such as "g1,g2". The request is skipped
            // if mPresenter is null.
            mPresenter?.loadUserInfoByImIds(mConversationList.map {
                it.conversationId()
            }.joinToString(","))
        } else {
            showEmpty()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_toolbar_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Posts the read event with true on every destroy, before the base class tears down.
        EventBus.getDefault().post(EventMsgRead(true))
        super.onDestroy()
    }
}
