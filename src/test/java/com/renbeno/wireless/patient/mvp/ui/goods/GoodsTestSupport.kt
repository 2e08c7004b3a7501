/*
 * Helpers shared by the goods, order, comment and goods-manager tests. They cover the backend
 * sign-in setup, reading the visible texts of a view tree, clicking a view inside a list row,
 * draining the main looper, and binding one item into a real RecyclerView through the app's
 * adapter factory. Most tests call idle after a click so that callbacks posted to the main looper
 * run before they assert.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.hjq.toast.ToastUtils
import com.renbeno.wireless.patient.TestBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The seed user signs in; toasts show (the app starts ToastUtils only after consent). */
fun TestBackend.setUpGoodsTest() {
    ToastUtils.init(RuntimeEnvironment.getApplication())
    signIn()
}

/** The texts shown in [view] and its visible children, blank ones left out. */
fun texts(view: View): List<String> = when {
    // Any view that is not VISIBLE cuts off its whole subtree, so both INVISIBLE and GONE parents
    // hide the texts of their children.
    view.visibility != View.VISIBLE -> emptyList()
    // Text that is empty or only whitespace is dropped, so spacer TextViews never show up in the
    // lists the tests compare.
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the view [id] in the [row]th row of the list [list] of the activity. */
fun Activity.clickInRow(list: Int, row: Int, id: Int) {
    // row is an index among the attached child views, not an adapter position, so it matches only
    // while the list has not scrolled.
    findViewById<RecyclerView>(list).getChildAt(row).findViewById<View>(id).performClick()
    idle()
}

/**
 * Runs the tasks that are due now; delayed tasks stay queued until the clock is advanced, for
 * example with idleFor.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Binds [item] with [binder] into [layout] in a list on [host], as a screen would; the row's view. */
fun <T> bindRow(host: Activity, layout: Int, binder: (BaseViewHolder, T) -> Unit, item: T, onChildClick: (View) -> Unit = {}): View {
    // One adapter with a single item; onChildClick receives the clicked child view, so the caller
    // can tell controls apart by id.
    val adapter = baseAdapter(layout, binder)
    adapter.setNewData(listOf(item))
    adapter.setOnItemChildClickListener { _, view, _ -> onChildClick(view) }
    // setContentView replaces whatever the host showed before, so the RecyclerView becomes the
    // only child of the content frame.
    host.setContentView(RecyclerView(host).apply {
        layoutManager = LinearLayoutManager(host)
        this.adapter = adapter
    })
    idle()
    // Goes from the content frame to the RecyclerView and then to its first row. It needs the idle
    // above to have laid that row out, or getChildAt returns null.
    return (host.findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).let { (it as RecyclerView).getChildAt(0) }
}
