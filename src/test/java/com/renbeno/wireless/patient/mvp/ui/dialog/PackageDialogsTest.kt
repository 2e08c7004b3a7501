/*
 * Opens two dialog fragments on a bare AppCompatActivity and checks which integer code each one
 * reports to its callback when a row is tapped. Each test shows a dialog, idles the main looper so
 * the fragment transaction commits and its view exists, clicks a row, and checks the collected
 * codes. The package dialog should also remove itself from the fragment manager after the tap. The
 * equity dialog is shown twice, once per service status, to check that its label and its code
 * follow the boolean passed to show.
 */
package com.renbeno.wireless.patient.mvp.ui.dialog

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.renbeno.wireless.patient.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PackageDialogsTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own resumed
     * host activity and an empty fragment manager.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Runs every task already due on the main looper, which is where fragment transactions and
     * click follow-ups are queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun packageDialogReportsTheChosenActionAndCloses() {
        val codes = mutableListOf<Int>()
        val dialog = PackageDialogFragment()
        dialog.show(host.supportFragmentManager) { codes += it }
        // Without this idle the show transaction has not run yet, so requireView would throw
        // because the dialog has no view.
        idle()
        dialog.requireView().findViewById<android.view.View>(R.id.ll_add_normal_vip).performClick()
        idle()
        assertEquals(listOf(1), codes)
        // A null lookup under the tag pf means the dialog dismissed itself after reporting.
        assertTrue(host.supportFragmentManager.findFragmentByTag("pf") == null)
    }

    @Test
    fun vipEquityDialogLabelsTheServiceByItsStatus() {
        val codes = mutableListOf<Int>()
        val open = VipEquityDialogFragment()
        // With false as the status the dialog offers to turn the service on; the setting row then
        // reports 0, and the closing row in the second dialog reports 1, giving [0, 1].
        open.show(host.supportFragmentManager, false) { codes += it }
        idle()
        assertEquals("开启服务", open.requireView().findViewById<TextView>(R.id.tv_service_status).text.toString())
        open.requireView().findViewById<android.view.View>(R.id.ll_setting_equity).performClick()
        idle()
        val close = VipEquityDialogFragment()
        close.show(host.supportFragmentManager, true) { codes += it }
        idle()
        assertEquals("关闭服务", close.requireView().findViewById<TextView>(R.id.tv_service_status).text.toString())
        // No idle follows this click, so the code is expected to reach the callback synchronously
        // during the click.
        close.requireView().findViewById<android.view.View>(R.id.ll_close_service).performClick()
        assertEquals(listOf(0, 1), codes)
    }
}
