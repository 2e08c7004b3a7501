/*
 * Dismisses the given DoctorQrPopupView when the clicked view is tapped.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.view.View

class DoctorQrCloseListener(private val popup: DoctorQrPopupView) : View.OnClickListener {
    override fun onClick(v: View?) = popup.dismiss()
}
