/*
 * A centered dialog that shows the given text with cancel and confirm buttons. Cancel only closes
 * it; confirm closes it and then runs the confirm action.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.renbeno.wireless.patient.R

/** Asks the user to confirm [content]; [onConfirm] runs on confirm. */
class ConfirmPopup(context: Context, private val content: String, private val onConfirm: () -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.popup_confirm

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_confirm_content).text = content
        findViewById<View>(R.id.tv_confirm_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_confirm_ok).setOnClickListener {
            // The action runs only from this button and only after dismiss() has been called.
            dismiss()
            onConfirm()
        }
    }
}
