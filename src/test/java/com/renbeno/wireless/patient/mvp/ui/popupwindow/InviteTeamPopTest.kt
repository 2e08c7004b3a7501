/*
 * Shows InviteTeamPop through XPopup in a plain Activity and records each text the popup sends
 * through its callback. Empty content raises a toast and keeps the popup open. Non-empty content
 * is sent once and dismisses the popup.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InviteTeamPopTest {

    @Test
    fun sendsOnlyANonEmptyInvitation() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val sent = mutableListOf<String>()
        // The callback appends to sent. show() returns the popup, and the isShow checks below run
        // against it.
        val pop = XPopup.Builder(activity).asCustom(InviteTeamPop(activity) { sent += it }).show()
        assertEquals(listOf("邀请队友", "真诚邀请您加入我的医生团队", "发送邀请"),
            listOf(R.id.tv_invite_title, R.id.ed_invite_content, R.id.tv_send_invite).map { activity.findViewById<TextView>(it).text.toString() })

        // The prefilled invitation is cleared first so that the empty-content check is reached.
        activity.findViewById<EditText>(R.id.ed_invite_content).setText("")
        activity.findViewById<TextView>(R.id.tv_send_invite).performClick()
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast())
        assertTrue(pop.isShow)

        activity.findViewById<EditText>(R.id.ed_invite_content).setText("来吧")
        activity.findViewById<TextView>(R.id.tv_send_invite).performClick()
        assertEquals(listOf("来吧"), sent)
        assertFalse(pop.isShow)
    }
}
