/*
 * Drives the disease picker through a plain host activity. The host starts the screen, and the
 * test taps through the three linked lists (specialty, sub-specialty, disease), then reads what
 * the screen posts on confirm. A Posted collector is registered when the test instance is built,
 * so it catches both the single DiseaseEntity answer and the List answer. storeDictionary must run
 * before the screen opens, because the lists are built from the stored dictionary.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.DiseaseTestKit.Posted
import com.renbeno.wireless.patient.DiseaseTestKit.launched
import com.renbeno.wireless.patient.DiseaseTestKit.laidOut
import com.renbeno.wireless.patient.DiseaseTestKit.storeDictionary
import com.renbeno.wireless.patient.DiseaseTestKit.tap
import com.renbeno.wireless.patient.DiseaseTestKit.texts
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.adapter.DiseaseThreeAdapter
import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity
import com.renbeno.wireless.patient.utils.DaoManager
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpecialDiseaseActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * Launching parent only: the picker is started from it and then obtained with launched.
     */
    private val host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Each test reads the single event it expects from this collector.
     */
    private val posted = Posted(DiseaseEntity::class.java, List::class.java).register()

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    /** Opens specialty [one], its sub-specialty [two], and taps these diseases. */
    private fun Activity.pick(one: Int, two: Int, vararg diseases: Int) {
        list(R.id.recycler_view_one).tap(one)
        list(R.id.recycler_view_two).tap(two)
        // Disease taps land in the third list, which the first two taps have just filled.
        diseases.forEach { list(R.id.recycler_view_three).tap(it) }
    }

    @Test
    fun singleSelectPostsTheLastTappedDisease() {
        storeDictionary()
        SpecialDiseaseActivity.actionSpecial(host, true)
        val activity = host.launched(SpecialDiseaseActivity::class.java)
        assertEquals(listOf("心血管内科", "内分泌科"), activity.list(R.id.recycler_view_one).laidOut().texts(R.id.tv_disease_level))
        // Specialty 1, sub-specialty 0, then diseases 0 and 1. In single mode the second tap
        // replaces the first, so only that disease is posted.
        activity.pick(1, 0, 0, 1)
        // the confirm view is found through R and matched through com.renbeno.R: the ids agree
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("2型糖尿病", (posted.events.single() as DiseaseEntity).cnFullName)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun multiSelectClearsAndKeepsPicksByNameAcrossSpecialtiesUpToFive() {
        storeDictionary()
        // One disease comes preselected by name. The clean button below then empties the picks
        // before any taps.
        SpecialDiseaseActivity.actionSpecial(host, false, listOf(DaoManager.loadDiseaseByName("原发性高血压")))
        val activity = host.launched(SpecialDiseaseActivity::class.java)
        activity.findViewById<View>(R.id.tv_clean).performClick()
        activity.pick(0, 0, 1)
        activity.pick(0, 1, 0, 1)
        activity.pick(1, 0, 0, 1)
        // Picks so far are 1 + 2 + 2 = 5, so this sixth tap is refused with a toast.
        activity.pick(1, 1, 0)
        assertEquals("疾病选择数量不能大于5个,请删除后再选择", ShadowToast.getTextOfLatestToast())
        // Reopening the first sub-specialty shows its second disease still checked, so picks are
        // kept while other lists are shown.
        activity.pick(0, 0)
        assertEquals(listOf(false, true), (activity.list(R.id.recycler_view_three).adapter as DiseaseThreeAdapter).data.map { it.isChecked })
        activity.findViewById<View>(R.id.tv_confirm).performClick()
        // The five picks are posted in tap order, and the preselected disease that clean removed
        // is absent.
        assertEquals(listOf("继发性高血压", "稳定型心绞痛", "心肌梗死", "1型糖尿病", "2型糖尿病"),
            (posted.events.single() as List<*>).map { (it as DiseaseEntity).cnFullName })
    }
}
