package com.renbeno.wireless.patient

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renbeno.wireless.patient.mvp.ui.main.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The README's start command: opens the launcher under Robolectric (the host) and prints what the
 * screen shows. Not a test (surefire runs it only when named with -Dtest=AppStart). The backend
 * stand-in runs in-process on a port of its own, with the seed data.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @get:Rule
    val backend = TestBackend()

    @Test
    fun start() {
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
