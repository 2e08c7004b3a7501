package com.renbeno.wireless.patient.mvp.ui.goods

import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.activity.ViewBigImageActivity
import com.renbeno.wireless.patient.mvp.ui.goods_comment.GoodsCommentAct
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.view.View

@RunWith(RobolectricTestRunner::class)
class RecommendGoodsActTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = setUpGoodsTest()

    @Test
    fun recommendedGoodsOpenTheGoodsOrTheStore() {
        val act = Robolectric.buildActivity(RecommendGoodsAct::class.java).setup().visible().get().also { idle() }
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(texts(list).containsAll(listOf("家用电子血压计", "已售：120", "¥ 179.0")))
        // The second goods has no store: its store link is hidden.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.tv_jump_store).visibility)
        act.clickInRow(R.id.recyclerView, 0, R.id.textBuy)
        assertEquals("1", shadowOf(act).nextStartedActivity.getStringExtra("id"))
        act.clickInRow(R.id.recyclerView, 2, R.id.tv_jump_store)
        assertEquals(SpecialActivity::class.java.name, shadowOf(act).nextStartedActivity.component!!.className)
    }

    @Test
    fun reviewsShowTheReplyOnlyWhenGivenAndOpenThePhotos() {
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsCommentAct::class.java).putExtra("goodsId", 1)
        val act = Robolectric.buildActivity(GoodsCommentAct::class.java, intent).setup().visible().get().also { idle() }
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)
        val first = list.getChildAt(0)
        assertTrue(texts(first).containsAll(listOf("兰兰", "测量很准，操作简单", "商家回复：感谢您的认可", "本商品已购买1次")))
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.textReply).visibility)
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.npl_item_moment_photos).visibility)
        val photos = first.findViewById<android.view.ViewGroup>(R.id.npl_item_moment_photos)
        photos.getChildAt(1).performClick()
        val big = shadowOf(act).nextStartedActivity
        assertEquals(ViewBigImageActivity::class.java.name, big.component!!.className)
        assertEquals(1, big.getIntExtra("position", -1))
    }
}
