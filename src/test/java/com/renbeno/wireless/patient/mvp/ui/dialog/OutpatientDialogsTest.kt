/*
 * Checks two small outpatient dialogs on a plain AppCompatActivity, which supplies the fragment
 * manager and the popup host. WorkDayFragment returns the chosen days through its callback only
 * after at least one is ticked. DoctorMorePopup shows one of two blocks according to its status
 * flag and hands a numeric code for each tapped item to its callback.
 */
package com.renbeno.wireless.patient.mvp.ui.dialog

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OutpatientDialogsTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun workDaysComeInWeekOrderAndNoDayIsRefused() {
        var days: String? = null
        val fragment = WorkDayFragment()
        fragment.show(activity.supportFragmentManager) { days = it }
        // Idles so the show transaction commits and requireView finds the view.
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()
        view.findViewById<View>(R.id.tv_work_day_confirm).performClick()
        assertNull(days)
        assertEquals("请选择工作日", ShadowToast.getTextOfLatestToast())
        // Ticked out of order, yet the result still starts with Monday and ends with Sunday,
        // joined by commas.
        listOf(R.id.cb_thu, R.id.cb_sun, R.id.cb_wed, R.id.cb_mon).forEach { view.findViewById<View>(it).performClick() }
        view.findViewById<View>(R.id.tv_work_day_confirm).performClick()
        assertEquals("周一,周三,周四,周日", days)
    }

    @Test
    fun doctorMoreShowsTheBlockOfTheStatusAndReportsTheTappedItem() {
        val codes = mutableListOf<Int>()
        fun show(status: Boolean, showTeam: Boolean) =
            XPopup.Builder(activity).asCustom(DoctorMorePopup(activity, status, showTeam) { codes += it }).show()
        show(false, false)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(R.id.ll_member_valid, R.id.ll_member_invalid)
            .map { activity.findViewById<View>(it).visibility })
        activity.findViewById<View>(R.id.tv_order_delete).performClick()
        // A tap dismisses the popup, so its views leave the window.
        assertNull(activity.findViewById(R.id.ll_member_valid))
        show(true, false)
        // With showTeam false, the team item is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_doctor_team).visibility)
        activity.findViewById<View>(R.id.tv_share_doctor_card).performClick()
        show(true, true)
        activity.findViewById<View>(R.id.tv_doctor_team).performClick()
        // Codes in tap order: delete, share card, team.
        assertEquals(listOf(7, 4, 3), codes)
    }
}
