/*
 * Opens the recommended-goods list against the test backend and checks its three rows, their
 * texts, and where the buy and store links go.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View

@RunWith(RobolectricTestRunner::class)
class RecommendGoodsActTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = backend.setUpGoodsTest()

    @Test
    fun recommendedGoodsOpenTheGoodsOrTheStore() {
        // idle after setup lets the list data arrive before the rows are read.
        val act = Robolectric.buildActivity(RecommendGoodsAct::class.java).setup().visible().get().also { idle() }
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(texts(list).containsAll(listOf("家用电子血压计", "已售：120", "¥ 179.0")))
        // The second goods has no store: its store link is hidden.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.tv_jump_store).visibility)
        act.clickInRow(R.id.recyclerView, 0, R.id.textBuy)
        // The buy button opens the goods detail with the id as a String extra, the form the detail
        // screen reads.
        assertEquals("1", shadowOf(act).nextStartedActivity.getStringExtra("id"))
        // Row 2 has a store, so its link starts the store screen.
        act.clickInRow(R.id.recyclerView, 2, R.id.tv_jump_store)
        assertEquals(SpecialActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }
}
