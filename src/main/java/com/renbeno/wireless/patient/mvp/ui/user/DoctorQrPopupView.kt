/*
 * A centered popup that, once created, asks the owning UserQRCodeActivity to draw the QR code for
 * userId into the popup's image view and makes the action button close the popup.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.renbeno.wireless.patient.R

class DoctorQrPopupView(private val activity: UserQRCodeActivity, private val userId: Int, context: Context) : CenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.layout_micro_program_popup

    override fun onCreate() {
        super.onCreate()
        activity.generateQrCode(userId, findViewById<ImageView>(R.id.imageAvatar))
        findViewById<View>(R.id.buttonAction).setOnClickListener(DoctorQrCloseListener(this))
    }
}
