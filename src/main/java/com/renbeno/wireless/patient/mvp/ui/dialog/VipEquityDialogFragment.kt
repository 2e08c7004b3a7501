/*
 * Presents a transparent, title-less bottom sheet with two service actions, reporting 0 for the
 * equity setting and 1 for the service row before dismissing. show stores the callback and the
 * status flag, and onActivityCreated then labels the service row from that flag and attaches the
 * click listeners.
 */
package com.renbeno.wireless.patient.mvp.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renbeno.wireless.patient.R

class VipEquityDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private var mCallBack: (Int) -> Unit = {}
    /**
     * When true the service row shows txt_close_service, otherwise txt_open_service; it is set
     * only through show.
     */
    private var mStatusFlag = false

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_setting_equity -> mCallBack.invoke(0)
            R.id.ll_close_service -> mCallBack.invoke(1)
        }
        // Dismisses after any click; the callback runs first, while the fragment is still showing.
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
         val tvService =requireView().findViewById<AppCompatTextView>(R.id.tv_service_status)
        tvService.text = if (mStatusFlag) resources.getString(R.string.txt_close_service)
        else resources.getString(R.string.txt_open_service)
        requireView().findViewById<LinearLayout>(R.id.ll_setting_equity).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_close_service).setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_layout_vip_equity, container, false)
    }

    fun show(manager: FragmentManager, statusFlag: Boolean, callback: (Int) -> Unit) {
        this.mCallBack = callback
        this.mStatusFlag = statusFlag
        // Both flag and callback must be set before super.show, because onActivityCreated reads
        // mStatusFlag when the sheet is built.
        super.show(manager, "pf")
    }
}
