/*
 * Tests the chat screen end to end against the test backend and the IM SDK. open signs in as the
 * given user in both app and IM and lets a plain host call one of ChatActivity's launchers. It
 * then builds the screen from the recorded intent and idles a second so chat data, team and
 * banners load. Assertions read the IM conversation, server tables in backend.server.data, the
 * next started intent, or EventBus events. Several tests edit server rows in place to steer the
 * screen's next request.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.signIn
import com.renbeno.wireless.patient.app.constant.SpConstant
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity.MembersBean
import com.renbeno.wireless.patient.mvp.model.event.EventRefreshAssign
import com.renbeno.wireless.patient.mvp.ui.activity.DoctorSuggestRecord
import com.renbeno.wireless.patient.mvp.ui.activity.FeedbackActivity
import com.renbeno.wireless.patient.mvp.ui.activity.PatientHistoryRecord
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.chat.widget.ChatRowUserCard
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.renbeno.wireless.patient.mvp.ui.user.UserProfileActivity
import com.renbeno.wireless.patient.mvp.ui.web.CustomWebActivity
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DoctorChatFragmentTest {
    @get:Rule
    val backend = TestBackend()

    /** Opens ChatActivity with the intent that [start] sends, signed in (app and IM) as [userId]. */
    private fun open(userId: Int = 1001, start: (Activity) -> Unit): ChatActivity {
        signIn(userId)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        return Robolectric.buildActivity(ChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get().also { idle() }
    }

    /**
     * Advances the main looper clock by one second, so both queued and slightly delayed posts run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * All messages the IM SDK holds in that group's conversation; tests read sent texts, cards and
     * commands from it.
     */
    private fun messages(group: String) = EMClient.getInstance().chatManager().getConversation(group).allMessages

    private fun Activity.text(id: Int) = findViewById<TextView>(id)

    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

    /**
     * The right-hand panel of the title bar. Its visibility depends on chat and consultant type,
     * as the last test shows.
     */
    private fun Activity.rightShown() = findViewById<View>(R.id.fl_chat_right).visibility == View.VISIBLE

    /** Binds the banner's page at adapter [position] (the first real page is 1) and taps it. */
    private fun Activity.clickBanner(id: Int, position: Int) {
        val banner = findViewById<Banner<*, *>>(id)
        @Suppress("UNCHECKED_CAST") val adapter = banner.adapter as BannerImageAdapter<Any>
        // The holder is created and bound by hand so a page at any position can be tapped.
        val holder = adapter.onCreateViewHolder(banner, 0)
        adapter.onBindViewHolder(holder, position)
        (if (banner.adapter is ChantPicBannerAdapter) holder.itemView else holder.imageView).performClick()
    }

    /**
     * Index 2 of compoundDrawables is the right-side drawable; its resource id tells which arrow
     * is shown.
     */
    private fun TextView.arrow() = shadowOf(compoundDrawables[2]).createdFromResId

    private fun Activity.send(text: String) {
        findViewById<EditText>(R.id.et_chat_input).setText(text)
        findViewById<View>(R.id.tv_chat_send).performClick()
    }

    @Test
    fun eachStartOpensTheChat() {
        // The title comes from the name passed to the launcher.
        val byId = open { ChatActivity.actionChat(it, "g35", 2001, 1, "李医生") }
        assertEquals("李医生", byId.text(R.id.tv_chat_title).text)

        val members = listOf(MembersBean(1001, 0, true, false, "林满", "小满", 0), MembersBean(2001, 1, false, false, "李建国", "李医生", 0))
        // With full chat data, the title is the entity's last argument instead.
        val byData = open { ChatActivity.startChat(it, EMChatOneToOneEntity("g35", 35, 1, 10, 9003, 0, members, "李建国")) }
        assertEquals("李建国", byData.text(R.id.tv_chat_title).text)

        // With only the group id the chat data comes from the backend, and the advice goes out as a card.
        val record = open { ChatActivity.startChat(it, "g35", DoctorSuggestRecord(1001, 2001, 9003, "氨氯地平", "低盐")) }
        // The card is the only message, and its fields travel in the customParameter JSON
        // attribute.
        val card = messages("g35").single().getJSONObjectAttribute("customParameter")
        assertEquals("医生建议", card.getString("name"))
        assertEquals("用药：氨氯地平\n饮食：低盐", card.getString("description"))
        val list = record.findViewById<ListView>(R.id.list_chat_message)
        // The list renders that message with the user-card row view.
        val row = list.adapter.getView(0, null, list) as ChatRowUserCard
        assertEquals("医生建议", row.findViewById<TextView>(R.id.textName).text)
        // The patient history goes out as its card the same way.
        open { ChatActivity.startChat(it, "g35", PatientHistoryRecord(1001, 9003, "高血压三年", "低盐")) }
        // last() is used because the advice card from the previous open is still in g35.
        assertEquals("个人档案", messages("g35").last().getJSONObjectAttribute("customParameter").getString("name"))
    }

    @Test
    fun sendingStartsTheServiceOnceAndReportOpensFeedback() {
        val chat = open { ChatActivity.actionChat(it, "g35", 2001, 1, "李医生") }
        chat.send("您好")
        val sent = messages("g35").single()
        assertEquals("您好", (sent.body as EMTextMessageBody).message)
        assertEquals(EMMessage.Status.SUCCESS, sent.status())
        // The first send marks the service as started under key 35_9003 and writes startTime to
        // chat record 35.
        assertTrue(SpConstant.getStartService("35_9003"))
        val record = backend.server.data.find("chatRecords", 35)
        assertTrue(record.has("startTime"))
        // Removing startTime and sending again shows the start runs once: a second start would
        // write it back.
        record.remove("startTime")
        chat.send("在吗")
        assertFalse(record.has("startTime"))

        // tv_chat_right2 is the report entry, which opens feedback.
        chat.text(R.id.tv_chat_right2).performClick()
        assertEquals(FeedbackActivity::class.java.name, chat.started().component?.className)
    }

    @Test
    fun prohibitNoticeTogglesTheMute() {
        // User 2002 in g37 is muted, so the notice and its unmute link show.
        val chat = open(2002) { ChatActivity.actionChat(it, "g37", 1002, 0, "兰兰") }
        val notice = chat.text(R.id.tv_patient_talk_state)
        assertEquals(View.VISIBLE, notice.visibility)
        val record = backend.server.data.find("chatRecords", 37)
        // Held by reference: the server edits this same array, so it can be checked after the tap.
        val prohibited = record.getAsJsonArray("prohibited")
        // The unmute link is the notice's only ClickableSpan.
        val link = (notice.text as Spanned).getSpans(0, notice.text.length, ClickableSpan::class.java).single()
        // A refused unmute shows the server's message and sends no command.
        backend.server.data.table("chatRecords").remove(record)
        link.onClick(notice)
        idle()
        assertEquals("chatRecords 37 不存在", ShadowToast.getTextOfLatestToast())
        assertTrue(messages("g37").none { it.body is EMCmdMessageBody })
        // The same object goes back, so prohibited still refers to the live row.
        backend.server.data.table("chatRecords").add(record)
        // Its link lifts the mute: on the server, to the group (a command) and on the screen.
        link.onClick(notice)
        idle()
        assertEquals(0, prohibited.size())
        assertEquals("ProhibitOff", (messages("g37").last().body as EMCmdMessageBody).action())
        assertEquals(View.GONE, notice.visibility)
    }

    @Test
    fun bannersOpenTheirPages() {
        // One ad entry in paintGoods makes the floating banner show ads instead of suspension
        // pictures.
        backend.server.data.root.getAsJsonObject("chatGoods").getAsJsonArray("paintGoods")
            .add(com.google.gson.JsonParser.parseString("""{"image": "ad/1.png", "adLink": "https://ad.example/1"}"""))
        val chat = open { ChatActivity.actionChat(it, "g35", 2001, 1, "李医生") }
        // Inline banner: jump type 3 is a web page.
        chat.clickBanner(R.id.banner, 2)
        assertEquals(CustomWebActivity::class.java.name, chat.started().component?.className)
        // The floating banner shows the ad pictures when there are any; a tap opens the link.
        chat.clickBanner(R.id.bannerPaint, 1)
        val ad = chat.started()
        // Ads open through a view intent carrying the ad link.
        assertEquals(Intent.ACTION_VIEW, ad.action)
        assertEquals("https://ad.example/1", ad.dataString)
    }

    @Test
    fun suspensionPictureCountsTheSpreadAndOpensTheGoods() {
        val chat = open { ChatActivity.actionChat(it, "g35", 2001, 1, "李医生") }
        // Without ads, the floating banner shows suspension pictures. A tap adds one click on the
        // server and opens the goods.
        chat.clickBanner(R.id.bannerPaint, 1)
        assertEquals(1, backend.server.data.root.getAsJsonObject("chatGoods").getAsJsonArray("suspension_list")[0].asJsonObject["clicks"].asInt)
        assertEquals(GoodsDetailAct::class.java.name, chat.started().component?.className)
    }

    @Test
    fun teamTitlePopupOpensMemberProfiles() {
        // A null title lets the screen build one from the team: the leader's name and the member
        // count, 3.
        val chat = open { ChatActivity.actionChat(it, "g36", 2001, 1, null) }
        val title = chat.text(R.id.tv_chat_title)
        assertEquals("李建国医生团队(3)", title.text)
        // Shown once by itself.
        val team = chat.findViewById<RecyclerView>(R.id.teamRecyclerView)
        assertEquals(3, team.adapter!!.itemCount)
        // Tapping the first member opens that member's profile.
        team.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(UserProfileActivity::class.java.name, chat.started().component?.className)
        // The title's arrow follows the popup.
        assertEquals(R.drawable.icon_expanded_team, title.arrow())
        // Tapping the title switches the arrow to the collapsed icon.
        title.performClick()
        assertEquals(R.drawable.icon_collasped_team, title.arrow())
    }

    @Test
    fun aTeamChatStartsOnlyTheSendersOwnServiceMembership() {
        // Sending as 1001 leaves the key 0_9101 unset.
        open { ChatActivity.actionChat(it, "g36", 2001, 1, null) }.send("您好")
        assertFalse(SpConstant.getStartService("0_9101"))
        // Sending as 2003 sets 603_9101 and moves that member's row (index 2 in usage record 501)
        // to status 10.
        open(2003) { ChatActivity.actionChat(it, "g36", 1001, 0, null) }.send("您好")
        assertTrue(SpConstant.getStartService("603_9101"))
        val member = backend.server.data.find("usageRecords", 501).getAsJsonArray("serviceMembers")[2].asJsonObject
        assertEquals(10, member["status"].asInt)
    }

    /**
     * Collects the amounts carried by EventRefreshAssign events. It is registered only around the
     * confirm tap.
     */
    class Assigned {
        val amounts = mutableListOf<Double>()

        @Subscribe
        fun on(event: EventRefreshAssign) {
            amounts += event.amount
        }
    }

    @Test
    fun assistPopupAssignsAnAmount() {
        val chat = open(2002) { ChatActivity.actionChat(it, "g37", 1002, 0, "兰兰") }
        val team = chat.findViewById<RecyclerView>(R.id.teamRecyclerView)
        assertEquals(3, team.adapter!!.itemCount)
        // Position 1 opens the assist popup that holds the amount field.
        team.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val assigned = Assigned().also { EventBus.getDefault().register(it) }
        chat.findViewById<EditText>(R.id.et_amount).setText("50")
        chat.text(R.id.tv_amount_confirm).performClick()
        // Unregistered before asserting, so the process-wide default bus keeps no subscriber for
        // later tests.
        EventBus.getDefault().unregister(assigned)
        assertEquals(listOf(50.0), assigned.amounts)
    }

    @Test
    fun chatAndConsultantTypesDecideWhatLoadsAndShows() {
        // Builds chat data for g35 from the given chat type, consultant value and the doctor
        // member's user type, and opens it through startChat.
        fun openAs(chatType: Int, consultant: Int, toUserType: Int = 0) = open {
            val members = listOf(MembersBean(1001, 0, true, false, "林满", "小满", 0), MembersBean(2001, toUserType, false, false, "李建国", "李医生", 0))
            ChatActivity.startChat(it, EMChatOneToOneEntity("g35", 35, chatType, consultant, 9101, 501, members, "群聊"))
        }
        // Chat type 1: consultant 10 and 20 show the right panel, except with 20 when the doctor
        // member has user type 1; consultant 1 hides it.
        assertTrue(openAs(1, 10).rightShown())
        assertTrue(openAs(1, 20).rightShown())
        assertFalse(openAs(1, 20, toUserType = 1).rightShown())
        assertFalse(openAs(1, 1).rightShown())
        // A team chat loads the team: the leader's team in the title, the arrow beside it.
        openAs(2, 1).let {
            assertEquals("李建国医生团队(3)", it.text(R.id.tv_chat_title).text)
            assertFalse(it.rightShown())
        }
        // In a team chat, 12 shows the panel, while 13 hides it and keeps the entity's name as the
        // title.
        assertTrue(openAs(2, 12).rightShown())
        openAs(2, 13).let {
            assertFalse(it.rightShown())
            assertEquals("群聊", it.text(R.id.tv_chat_title).text)
        }
    }
}
