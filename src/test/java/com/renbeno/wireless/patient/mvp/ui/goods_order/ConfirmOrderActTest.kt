/*
 * Covers the order confirmation screen: reaching it from goods detail, reaching it from cart ids,
 * and reaching it with a single goods spec. Each test builds the intent, lets the screen load,
 * reads the visible row texts, presses submit, and then checks the toast and the goodsOrders and
 * cart tables. Billing's test flag decides whether payment succeeds, so it is reset after each
 * test.
 */
package com.renbeno.wireless.patient.mvp.ui.goods_order

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import billing.Billing
import com.google.gson.JsonObject
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsDetailAct
import com.renbeno.wireless.patient.mvp.ui.goods.idle
import com.renbeno.wireless.patient.mvp.ui.goods.setUpGoodsTest
import com.renbeno.wireless.patient.mvp.ui.goods.texts
import org.junit.After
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ConfirmOrderActTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = backend.setUpGoodsTest()

    @After
    fun tearDown() = Billing.setPaidForTest(false)

    private fun open(intent: Intent) = Robolectric.buildActivity(ConfirmOrderAct::class.java, intent).setup().visible().get().also { idle() }

    /**
     * Visible texts of the list, in layout order; the first two belong to the address row.
     */
    private fun ConfirmOrderAct.rows() = texts(findViewById(R.id.recyclerView))

    @Test
    fun buyFromTheDetailConfirmsAndSubmitsAnUnpaidOrder() {
        // Making user 1001 a member lets the buy button open the spec popup instead of the
        // membership screen. Confirming the popup then starts the order screen.
        backend.server.data.table("vips").add(JsonObject().apply { addProperty("userId", 1001) })
        val detail = Robolectric.buildActivity(GoodsDetailAct::class.java,
            Intent(RuntimeEnvironment.getApplication(), GoodsDetailAct::class.java).putExtra("id", "1")).setup().get().also { idle() }
        detail.findViewById<View>(R.id.textMemberBuy).performClick()
        detail.findViewById<View>(R.id.tvConfirm).performClick()
        // The order screen is opened with the exact intent the detail screen started, so it
        // receives whatever order extras the detail screen put in.
        val act = open(shadowOf(detail).nextStartedActivity)
        assertEquals(listOf("林满13800001001", "浙江省杭州市西湖区文三路1号", "李医生", "家用电子血压计", "规格：标准款", "¥ 199.0", "¥ 179.0",
            "数量", "X 1", "运费", "包邮", "微信支付", "银行卡支付"), act.rows())
        act.findViewById<View>(R.id.tvSubmit).performClick()
        idle()
        // With billing left unpaid, the order is still saved, for goods 1, spec 11, count 1,
        // address 1, pay type 1, but with paid set to false.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        val order = backend.server.data.rows("goodsOrders").last()
        assertEquals(listOf(1, 11, 1, 1, 1), listOf("goodsId", "specId", "number", "addressId", "payType").map { order[it].asInt })
        assertFalse(order["paid"].asBoolean)
    }

    @Test
    fun severalGoodsGetATotalAndAPaidOrderLeavesTheCart() {
        Billing.setPaidForTest(true)
        // A second cart row, goods 3 spec 31 count 2, next to the seed row with id 1, so cartIds
        // 1,2 covers both rows.
        backend.server.data.table("cart").add(JsonObject().apply {
            addProperty("id", 2); addProperty("userId", 1001); addProperty("goodsId", 3); addProperty("specId", 31); addProperty("number", 2)
        })
        val act = open(Intent(RuntimeEnvironment.getApplication(), ConfirmOrderAct::class.java).putExtra("order", hashMapOf("cartIds" to "1,2")))
        assertTrue(act.rows().containsAll(listOf("合计", "¥ 114.0")))
        act.findViewById<View>(R.id.tvSubmit).performClick()
        idle()
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        // Only rows that carry an orderNumber are checked, and every one of them must be paid.
        // Both cart rows must have been removed.
        assertTrue(backend.server.data.rows("goodsOrders").filter { it.has("orderNumber") }.all { it["paid"].asBoolean })
        assertTrue(backend.server.data.rows("cart").isEmpty())
    }

    @Test
    fun theAddressRowShowsItsEmptyStateAndIsReplacedByThePickedAddress() {
        val addresses = backend.server.data.table("addresses")
        // The only address is taken out to show the empty state and kept so it can be put back
        // before the picker loads.
        val home = addresses.remove(0)
        val act = open(Intent(RuntimeEnvironment.getApplication(), ConfirmOrderAct::class.java)
            .putExtra("order", hashMapOf("goodsId" to "2", "specId" to "21", "number" to "1")))
        assertEquals("请选择收货地址", act.rows().first())
        // Submitting without an address only shows the choose-address toast.
        act.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast())
        addresses.add(home)
        // Tapping the address row opens the picker, which must list the address that was just
        // restored.
        act.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        idle()
        // The picker joins name, phone and address with spaces, while the confirmation row joins
        // name and phone with nothing between them.
        texts(act.window.decorView).indexOf("林满 13800001001 浙江省杭州市西湖区文三路1号").let { assertTrue(it >= 0) }
        act.window.decorView.findViewWithText("林满 13800001001 浙江省杭州市西湖区文三路1号").performClick()
        idle()
        assertEquals(listOf("林满13800001001", "浙江省杭州市西湖区文三路1号"), act.rows().take(2))
        // The picked address replaces the empty state instead of adding a second address row.
        assertEquals(1, act.rows().count { it == "林满13800001001" })
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case. single()
     * throws unless exactly one view matches.
     */
    private fun View.findViewWithText(text: String): View = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single()
}
