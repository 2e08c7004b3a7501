/*
 * Small app-wide helpers: a centred toast, an error log under one fixed tag, a countdown text,
 * centring a list row, an image picker and a runtime permission request. The permission path has
 * two steps. requestAppPermissions drops what is already granted and, for the rest, adds a
 * PermissionFragment whose fields it fills before committing. The fragment asks in onCreate,
 * reports one combined result and then removes itself.
 */
package com.renbeno.wireless.patient.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import me.jessyan.rxerrorhandler.core.RxErrorHandler

fun showCenterToast(message: String) {
    // Uses the application from Utils.getApp(), so callers need no Activity or Context of their
    // own.
    Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
}

@JvmName("showCenterToastOf")
fun String.showCenterToast() = showCenterToast(this)

fun loge(msg: String) {
    Log.e("renbeno", msg)
}

/** Time left until [time], e.g. "1天2小时5分钟"; "0分钟" once it has passed. */
fun getDistanceTime(time: Long): String {
    // A negative difference is clamped to zero, and integer division drops the seconds, so 59 s
    // left shows "0分钟". For example, 90 min left gives day 0 and hour 1, so "1小时30分钟". Exactly
    // 1440 min gives "1天0小时0分钟", because hours are kept whenever there are days.
    val minutes = (time - System.currentTimeMillis()).coerceAtLeast(0) / 60_000
    val day = minutes / (24 * 60)
    val hour = minutes % (24 * 60) / 60
    return (if (day > 0) "${day}天" else "") + (if (day > 0 || hour > 0) "${hour}小时" else "") + "${minutes % 60}分钟"
}

/** Scrolls the list so that the item at [position] sits in its vertical middle. */
fun LinearLayoutManager.vertialToPosition(recyclerView: RecyclerView, position: Int) {
    // A row that is not laid out has no view to measure, so the list only jumps to it, uncentred.
    val view = findViewByPosition(position) ?: return scrollToPosition(position)
    // For example, in a list 1000 px high, a 200 px row at top 700 scrolls by 700 - 400 = 300,
    // which leaves it from 400 to 600.
    recyclerView.smoothScrollBy(0, view.top - (recyclerView.height - view.height) / 2)
}

/** Picks an image from the device; the result comes back to [activity] under [requestCode]. */
fun selectPicFromLocal(activity: Activity, requestCode: Int) {
    activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), requestCode)
}

/**
 * Asks for [permissions] through a headless fragment and calls [callback] with whether all of them
 * are granted. [errorHandler] and [flag] are taken as the callers pass them.
 */
fun requestAppPermissions(
    activity: FragmentActivity,
    errorHandler: RxErrorHandler?,
    flag: Boolean,
    permissions: Array<String>,
    callback: (Boolean) -> Unit
) {
    val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
    // When everything is already granted, the callback gets true at once, synchronously, and no
    // fragment is added.
    if (missing.isEmpty()) return callback(true)
    val fragment = PermissionFragment().also { it.callback = callback; it.permissions = missing.toTypedArray() }
    // commitNow adds the fragment before returning, so its onCreate reads the callback and
    // permissions set just above.
    activity.supportFragmentManager.beginTransaction().add(fragment, "permissions").commitNow()
}

internal class PermissionFragment : Fragment() {
    var callback: ((Boolean) -> Unit)? = null
    var permissions = emptyArray<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(permissions, 1)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An empty grantResults array, as when the request is interrupted, counts as refused.
        callback?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
