/*
 * Feeds replies of 5, 6, 127 and 128 characters to VoteReplayPopupView through its commit button.
 * Only lengths from 6 to 127 dismiss the popup and reach the callback.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoteReplayPopupViewTest {

    @Test
    fun replyOf6To127CharactersIsSent() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sent = mutableListOf<String>()
        val popup = VoteReplayPopupView(activity) { sent += it }
        XPopup.Builder(activity).asCustom(popup).show()
        for (length in listOf(5, 6, 127, 128)) {
            popup.findViewById<EditText>(R.id.ed_replay).setText("好".repeat(length))
            popup.findViewById<View>(R.id.iv_vote_commit).performClick()
            // The popup is closed exactly when the length is within 6..127. For example, 5 keeps
            // it open and 128 keeps it open.
            assertEquals(length in 6..127, !popup.isShow)
            // The popup is shown again so that every round starts from an open popup.
            popup.show()
        }
        // Only the 6- and 127-character replies were sent.
        assertEquals(listOf(6, 127), sent.map { it.length })
    }
}
