/*
 * Checks the main screen's bottom navigation and its first-launch consent popup. The navigation
 * test taps items and checks that exactly one stays checked. The consent test presses confirm and
 * checks that the choice is stored in the default MMKV under isShowPriacyPop, so a second launch
 * shows no popup.
 */
package com.renbeno.wireless.patient.mvp.ui.main

import com.renbeno.wireless.patient.R
import android.view.View
import android.widget.CheckedTextView
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun tappingANavigationItemChecksOnlyIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val ids = listOf(R.id.navigation_index, R.id.navigation_member, R.id.navigation_messages,
            R.id.navigation_moments, R.id.navigation_profile)
        val items = ids.map { activity.findViewById<CheckedTextView>(it) }
        // The five items in display order; a click index refers to this order.
        assertEquals(listOf("首页", "会员", "消息", "病友圈", "我的"), items.map { it.text.toString() })
        items[3].performClick()
        // Tapping item 3 checks it and unchecks all others, and tapping item 1 moves the check
        // again.
        assertEquals(listOf(false, false, false, true, false), items.map { it.isChecked })
        items[1].performClick()
        assertEquals(listOf(false, true, false, false, false), items.map { it.isChecked })
    }

    @Test
    fun asksForConsentOnceAndStoresIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Before confirming, the stored flag is still false, the default given for a missing key.
        assertFalse(MMKV.defaultMMKV().getBoolean("isShowPriacyPop", false))
        activity.findViewById<View>(R.id.tv_confirm_ok).performClick()
        assertTrue(MMKV.defaultMMKV().getBoolean("isShowPriacyPop", false))
        // A second launch in the same test reads the stored flag, so it builds no confirm button
        // and findViewById returns null.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(next.findViewById<View>(R.id.tv_confirm_ok))
    }
}
