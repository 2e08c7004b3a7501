/*
 * Checks the outpatient order detail screen against orders in the test backend. start() launches
 * the screen with a given status and an order whose time window, by default, began an hour ago and
 * lasts two hours, so the current time falls inside it. A block can set further fields on the
 * order. Actions on the screen change the order row on the server, and status() reads that row
 * back by order number.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OutPatientOrderDetailActivityTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Taken once per test instance, so every window in a test is measured from the same moment.
     */
    private val now = System.currentTimeMillis()

    private fun start(status: Int, number: Long, from: Long = now - 3_600_000, block: OutPatientDataEntity.OutPatientListEntity.() -> Unit = {}) =
        Robolectric.buildActivity(Activity::class.java).setup().get().let { caller ->
            OutPatientOrderDetailActivity.actionOrderDetail(caller, status, OutPatientDataEntity.OutPatientListEntity().apply {
                // The window always lasts two hours from its start: 7,200,000 ms.
                orderNumber = number; sellerUid = 2001; name = "李建国"; fromDateTime = from; toDateTime = from + 7_200_000; block()
            })
            Robolectric.buildActivity(OutPatientOrderDetailActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Activity.visibility(id: Int) = findViewById<View>(id).visibility

    private fun status(number: Long) = backend.server.data.find("orders", number, "orderNumber")["status"].asInt

    @Test
    fun showsTheOrderAndTheConsultButtonOnlyInTheWindow() {
        val open = start(0, 9003) { score = 9; actualAmount = 30.0; consultationType = 2 }
        assertEquals(2, open.findViewById<RatingBar>(R.id.rating_bar_doctor).numStars)
        assertEquals(listOf("李建国", "示例诚信9", "¥30.0", "平台接诊", "线下面诊", "9003", "立即咨询"),
            listOf(R.id.tv_doctor_name, R.id.tv_doctor_integrity, R.id.tv_order_price, R.id.tv_outpatient_type,
                R.id.tv_consulting_method, R.id.tv_order_num, R.id.tv_cancel_consultation).map { open.text(it) })
        // Now lies inside the window, one hour after its start, so the consult button shows.
        assertEquals(View.VISIBLE, open.visibility(R.id.tv_cancel_consultation))

        // Starting an hour from now puts the order before its window: the consult button and the
        // rating bar are gone, and the pay time title is invisible rather than gone.
        val coming = start(0, 9003, now + 3_600_000) { score = 7 }
        // With no amount set, the price shows the free label.
        assertEquals("免费", coming.text(R.id.tv_order_price))
        assertEquals(listOf(View.GONE, View.GONE, View.INVISIBLE), listOf(R.id.rating_bar_doctor,
            R.id.tv_cancel_consultation, R.id.tv_pay_create_time_title).map { coming.visibility(it) })
    }

    @Test
    fun rejectClosesTheOrder() {
        val reject = start(1, 9002)
        reject.findViewById<View>(R.id.tv_reject).performClick()
        assertEquals(910, status(9002))
        assertTrue(reject.isFinishing)
    }

    @Test
    fun moreMenuOpensTheChatEndsTheOrderAndAsksForARefund() {
        // Opens the toolbar's more menu and clicks the item whose text equals the title; first()
        // throws if no item has that text.
        fun Activity.tap(title: String) {
            findViewById<View>(R.id.tv_toolbar_edit).performClick()
            val items = findViewById<LinearLayout>(R.id.ll_common_items)
            (0 until items.childCount).map { items.getChildAt(it) as TextView }.first { it.text == title }.performClick()
        }
        val detail = start(0, 9003)
        detail.tap("发起聊天")
        val chat = shadowOf(detail).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat opens on the order's group conversation id.
        assertEquals("g35", chat.getStringExtra(ChatActivity.EXTRA_CHAT_ID))

        detail.tap("结束使用")
        assertEquals("结束成功", ShadowToast.getTextOfLatestToast())
        assertEquals(400, status(9003))
        detail.tap("申请退款")
        // Once the order has ended, a refund on it is refused with a status-changed toast, while a
        // fresh order 9004 moves to status 800.
        assertEquals("订单状态已变更", ShadowToast.getTextOfLatestToast())
        start(0, 9004).tap("申请退款")
        assertEquals("已提交退款申请", ShadowToast.getTextOfLatestToast())
        assertEquals(800, status(9004))
    }
}
