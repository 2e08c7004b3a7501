/*
 * Binds single rows with the marketing binder functions through bindRow in one host activity. Each
 * click is recorded by view id in clicks. The tests cover the doctor row with its add state, the
 * selected-doctor slot that clears when rebound empty, and the selected-goods row with its price
 * and close button.
 */
package com.renbeno.wireless.patient.mvp.ui.publishmarketing

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.bindRow
import com.renbeno.wireless.patient.mvp.ui.goods.texts
import com.renbeno.wireless.patient.mvp.ui.goodsmanager.GoodsAddItemBean
import com.renbeno.wireless.patient.mvp.ui.marketing.UserFollow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarketingBindersTest {
    /**
     * JUnit creates a new instance for each test, so every test gets a fresh host and an empty
     * clicks list.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val clicks = mutableListOf<Int>()

    /**
     * Inflates the layout, binds item with binder and routes every click to clicks as the view's
     * id.
     */
    private fun <T> bind(layout: Int, binder: (BaseViewHolder, T) -> Unit, item: T) = bindRow(host, layout, binder, item) { clicks += it.id }

    @Test
    fun doctorRowShowsAddOrAddedAndReportsTheAdd() {
        // The arguments are id, avatar, name, fan count, fee text and the added flag. A row that
        // is not added offers 添加.
        val row = bind(R.layout.item_publish_doctor, DoctorAdapterBinder, UserFollow(2001, "avatar/2001.png", "李医生", 12, "入驻费 ¥99", false))
        assertEquals(listOf("李医生", "粉丝: 12", "入驻费 ¥99", "添加"), texts(row))
        row.findViewById<View>(R.id.textAdd).performClick()
        assertEquals(listOf(R.id.textAdd), clicks)
        val added = bind(R.layout.item_publish_doctor, DoctorAdapterBinder, UserFollow(2001, null, "李医生", 12, "", true))
        // An added doctor marks textAdd selected and labels it 已添加.
        assertTrue(added.findViewById<View>(R.id.textAdd).isSelected)
        assertEquals("已添加", texts(added).last())
    }

    @Test
    fun selectedDoctorSlotHidesTheCloseWhenEmpty() {
        val slot = bind(R.layout.item_publish_doctor_select, DoctorSelectAdapterBinder, UserFollow(2002, "avatar/2002.png", "王医生", 0, null, true))
        assertEquals(listOf("删除", "王医生"), texts(slot))
        slot.findViewById<View>(R.id.ivClose).performClick()
        assertEquals(listOf(R.id.ivClose), clicks)
        // The row rebound to an empty slot forgets the doctor.
        DoctorSelectAdapterBinder(BaseViewHolder(slot), UserFollow(0, null, null, 0, null, false))
        assertEquals(View.INVISIBLE, slot.findViewById<View>(R.id.ivClose).visibility)
        assertEquals(listOf<String>(), texts(slot))
    }

    @Test
    fun selectedGoodsRowShowsThePriceAndReportsTheClose() {
        val row = bind(R.layout.item_publish_goods, GoodAdapterBinder, GoodsAddItemBean(1, "goods/1.png", "家用电子血压计", 199.0))
        // The price is shown with a leading space, as " ¥ 199.0" for 199.0.
        assertEquals(listOf("家用电子血压计", " ¥ 199.0", "删除"), texts(row))
        row.findViewById<View>(R.id.ivClose).performClick()
        assertEquals(listOf(R.id.ivClose), clicks)
    }
}
