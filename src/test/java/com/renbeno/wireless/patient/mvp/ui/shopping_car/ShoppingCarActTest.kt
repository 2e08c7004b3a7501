/*
 * Tests the shopping cart grouped by seller against TestBackend's goods data plus one extra cart
 * row. Totals follow what is selected. Selecting a seller's only goods row also selects the
 * seller, and select all toggles every row. Changing the amount or deleting a row is saved to the
 * cart data and reflected in the total.
 */
package com.renbeno.wireless.patient.mvp.ui.shopping_car

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.goods.clickInRow
import com.renbeno.wireless.patient.mvp.ui.goods.setUpGoodsTest
import com.renbeno.wireless.patient.mvp.ui.goods.idle
import com.renbeno.wireless.patient.mvp.ui.goods.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShoppingCarActTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() {
        backend.setUpGoodsTest()
        // Adds cart row 2 for user 1001 with 2 units of goods 1, spec 11. At 199.0 each, selecting
        // it totals 398.00.
        backend.server.data.table("cart").add(JsonObject().apply {
            addProperty("id", 2); addProperty("userId", 1001); addProperty("goodsId", 1); addProperty("specId", 11); addProperty("number", 2)
        })
    }

    /**
     * visible() attaches the window so the RecyclerViews lay out their children, and idle() lets
     * the cart load.
     */
    private fun open() = Robolectric.buildActivity(ShoppingCarAct::class.java).setup().visible().get().also { idle() }

    private fun ShoppingCarAct.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun cartShowsRowsBySellerAndTotalsFollowTheSelection() {
        val act = open()
        assertTrue(texts(act.findViewById(R.id.recyclerView)).containsAll(listOf("李医生", "家用电子血压计", "规格：标准款", "￥199.0", "兰兰", "血糖试纸50片")))
        assertEquals(1, act.findViewById<RecyclerView>(R.id.recyclerViewOther).adapter!!.itemCount)
        assertEquals("合计：¥0.00", act.text(R.id.tvTotal))
        // Row 3 holds the two 199.0 items, so selecting it gives 2 × 199 = 398.00.
        act.clickInRow(R.id.recyclerView, 3, R.id.iv_select_goods)
        assertEquals("合计：¥398.00", act.text(R.id.tvTotal))
        // Its only row selected, the seller is selected too; select all adds the other seller's row.
        assertTrue(act.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(2).findViewById<View>(R.id.iv_title_goods).isSelected)
        act.findViewById<View>(R.id.ivSelectAll).performClick()
        // Select all adds the other seller's 89.00 row, so the total is 398 + 89 = 487.00.
        assertEquals("合计：¥487.00", act.text(R.id.tvTotal))
        act.findViewById<View>(R.id.ivSelectAll).performClick()
        // Idling lets the deselection settle before the total is read.
        idle()
        assertEquals("合计：¥0.00", act.text(R.id.tvTotal))
        // Selecting the seller header at row 0 selects its goods, which totals 89.00.
        act.clickInRow(R.id.recyclerView, 0, R.id.iv_title_goods)
        assertEquals("合计：¥89.00", act.text(R.id.tvTotal))
    }

    @Test
    fun amountAndDeleteAreSavedAndCounted() {
        val act = open()
        act.clickInRow(R.id.recyclerView, 3, R.id.iv_select_goods)
        val amount = act.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(3).findViewById<ViewGroup>(R.id.amountView)
        // The third child of the amount view raises the count from 2 to 3. The total becomes 3 ×
        // 199 = 597.00, and the new number is saved to cart row 2.
        amount.getChildAt(2).performClick()
        idle()
        assertEquals("合计：¥597.00", act.text(R.id.tvTotal))
        assertEquals(3, backend.server.data.find("cart", 2)["number"].asInt)
        act.clickInRow(R.id.recyclerView, 3, R.id.tv_delete)
        assertEquals(null, backend.server.data.findOrNull("cart", 2))
        // Deleting the seller's only row also removes its header, 李医生, leaving 兰兰.
        assertEquals(listOf("兰兰"), texts(act.findViewById(R.id.recyclerView)).filter { it == "李医生" || it == "兰兰" })
        assertEquals("合计：¥0.00", act.text(R.id.tvTotal))
    }
}
