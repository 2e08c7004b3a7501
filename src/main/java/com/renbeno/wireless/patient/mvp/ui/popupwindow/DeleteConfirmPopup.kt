/*
 * A bottom sheet with cancel and delete buttons. Both buttons close the sheet, and only delete
 * then runs the given action.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BottomPopupView
import com.renbeno.wireless.patient.R

/** "删除" / "取消" sheet; [onConfirm] runs on delete. */
class DeleteConfirmPopup(context: Context, private val onConfirm: () -> Unit) : BottomPopupView(context) {
    override fun getImplLayoutId() = R.layout.popup_delete_confirm

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tv_delete_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.tv_delete_confirm).setOnClickListener {
            // Cancel never reaches the action; delete calls it once after closing.
            dismiss()
            onConfirm()
        }
    }
}
