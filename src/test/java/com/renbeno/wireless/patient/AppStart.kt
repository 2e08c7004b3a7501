/*
 * Runs the app's start path end to end under Robolectric against TestBackend's server. It signs
 * the seed user in, stores consent and starts the application again. It then runs InitService's
 * job by hand, builds MainActivity and prints its visible texts. The order matters: onCreate sees
 * only the consent and sign-in stored before it, and the screen shows what the job stored.
 */
package com.renbeno.wireless.patient

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.renbeno.wireless.patient.mvp.ui.main.MainActivity
import com.renbeno.wireless.patient.mvp.ui.service.InitService
import com.renbeno.wireless.patient.utils.DaoManager
import com.tencent.mmkv.MMKV
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
        // The seed user is signed in and consent was given at the first start, so this start
        // runs the app's start-up work (InitService's job is run here, as the job scheduler would).
        backend.signIn()
        MMKV.defaultMMKV().putBoolean("isShowPriacyPop", true)
        // The application already exists; this calls its onCreate a second time, now with consent
        // stored.
        RuntimeEnvironment.getApplication().onCreate()
        Robolectric.buildService(InitService::class.java).create().get().onHandleWork(Intent())
        // Prints the IM user and the counts the job stored, so an empty dictionary shows as 0
        // here.
        println("IM: ${EMClient.getInstance().currentUser}; specialties: ${DaoManager.loadAllSpecial().size}; regions: ${DaoManager.loadAllRegions().size}")
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        println("== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    private fun printTexts(view: View) {
        // A GONE or INVISIBLE view hides its whole subtree from the printout.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        // Walks depth-first in child order, so texts print in hierarchy order.
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
