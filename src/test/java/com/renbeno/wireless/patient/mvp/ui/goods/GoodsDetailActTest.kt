/*
 * Drives the goods detail screen against the test backend and checks the header, the rows, the
 * guesses, the buy label, the cart badge and the navigation each control starts. Every test opens
 * the screen with an id extra, waits for loading on the main looper, and then reads views or
 * clicks them through small helpers. Some tests first change the backend's tables (vips, cart,
 * goods urls) so the same screen shows another state. The share test also signs in to the IM
 * client so that a share to a friend leaves a message in a conversation. The banner tests either
 * bind a page themselves or fake-drag the pager to reach one page.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.hyphenate.chat.EMCallBack
import com.hyphenate.chat.EMClient
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.adapter.GoodsImageOrVideoAdapter
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.ui.buy_member.BuyMemberAct
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.goods_comment.GoodsCommentAct
import com.renbeno.wireless.patient.mvp.ui.shopping_car.ShoppingCarAct
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity
import com.youth.banner.Banner
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GoodsDetailActTest {
    /**
     * Holds the backend whose tables each test edits before opening a screen; the screen reads
     * those edits when it loads.
     */
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = backend.setUpGoodsTest()

    /**
     * The id is sent as a String extra. setup and visible lay out the views, and the idle after
     * them lets the detail load finish before the test reads anything.
     */
    private fun open(id: String = "1"): GoodsDetailAct {
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsDetailAct::class.java).putExtra("id", id)
        return Robolectric.buildActivity(GoodsDetailAct::class.java, intent).setup().visible().get().also { idle() }
    }

    private fun GoodsDetailAct.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun GoodsDetailAct.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    /**
     * Only rows already attached to the RecyclerView are searched; first() throws if none of them
     * holds a view with this id.
     */
    private fun GoodsDetailAct.clickRow(id: Int) {
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(id) }.first().performClick()
        idle()
    }

    @Test
    fun detailShowsGoodsRowsAndGuesses() {
        val act = open()
        assertEquals("家用电子血压计", act.text(R.id.tvTitle))
        assertEquals("¥199.0", act.text(R.id.tvPrice))
        assertEquals("已售：120", act.text(R.id.tvSaler))
        // For a user without membership the buy label shows the member price on a second line,
        // below the regular price in tvPrice.
        assertEquals("开通会员后\n¥179.0", act.text(R.id.textMemberBuy))
        val rows = texts(act.findViewById(R.id.recyclerView))
        assertTrue(rows.containsAll(listOf("七天无理由退货 · 正品保障", "李建国的血压管理专栏", "4.8 高", "用户评价(2)", "测量很准，操作简单", "物流很快")))
        assertEquals(2, act.findViewById<RecyclerView>(R.id.recyclerViewOtherGoods).adapter!!.itemCount)
        // A reload (pull to refresh) replaces the guesses rather than adding to them.
        act.viewModel.goodsDetail("1")
        idle()
        assertEquals(2, act.mOtherGoodAdapter.data.size)
    }

    @Test
    fun buyLabelAndCartBadgeFollowTheUser() {
        // Adding user 1001 to vips turns the buy label into a plain buy label. The badge shows 1
        // because the seed cart holds one row.
        backend.server.data.table("vips").add(JsonObject().apply { addProperty("userId", 1001) })
        val vip = open()
        assertEquals("立即购买", vip.text(R.id.textMemberBuy))
        assertEquals("1", vip.text(R.id.tvCarNum))
        // Emptying the cart hides the badge. Goods 2 has no store, so the store link also stays
        // gone.
        backend.server.data.table("cart").remove(0)
        val empty = open("2")
        assertEquals(View.GONE, empty.findViewById<View>(R.id.tvCarNum).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.textSpecial).visibility)
    }

    @Test
    fun addToCartThroughTheSpecPopupReloadsTheBadge() {
        val act = open()
        act.click(R.id.textAddShoppCar)
        assertEquals("加入购物车", act.text(R.id.tvConfirm))
        // Confirming the spec popup writes a cart row for user 1001, goods 1, spec 11, count 1.
        // The badge then reloads from 1 to 2.
        act.click(R.id.tvConfirm)
        val row = backend.server.data.rows("cart").last()
        assertEquals(listOf(1001, 1, 11, 1), listOf("userId", "goodsId", "specId", "number").map { row[it].asInt })
        assertEquals("添加成功，在购物车等你", ShadowToast.getTextOfLatestToast())
        assertEquals("2", act.text(R.id.tvCarNum))
    }

    @Test
    fun actionsOpenTheirScreens() {
        val act = open()
        val shadow = shadowOf(act)
        act.click(R.id.textMemberBuy)
        // A user who is not a member is sent to buy a membership with request code 17, and the
        // screen waits for the result.
        val forResult = shadow.nextStartedActivityForResult
        assertEquals(BuyMemberAct::class.java.name, forResult.intent.component!!.className)
        assertEquals(17, forResult.requestCode)
        act.clickRow(R.id.tvSpecialName)
        // The store row passes its id as an Int extra, while this screen receives its own goods id
        // as a String.
        assertEquals(1, shadow.nextStartedActivity.getIntExtra("id", 0))
        act.click(R.id.textShoppCar)
        assertEquals(ShoppingCarAct::class.java.name, shadow.nextStartedActivity.component!!.className)
        act.clickRow(R.id.tvAllComment)
        assertEquals(GoodsCommentAct::class.java.name, shadow.nextStartedActivity.component!!.className)
        act.clickRow(R.id.tvExplain)
        // The explanation row opens a dialog outside the content view, so the search starts from
        // the window's decor view.
        assertTrue(texts(act.window.decorView).contains("七天无理由退货\n正品保障"))
        // The store's owner answers customer service, from the bottom bar and from the store row.
        act.click(R.id.customerServiceText)
        val chat = shadow.nextStartedActivity.getSerializableExtra(ChatActivity.EXTRA_CHAT_DATA) as EMChatOneToOneEntity
        // The chat members are the signed-in user first and then the store's owner.
        assertEquals(listOf(1001, 2001), chat.members.map { it.userId })
        act.clickRow(R.id.chatPanel)
        assertEquals(ChatActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        act.click(R.id.textSpecial)
        assertEquals(SpecialActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun customerServiceOfAGoodsWithoutStoreReportsTheFailure() {
        val act = open("2")
        act.click(R.id.customerServiceText)
        // Goods 2 has no store, so the owner lookup fails and the server's error text is shown as
        // the toast.
        assertEquals("users 0 不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareToWechatFailsWithoutWechatAndToAFriendSendsAnImMessage() {
        // The IM client is set up and login is started with callbacks that do nothing. The test
        // never waits for login before sharing.
        EMClient.getInstance().init(RuntimeEnvironment.getApplication())
        EMClient.getInstance().login("im1001", "im1001pw", object : EMCallBack {
            override fun onSuccess() {}
            override fun onError(code: Int, error: String?) {}
            override fun onProgress(progress: Int, status: String?) {}
        })
        val act = open()
        act.click(R.id.ivShare)
        act.click(R.id.tvWechat)
        // The WeChat share failure arrives asynchronously, so the loop keeps idling until a toast
        // shows up or ten seconds of wall-clock time pass. If the time runs out, the assertion
        // below fails.
        val until = System.currentTimeMillis() + 10_000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < until) idle()
        assertEquals("分享失败，请先安装微信", ShadowToast.getTextOfLatestToast())
        act.click(R.id.ivShare)
        val friends = act.findViewById<RecyclerView>(R.id.rvFriends)
        assertEquals(2, friends.adapter!!.itemCount)
        // Both friend rows must be laid out, not just counted by the adapter, so that
        // getChildAt(0) below can click the first friend.
        assertEquals(2, friends.childCount)
        friends.getChildAt(0).performClick()
        idle()
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        // The shared goods reaches friend 2001's conversation as a message attribute goods_id
        // equal to 1.
        val message = EMClient.getInstance().chatManager().getConversation("im2001").lastMessage
        assertEquals(1, message.getIntAttribute("goods_id", 0))
    }

    @Test
    fun aBannerImageOpensTheViewerOnThatImage() {
        // A second image is appended after the seed image and video, so the banner pages become
        // image, video, image.
        backend.server.data.find("goods", 1).getAsJsonArray("urls").add(JsonParser.parseString("{\"type\": 1, \"url\": \"goods/1-2.png\"}"))
        val act = open()
        // Pages: image, video, image; the second image is the viewer's second.
        val adapter = act.findViewById<Banner<Any, *>>(R.id.banner).adapter as GoodsImageOrVideoAdapter
        // A holder is created and bound at position 2 directly, with view type 0, so the click
        // needs no banner paging.
        val holder = adapter.onCreateViewHolder(FrameLayout(act), 0)
        adapter.onBindViewHolder(holder, 2)
        holder.itemView.performClick()
        val viewer = shadowOf(act).nextStartedActivity
        // The viewer gets only the image URLs, so banner position 2 becomes index 1 among the two
        // images.
        assertEquals(listOf("goods/1-1.png", "goods/1-2.png"), viewer.getStringArrayListExtra("key_urls"))
        assertEquals(1, viewer.getIntExtra("key_position", -1))
    }

    @Test
    fun aVideoPageStopsTheBannerLoopAndAnImagePageResumesIt() {
        val act = open()
        val banner = act.findViewById<Banner<Any, *>>(R.id.banner)
        // Reads the banner's private auto-loop flag through reflection; the test asserts on it
        // after each swipe.
        val autoLoop = Banner::class.java.getDeclaredField("mIsAutoLoop").apply { isAccessible = true }
        // Fake-drags the pager by a fraction of its width and then idles 500 ms of looper time so
        // the settle animation and the page callback finish. A negative fraction moves forward.
        fun swipe(by: Float) = banner.viewPager2.run {
            beginFakeDrag()
            fakeDragBy(width * by)
            endFakeDrag()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
        // Dragging past half the width settles on page 1, the video, which must turn the loop off;
        // dragging back to the image at page 0 turns it on again.
        swipe(-0.6f)
        assertEquals(1, banner.currentItem)
        assertFalse(autoLoop.getBoolean(banner))
        swipe(0.6f)
        assertEquals(0, banner.currentItem)
        assertTrue(autoLoop.getBoolean(banner))
    }
}
