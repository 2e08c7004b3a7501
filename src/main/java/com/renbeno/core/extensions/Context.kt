/*
 * Small Android helpers: short toasts from a context or fragment, lazily created ViewModels, a
 * confirm-only dialog, and an Int.dp conversion. The conversion multiplies by the system display
 * density and adds 0.5 before truncating, so 3.dp at density 2.75 gives 8.25 + 0.5 = 8.75, which
 * becomes 8.
 */
package com.renbeno.core.extensions

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

fun Context.toast(text: String?) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * requireContext throws if the fragment isn't attached, so call this only while it is attached.
 */
fun Fragment.toast(text: String?) = requireContext().toast(text)

/**
 * The provider is built on the first read of the Lazy and is scoped to this activity, so later
 * reads return the same instance.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(): Lazy<VM> =
    lazy { ViewModelProvider(this).get(VM::class.java) }

/**
 * Scoped to the fragment itself, not its activity, so two fragments asking for one class get
 * separate instances.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(): Lazy<VM> =
    lazy { ViewModelProvider(this).get(VM::class.java) }

/** A message the user can only confirm; [onConfirm] runs on confirm. */
fun Activity.showConfirmPopup(message: String, onConfirm: () -> Unit) {
    // Not cancelable: back and outside taps don't close it, so the button is the user's only way
    // to close it.
    AlertDialog.Builder(this)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton("确定") { _, _ -> onConfirm() }
        .show()
}

/** dp to px. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
