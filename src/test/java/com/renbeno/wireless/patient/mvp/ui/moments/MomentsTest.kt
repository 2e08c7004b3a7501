package com.renbeno.wireless.patient.mvp.ui.moments

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MomentsTest {

    @Test
    fun votersTipExplainsBothTiersAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val popup = XPopup.Builder(activity).asCustom(VotersTipPopupView(activity, activity)).show()
        val text = popup.findViewById<TextView>(R.id.textContent).text.toString()
        assertTrue(text.contains("大咖医生") && text.contains("实力派医生"))
        popup.findViewById<View>(2131362018).performClick()
        assertFalse(popup.isShow)
    }
}
