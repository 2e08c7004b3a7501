/*
 * Shows the custom VerifiedPopup through an XPopup builder bound to the given activity and hands
 * it the cancel callback.
 */
package com.renbeno.wireless.patient.utils

import android.app.Activity
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.mvp.ui.popupwindow.VerifiedPopup

/** Suggests the real-name verification; "not now" runs [onCancel], so the caller goes on. */
fun showVerifiedPopup(activity: Activity, onCancel: () -> Unit) {
    XPopup.Builder(activity).asCustom(VerifiedPopup(activity, onCancel)).show()
}
