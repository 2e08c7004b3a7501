package com.renbeno.wireless.patient.mvp.ui.goods

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.renbeno.wireless.patient.TestBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * AndroidViewModelFactory keeps the first test's Application (and so its backend URL) in a static;
 * each test clears it so that its view models use its own application. The seed user signs in.
 */
fun TestBackend.setUpGoodsTest() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    ToastUtils.init(RuntimeEnvironment.getApplication())
    signIn()
}

/** The texts shown in [view] and its visible children. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the view [id] in the [row]th row of the list [list] of the activity. */
fun Activity.clickInRow(list: Int, row: Int, id: Int) {
    findViewById<RecyclerView>(list).getChildAt(row).findViewById<View>(id).performClick()
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()
