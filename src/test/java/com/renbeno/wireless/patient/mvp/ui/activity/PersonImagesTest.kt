/*
 * Checks the two image pagers for a person. The banner only shows images. The thumb screen sets a
 * cover or deletes images, and saves the list as the user's bgPic. Both screens are started
 * through their launch helpers from one plain host activity and taken from it with launched().
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.renbeno.wireless.patient.DiseaseTestKit.laidOut
import com.renbeno.wireless.patient.DiseaseTestKit.launched
import com.renbeno.wireless.patient.DiseaseTestKit.texts
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonImagesTest {
    @get:Rule
    val backend = TestBackend()

    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun bannerShowsEachImageWithItsNumberAndNoDelete() {
        PersonBannerActivity.actionPersonBanner(host, listOf("a", "b", "c"))
        val pager = host.launched(PersonBannerActivity::class.java).findViewById<ViewPager>(R.id.view_pager_img).laidOut()
        // The labels are sorted because the pager's child views need not be in page order.
        assertEquals(listOf("1/3", "2/3", "3/3"), pager.texts(R.id.tv_img_size).sorted())
        assertEquals(View.GONE, pager.findViewById<View>(R.id.iv_delete_thumb).visibility)
    }

    @Test
    fun coverMovesFirstAndDeletesEmptyTheListEachSavedAsBgPic() {
        backend.signIn()
        PersonThumbActivity.actionPersonThumb(host, listOf("a", "b", "c"))
        val activity = host.launched(PersonThumbActivity::class.java)
        val pager = activity.findViewById<ViewPager>(R.id.view_pager_img)
        fun bgPic() = backend.server.data.find("users", 1001)["bgPic"]?.asString

        pager.currentItem = 2
        activity.findViewById<View>(R.id.tv_setting_thumb).performClick()
        // The chosen image moves to the front, and each entry is saved followed by a comma; the
        // pager returns to page 0.
        assertEquals("c,a,b,", bgPic())
        assertEquals(0, pager.currentItem)

        // Each round deletes the image on page 1 of whatever is left. After the last one the list
        // is empty, a single space is saved, and the screen finishes with its result code.
        for (saved in listOf("a,b,", "b,", " ")) {
            pager.laidOut()
            // The page is found by its label, since the child order does not follow the page
            // order.
            val first = (0 until pager.childCount).map(pager::getChildAt).first { it.texts(R.id.tv_img_size).single().startsWith("1/") }
            first.findViewById<View>(R.id.iv_delete_thumb).performClick()
            activity.findViewById<View>(R.id.tv_delete_confirm).performClick()
            assertEquals(saved, bgPic())
        }
        assertTrue(activity.isFinishing)
        assertEquals(PersonThumbActivity.RESULT_CODE, shadowOf(activity).resultCode)
        // Opened with no image, there is no cover to set.
        PersonThumbActivity.actionPersonThumb(host, emptyList())
        host.launched(PersonThumbActivity::class.java).findViewById<View>(R.id.tv_setting_thumb).performClick()
        // The saved value is still the space, which shows that the cover tap saved nothing.
        assertEquals(" ", bgPic())
    }
}
