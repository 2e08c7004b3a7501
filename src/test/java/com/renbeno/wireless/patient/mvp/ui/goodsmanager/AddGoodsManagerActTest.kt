/*
 * Checks the screen for adding goods to a managed list, and the row of an already managed goods.
 * The screen shows two tabs in a ViewPager2, and each page holds its own RecyclerView. Tapping add
 * on a page changes that row's label and writes to managedGoods. The second test binds one managed
 * goods row without a screen, checking its labels and that the remove tap is reported.
 */
package com.renbeno.wireless.patient.mvp.ui.goodsmanager

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.goods.bindRow
import com.renbeno.wireless.patient.mvp.ui.goods.idle
import com.renbeno.wireless.patient.mvp.ui.goods.setUpGoodsTest
import com.renbeno.wireless.patient.mvp.ui.goods.texts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddGoodsManagerActTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = backend.setUpGoodsTest()

    @Test
    fun twoTabsListGoodsToAddAndAddingMarksThemAdded() {
        val act = Robolectric.buildActivity(AddGoodsManagerAct::class.java).setup().visible().get().also { idle() }
        val tabs = act.findViewById<TabLayout>(R.id.tabLayout)
        // Tab labels come from each tab's custom TextView, not from the tab text.
        assertEquals(listOf("合作", "精选商品"), (0 until tabs.tabCount).map { (tabs.getTabAt(it)!!.customView as TextView).text.toString() })
        val pager = act.findViewById<ViewPager2>(R.id.viewpager2)
        // ViewPager2 keeps its pages in an inner RecyclerView, its child 0. The current page's
        // first child is the goods list. The path is looked up again on every call because page
        // views are rebound.
        fun page() = ((pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem) as ViewGroup).getChildAt(0) as RecyclerView
        assertEquals(listOf("家用电子血压计", "定价  ¥199.0", "¥20.0", "商家 李医生", "添加"), texts(page()))
        page().getChildAt(0).findViewById<TextView>(R.id.textAdd).performClick()
        idle()
        assertEquals("已添加", page().getChildAt(0).findViewById<TextView>(R.id.textAdd).text.toString())
        // Goods 3 was already managed, so adding goods 1 appends it after 3.
        assertEquals(listOf(3, 1), backend.server.data.rows("managedGoods").map { it["goodsId"].asInt })
        // Switching without animation, followed by an idle, is enough for the second page to bind.
        pager.setCurrentItem(1, false)
        idle()
        // The second tab lists one goods that can still be added and one that is already added.
        assertEquals(listOf("添加", "已添加"), texts(page()).filter { it.startsWith("添加") || it == "已添加" })
    }

    @Test
    fun managedGoodsRowShowsTheEarningAndReportsRemove() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var removed = 0
        // Goods 3 bound through GoodsManagerItemConverter; only taps on textRemove are counted.
        val row = bindRow(host, R.layout.item_goods_manager, GoodsManagerItemConverter, GoodsManagerItemBean(3, "goods/3.png", "低钠盐400g", 12.5, 1.5)) {
            if (it.id == R.id.textRemove) removed++
        }
        // The extra spaces in the price and earning labels are part of the expected text.
        assertEquals(listOf("低钠盐400g", "定价   ¥12.5", "每单赚   ¥1.5", "移除"), texts(row))
        row.findViewById<TextView>(R.id.textRemove).performClick()
        assertEquals(1, removed)
    }
}
