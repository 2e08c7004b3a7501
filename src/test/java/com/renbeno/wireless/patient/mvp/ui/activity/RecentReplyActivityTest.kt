/*
 * Covers the recent-reply screen, which lists chat conversations from the chat SDK's local store,
 * and its adapter. receive() saves an incoming text message straight into the store, so
 * conversations exist before the screen opens. open() builds the screen and idles the main looper,
 * so the list is filled and laid out before any rows are read. Tests then act on row buttons and
 * check either the store or the started chat.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.adapter.IndexMessageAdapter
import com.renbeno.wireless.patient.mvp.model.entity.IndexMsgCategoryEntity
import com.renbeno.wireless.patient.mvp.model.entity.MsgMultiItemEntity
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.main.MainActivity
import com.renbeno.wireless.patient.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecentReplyActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * to and from are both set to the conversation id. group is on by default because the screen
     * lists only group conversations.
     */
    private fun receive(id: String, time: Long, group: Boolean = true) {
        val message = EMMessage.createReceiveMessage(EMMessage.Type.TXT)
        message.addBody(EMTextMessageBody("您好"))
        if (group) message.chatType = EMMessage.ChatType.GroupChat
        message.to = id
        message.from = id
        message.msgTime = time
        EMClient.getInstance().chatManager().saveMessage(message)
    }

    private fun open() = Robolectric.buildActivity(RecentReplyActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private val RecentReplyActivity.list get() = findViewById<RecyclerView>(R.id.recycler_view_recent_chat)

    private fun RecentReplyActivity.row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Reads the ids straight from the adapter data, so the check does not depend on which rows are
     * laid out.
     */
    private fun RecentReplyActivity.ids() = (list.adapter as IndexMessageAdapter).data.map { (it.data as EMConversation).conversationId() }

    @Test
    fun listsGroupConversationsWithMessagesNewestFirst() {
        signIn()
        receive("g35", 1000)
        receive("g36", 2000)
        receive("im2001", 3000, group = false)
        // Creates an empty group conversation without any message.
        EMClient.getInstance().chatManager().getConversation("g37", EMConversation.EMConversationType.GroupChat, true)
        val screen = open()
        // Only groups with messages are listed, newest first: g36 at 2000 comes before g35 at
        // 1000. The single chat and the empty group are left out.
        assertEquals(listOf("g36", "g35"), screen.ids())
        assertEquals(View.VISIBLE, screen.row(0).findViewById<View>(R.id.iv_consult_type).visibility)

        // Mark read, then open the chat with the row's user.
        val row = screen.row(1)
        assertEquals("李建国", row.findViewById<TextView>(R.id.name).text)
        // One received message gives an unread count of 1, which the ignore button clears.
        assertEquals("1", row.findViewById<TextView>(R.id.unread_msg_number).text)
        row.findViewById<View>(R.id.tv_msg_ignore).performClick()
        assertEquals(0, EMClient.getInstance().chatManager().getConversation("g35").unreadMsgCount)
        screen.row(1).findViewById<View>(R.id.layout_im_container).performClick()
        val chat = shadowOf(screen).nextStartedActivity
        assertEquals("g35", chat.getStringExtra(ChatActivity.EXTRA_CHAT_ID))
        // The chat opens with the row's user id as its target and the row's name as its title.
        assertEquals(2001, chat.getIntExtra(ChatActivity.EXTRA_TO_USER_ID, 0))
        assertEquals("李建国", chat.getStringExtra(ChatActivity.EXTRA_TITLE))
    }

    @Test
    fun deletesAfterConfirmThenShowsTheEmptyList() {
        signIn()
        receive("g35", 1000)
        val screen = open()
        screen.row(0).findViewById<View>(R.id.tv_msg_delete).performClick()
        screen.findViewById<View>(R.id.tv_confirm_ok).performClick()
        // After confirming, the conversation is gone from both the store and the adapter.
        assertNull(EMClient.getInstance().chatManager().getConversation("g35"))
        assertEquals(listOf<String>(), screen.ids())

        val empty = open()
        // With nothing stored, the adapter gets an empty view and the toolbar edit button is
        // hidden.
        assertNotNull((empty.list.adapter as IndexMessageAdapter).emptyView)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.tv_toolbar_edit).visibility)
    }

    @Test
    fun ownConversationOpensNoChat() {
        // Signed in with the same id as the conversation, so tapping it opens no chat.
        signIn(imId = "g35")
        receive("g35", 1000)
        val screen = open()
        screen.row(0).findViewById<View>(R.id.layout_im_container).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun launcherMessagesItemOpensTheList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_messages).performClick()
        assertEquals(RecentReplyActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun adapterBindsSystemMessageCategoriesAndNamesWithoutAvatar() {
        signIn()
        val screen = open()
        val conversation = EMClient.getInstance().chatManager().getConversation("g35", EMConversation.EMConversationType.GroupChat, true)
        // The name shown is the part of the ext field before the separator.
        conversation.extField = "李医生&AND&"
        // The adapter is replaced with hand-built items: the first item type gives a system
        // category row, the second a conversation row.
        screen.list.adapter = IndexMessageAdapter().apply {
            setNewData(listOf(MsgMultiItemEntity().apply {
                itemType = 34626
                data = IndexMsgCategoryEntity("系统通知", null, null, R.drawable.ease_group_icon, 3)
            }, MsgMultiItemEntity().apply { itemType = 35090; data = conversation }))
        }
        shadowOf(Looper.getMainLooper()).idle()
        val row = screen.row(0)
        assertEquals("系统通知", row.findViewById<TextView>(R.id.tv_sys_msg_title).text)
        // With both middle fields null, the row shows the txt_lazy_nothing string and hides the
        // time; the last argument gives the unread count of 3.
        assertEquals(screen.getString(R.string.txt_lazy_nothing), row.findViewById<TextView>(R.id.tv_sys_msg_content).text)
        assertEquals("3", row.findViewById<TextView>(R.id.tv_unread_msg_number).text)
        assertEquals(View.GONE, row.findViewById<View>(R.id.tv_sys_msg_time).visibility)
        assertEquals("李医生", screen.row(1).findViewById<TextView>(R.id.name).text)
    }
}
