/*
 * Robolectric tests for the outpatient screens, run against the TestBackend rule. The first test
 * signs in and opens the member tab of MainActivity. It reads the three ViewPager pages, opens and
 * accepts an order's detail, and checks that the order moves from the confirm page to page 0. The
 * second test drives the hospital search in CreateOutpatientArrangeActivity through its popup
 * suggestion list. Clicks post work to the paused main looper, so each check that follows a click
 * or a page switch comes after idle().
 */
package com.renbeno.wireless.patient.mvp.ui.outpatient

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.adapter.OutPatientCompleteAdapter
import com.renbeno.wireless.patient.adapter.OutPatientConfirmAdapter
import com.renbeno.wireless.patient.adapter.OutPatientWaitAdapter
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.google.android.material.tabs.TabLayout
import com.renbeno.wireless.patient.mvp.ui.activity.FeedbackActivity
import com.renbeno.wireless.patient.mvp.ui.activity.OutPatientOrderDetailActivity
import com.renbeno.wireless.patient.mvp.ui.main.MainActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OutpatientTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Advances the paused main looper by 500 ms so that posted and delayed tasks run, such as
     * responses, page attaches and list refreshes. Without it, assertions made after a click or
     * page change would see the old state.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** The list of [page], the RecyclerView holding that page's adapter. */
    private fun orders(pager: ViewPager, page: Int): RecyclerView {
        // The page is selected and the looper idled before the search, so the pager has created
        // and attached that page's view.
        pager.currentItem = page
        idle()
        // The page index picks the adapter type: 0 is wait, 1 is confirm and 2 is complete. Any
        // other index throws.
        val type = listOf(OutPatientWaitAdapter::class.java, OutPatientConfirmAdapter::class.java, OutPatientCompleteAdapter::class.java)[page]
        // ViewPager children are not kept in page order and include off-screen pages, so the page
        // is found by its adapter type rather than by child index. Every child is cast to
        // RecyclerView, and first throws if the page is not attached.
        return (0 until pager.childCount).map { pager.getChildAt(it) as RecyclerView }.first { type.isInstance(it.adapter) }
    }

    /**
     * The cast is unchecked because the adapter's item type is erased. The numbers come from the
     * adapter's backing data, not from drawn rows, so rows off screen still count.
     */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.numbers() =
        (adapter as BaseQuickAdapter<OutPatientDataEntity.OutPatientListEntity, *>).data.map { it.orderNumber }

    @Test
    fun memberItemShowsThreePagesAndAcceptingInTheDetailTurnsToTheEffectivePage() {
        backend.signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_member).performClick()
        idle()
        val pager = main.findViewById<ViewPager>(R.id.view_pager_outpatient)
        // Page 0 holds order 9003 and page 2 holds four orders before anything is accepted.
        assertEquals(listOf(9003L), orders(pager, 0).numbers())
        assertEquals(listOf(9005L, 9007L, 9008L, 9010L), orders(pager, 2).numbers())
        val confirm = orders(pager, 1)
        assertEquals(listOf(9002L), confirm.numbers())

        // The more button on the first confirm row reveals the member panel. Its suggestion button
        // then starts an activity that carries the row's orderNumber, with 0 as the default when
        // the extra is absent.
        confirm.getChildAt(0).findViewById<View>(R.id.fl_doctor_more).performClick()
        assertTrue(main.findViewById<View>(R.id.ll_member_valid).isShown)
        main.findViewById<View>(R.id.tv_doctor_suggest).performClick()
        assertEquals(9002L, shadowOf(main).nextStartedActivity.getLongExtra("orderNumber", 0))

        confirm.getChildAt(0).performClick()
        // The intent captured from the row click is passed to buildActivity, so the detail
        // activity receives the same orderNumber extra.
        val detail = Robolectric.buildActivity(OutPatientOrderDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("9002", detail.findViewById<TextView>(R.id.tv_order_num).text.toString())
        detail.findViewById<View>(R.id.tv_agree).performClick()
        // Idling lets the accept response and the list refreshes run before the checks that
        // follow.
        idle()
        assertTrue(detail.isFinishing)
        assertEquals(0, pager.currentItem)
        // After accepting, the pager is back on page 0, order 9002 is listed ahead of 9003, and
        // the confirm page is empty.
        assertEquals(listOf(9002L, 9003L), orders(pager, 0).numbers())
        assertEquals(emptyList<Long>(), orders(pager, 1).numbers())
        orders(pager, 2).getChildAt(0).findViewById<View>(R.id.fl_doctor_more).performClick()
        main.findViewById<View>(R.id.tv_complaint_doctor).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        // The selected tab reads on the white bar.
        val tabs = main.findViewById<TabLayout>(R.id.tab_outpatient)
        // The default of 0 makes the comparison fail if the tab colors have no selected state.
        assertEquals(main.getColor(R.color.colorAccent), tabs.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_selected), 0))
    }

    @Test
    fun aHospitalPickedFromTheSearchGoesToTheButton() {
        // No sign-in is needed here, because only the hospital search is exercised.
        val activity = Robolectric.buildActivity(CreateOutpatientArrangeActivity::class.java).setup().get()
        val button = activity.findViewById<TextView>(R.id.btnHospital)
        button.performClick()
        activity.findViewById<View>(R.id.btnSelect).performClick()
        val search = activity.findViewById<EditText>(R.id.searchView)
        assertTrue(search.isShown)

        search.setText("仁本")
        // The suggestions are read from the application's most recent popup window, whose content
        // is a ListView.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        assertEquals(listOf("仁本医院", "仁本医院东院区"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
        // Position 1 with id 1 picks the second suggestion, 仁本医院东院区, which is written into the
        // search field.
        list.performItemClick(null, 1, 1)
        assertEquals("仁本医院东院区", search.text.toString())
        // Edited after the pick, the text is no hospital until one is picked again.
        search.setText("仁本医院")
        // Because the field was edited after the pick, pressing select shows the search again
        // instead of committing the text.
        activity.findViewById<View>(R.id.btnSelect).performClick()
        assertTrue(search.isShown)
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, 0, 0)
        // Once a suggestion has been picked again, select commits it to the button and removes the
        // search view, so findViewById returns null.
        activity.findViewById<View>(R.id.btnSelect).performClick()
        assertEquals("仁本医院", button.text.toString())
        assertNull(activity.findViewById(R.id.searchView))
    }
}
