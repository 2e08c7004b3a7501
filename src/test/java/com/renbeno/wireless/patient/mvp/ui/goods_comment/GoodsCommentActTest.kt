/*
 * Opens the review list for goods 1 and checks the first review's texts, including its reply and
 * purchase count. It checks that the second review hides its reply and photo grid. It then checks
 * that tapping a photo opens the image viewer on that photo, with all of the review's photo URLs.
 */
package com.renbeno.wireless.patient.mvp.ui.goods_comment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.activity.ViewBigImageActivity
import com.renbeno.wireless.patient.mvp.ui.goods.idle
import com.renbeno.wireless.patient.mvp.ui.goods.setUpGoodsTest
import com.renbeno.wireless.patient.mvp.ui.goods.texts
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

@RunWith(RobolectricTestRunner::class)
class GoodsCommentActTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun setUp() = backend.setUpGoodsTest()

    @Test
    fun reviewsShowTheReplyOnlyWhenGivenAndOpenThePhotos() {
        // The goods id goes in as an Int extra named goodsId.
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodsCommentAct::class.java).putExtra("goodsId", 1)
        val act = Robolectric.buildActivity(GoodsCommentAct::class.java, intent).setup().visible().get().also { idle() }
        val list = act.findViewById<RecyclerView>(R.id.recyclerView)
        val first = list.getChildAt(0)
        assertTrue(texts(first).containsAll(listOf("兰兰", "测量很准，操作简单", "商家回复：感谢您的认可", "本商品已购买1次")))
        // When a review has no reply or photos, both views are made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.textReply).visibility)
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.npl_item_moment_photos).visibility)
        val photos = first.findViewById<ViewGroup>(R.id.npl_item_moment_photos)
        // Tapping the second thumbnail must open the viewer at index 1 with the review's two URLs
        // in their order.
        photos.getChildAt(1).performClick()
        val big = shadowOf(act).nextStartedActivity
        assertEquals(ViewBigImageActivity::class.java.name, big.component!!.className)
        assertEquals(1, big.getIntExtra("key_position", -1))
        assertEquals(listOf("comment/101-1.png", "comment/101-2.png"), big.getStringArrayListExtra("key_urls"))
    }
}
