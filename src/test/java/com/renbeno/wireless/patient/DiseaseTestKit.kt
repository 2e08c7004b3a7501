/*
 * Extension helpers for Robolectric screen tests. They follow a started intent to the next
 * activity and lay a view out at a fixed phone size so lists bind their rows. They also read texts
 * by id, reach a web screen's bridge view and its last URL, and collect EventBus events by type.
 * Together, tap and launched take a test from a list row to the screen that row opens.
 */
package com.renbeno.wireless.patient

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.renbeno.wireless.patient.mvp.ui.service.InitService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Helpers of the disease area's tests. */
object DiseaseTestKit {
    /** Builds the activity that this one started last, from the intent it started it with. */
    fun <T : Activity> Activity.launched(cls: Class<T>): T {
        // nextStartedActivity takes the intent off Robolectric's record, so each started intent is
        // consumed once.
        val intent = shadowOf(this).nextStartedActivity
        // Fails the test when the intent names another class; an intent without a component throws
        // here.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Measures and lays the view out at a phone's size, so lists and pagers make their rows. */
    fun <V : View> V.laidOut(): V = apply {
        // The EXACTLY specs force 1080 x 1920 px whatever the layout params ask. Rows past 1920 px
        // stay unbound, so tap on them throws at its !!.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Taps row [position] of the list. */
    fun RecyclerView.tap(position: Int) = laidOut().findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /** Loads the dictionary and the regions into the local store, as InitService does at start. */
    fun storeDictionary() = Robolectric.buildService(InitService::class.java).create().get().onHandleWork(Intent())

    /** The texts of the TextViews with [id] under this view, in view order. */
    fun View.texts(id: Int): List<String> = when {
        // A view with the id that is not a TextView adds nothing itself, but its children are
        // still searched if it is a group.
        this.id == id && this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts(id) }
        else -> emptyList()
    }

    /** The bridge web view of a web screen. */
    val Activity.webView: BridgeWebView get() = findViewById<ViewGroup>(R.id.fl_web_container).getChildAt(0) as BridgeWebView

    /** The last URL the web screen's view loaded. */
    val Activity.loadedUrl: String get() = shadowOf(webView).lastLoadedUrl

    /** Events of [types] posted on the EventBus while registered. */
    class Posted(private vararg val types: Class<*>) {
        /**
         * Filled in posting order; nothing here ever removes entries.
         */
        val events = mutableListOf<Any>()

        @Subscribe
        fun on(event: Any) {
            // Subscribing to Any receives every event posted while registered. Only instances of
            // the given types are kept, subclasses included.
            if (types.any { it.isInstance(event) }) events += event
        }

        /**
         * Returns the instance, so creating and registering fit in one expression.
         */
        fun register() = apply { EventBus.getDefault().register(this) }
    }
}
