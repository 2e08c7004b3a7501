/*
 * Puts an adapter into a vertical RecyclerView that fills an activity, then lays it out in a 1080
 * x 20000 px frame. That is tall enough for every row of a test's short list to be bound and
 * reachable through row().
 */
package com.renbeno.wireless.patient

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric

/** Shows [adapter] in a list filling a fresh activity, laid out. */
fun hostList(adapter: RecyclerView.Adapter<*>, activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()): RecyclerView =
    RecyclerView(activity).also {
        it.layoutManager = LinearLayoutManager(activity)
        it.adapter = adapter
        activity.setContentView(it)
        // Without this first layout no holders exist, and row() would find nothing.
        it.relayout()
    }

/** Lays the list out again, e.g. after its data changed. */
fun RecyclerView.relayout() {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
}

/** The view [id] of row [position]. */
fun <T : View> RecyclerView.row(position: Int, id: Int): T = findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
