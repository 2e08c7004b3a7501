/*
 * Presents a transparent, title-less bottom sheet with three package actions and reports the
 * choice to a callback as 0, 1 or 2 before dismissing. Callers go through show(manager, callback),
 * which stores the callback before the fragment is shown; listeners are attached in
 * onActivityCreated once the inflated view exists.
 */
package com.renbeno.wireless.patient.mvp.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renbeno.wireless.patient.R

class PackageDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private var mCallBack: (Int) -> Unit = {}

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_super_vip -> mCallBack.invoke(0)
            R.id.ll_add_normal_vip -> mCallBack.invoke(1)
            R.id.ll_delete_package -> mCallBack.invoke(2)
        }
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.ll_add_super_vip).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_add_normal_vip).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_delete_package).setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        // requestFeature has to run before the dialog gets its content view, which happens after
        // this view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_layout_package, container, false)
    }

    fun show(manager: FragmentManager, callback: (Int) -> Unit) {
        this.mCallBack = callback
        // Shown under the tag "pf", the same tag VipEquityDialogFragment uses.
        super.show(manager, "pf")
    }
}
