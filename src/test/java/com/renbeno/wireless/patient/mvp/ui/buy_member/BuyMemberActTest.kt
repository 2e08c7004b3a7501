/*
 * Runs the membership purchase against the test backend, with goods data seeded in setUp.
 * Billing's paid switch decides the payment answer. It is reset after every test because it
 * outlives the test instance. Each test opens the screen and idles so the offer loads, taps buy,
 * then idles again so the order and payment results arrive.
 */
package com.renbeno.wireless.patient.mvp.ui.buy_member

import android.app.Activity
import android.view.View
import android.widget.TextView
import billing.Billing
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.goods.setUpGoodsTest
import com.renbeno.wireless.patient.mvp.ui.goods.idle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuyMemberActTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = backend.setUpGoodsTest()

    @After
    fun tearDown() = Billing.setPaidForTest(false)

    private fun open() = Robolectric.buildActivity(BuyMemberAct::class.java).setup().get().also { idle() }

    @Test
    fun theOfferIsShownAndThePaymentAnswersUnpaid() {
        val act = open()
        // Price and duration come from the seeded offer: 99.0 for 365 days.
        assertEquals("¥99.0 / 365天", act.findViewById<TextView>(R.id.tvOfferPrice).text.toString())
        act.findViewById<View>(R.id.tvBuy).performClick()
        idle()
        assertEquals("支付未完成", act.findViewById<TextView>(R.id.tvPayState).text.toString())
        assertTrue(backend.server.data.rows("vips").isEmpty())
        // An unpaid order is still stored, marked unpaid, and no membership row is created.
        assertEquals(false, backend.server.data.rows("memberOrders").single()["paid"].asBoolean)
    }

    @Test
    fun aPaidOrderMakesTheUserAMember() {
        Billing.setPaidForTest(true)
        val act = open()
        act.findViewById<View>(R.id.tvBuy).performClick()
        idle()
        assertEquals(1001, backend.server.data.rows("vips").single()["userId"].asInt)
        // On payment the screen returns RESULT_OK to its caller and closes.
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertTrue(act.isFinishing)
    }
}
