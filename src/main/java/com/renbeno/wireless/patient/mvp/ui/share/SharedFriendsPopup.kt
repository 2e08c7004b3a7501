/*
 * Builds and shows a bottom share sheet with a WeChat button, a horizontal row of IM conversations
 * and a horizontal row of followed users. When created, the sheet asks the API for the user's
 * friends and then fills both rows whether or not the request succeeds. Friends come from the
 * answer, and conversations come from the IM client's local conversations, each matched to a
 * friend by IM id. Tapping any entry, or WeChat, closes the sheet first and then hands the choice
 * to the matching callback.
 */
package com.renbeno.wireless.patient.mvp.ui.share

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.user.SimpleUserInfo
import com.renbeno.wireless.patient.mvp.ui.messages.IMMessageInfoData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import me.jessyan.art.utils.ArtUtils

/**
 * The share sheet: WeChat, the user's IM conversations and the users they follow. [recentConversations]
 * marks the general recent-conversations sheet; false is the goods' sheet.
 */
fun showSharedFriendsPopup(
    activity: FragmentActivity,
    title: String,
    recentConversations: Boolean,
    wechatAction: suspend () -> Unit,
    friendsAction: (SimpleUserInfo) -> Unit,
    groupAction: (IMMessageInfoData) -> Unit,
): BasePopupView = XPopup.Builder(activity)
    .asCustom(SharedFriendsPopup(activity, title, recentConversations, wechatAction, friendsAction, groupAction))
    .show()

class SharedFriendsPopup(
    activity: FragmentActivity,
    private val title: String,
    private val recentConversations: Boolean,
    private val wechatAction: suspend () -> Unit,
    private val friendsAction: (SimpleUserInfo) -> Unit,
    private val groupAction: (IMMessageInfoData) -> Unit,
) : BottomPopupView(activity) {
    // The flag only picks the avatar binder of the conversation row; both rows share one item
    // layout.
    private val conversationAdapter =
        baseAdapter(R.layout.item_share_avatar, if (recentConversations) RecentConversationsAvatarBinder else GoodsShareUserConversationAvatarBinder)
    private val friendsAdapter = baseAdapter(R.layout.item_share_avatar, UserFriendsSharedAvatarBinder)

    override fun getImplLayoutId() = R.layout.popup_share_friends

    override fun onCreate() {
        findViewById<TextView>(R.id.tvShareTitle).text = title
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvWechat).setOnClickListener {
            dismiss()
            // wechatAction is a suspend function, so it runs in a new main-thread coroutine scope
            // started after the sheet closes.
            MainScope().launch { wechatAction() }
        }
        // Each pair links a RecyclerView id to its adapter, and both lists get the same horizontal
        // layout.
        listOf(R.id.rvConversations to conversationAdapter, R.id.rvFriends to friendsAdapter).forEach { (id, adapter) ->
            findViewById<RecyclerView>(id).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
        }
        conversationAdapter.setOnItemClickListener { _, _, position ->
            dismiss()
            // The tapped position indexes the adapter's current data, which show() has set.
            groupAction(conversationAdapter.data[position])
        }
        friendsAdapter.setOnItemClickListener { _, _, position ->
            dismiss()
            friendsAction(friendsAdapter.data[position])
        }
        // A failed request still fills the conversation row, only with an empty friends row and no
        // friend matched to any conversation. A null data list also counts as empty.
        ArtUtils.obtainAppComponentFromContext(context).repositoryManager().obtainRetrofitService(ApiService::class.java)
            .userFriends().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it.data.orEmpty()) }, { show(emptyList()) })
    }

    private fun show(friends: List<SimpleUserInfo>) {
        friendsAdapter.setNewData(friends)
        // Every local conversation becomes one entry, whether or not a friend matches it. The
        // friend is the first whose imId equals the conversation id, or null. For example, a
        // conversation u42 with friends whose imIds are u7 and u42 gets the second friend.
        conversationAdapter.setNewData(EMClient.getInstance().chatManager().allConversations.values.map { conversation ->
            IMMessageInfoData(conversation.conversationId(), conversation.isGroup,
                friends.firstOrNull { it.imId == conversation.conversationId() })
        })
    }
}
