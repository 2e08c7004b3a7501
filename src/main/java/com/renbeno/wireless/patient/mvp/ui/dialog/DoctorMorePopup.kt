/*
 * Shows a bottom popup of doctor-related actions and reports the tapped one to a callback as an
 * integer code, then closes. The secondary constructor stores the callback and two flags before
 * the popup is built, and onCreate reads those flags to choose which member section is shown and
 * whether the team entry appears.
 */
package com.renbeno.wireless.patient.mvp.ui.dialog

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.renbeno.wireless.patient.R

class DoctorMorePopup(context: Context) : BottomPopupView(context), View.OnClickListener {

    /**
     * Stays a no-op when only the one-argument constructor is used, in which case both flags are
     * false.
     */
    private var mCallBack: (Int) -> Unit = {}
    private var mStatus = false
    private var mShowTeam = false

    constructor(
        context: Context, status: Boolean, showTeam: Boolean,
        callback: (Int) -> Unit
    ) : this(context) {
        this.mCallBack = callback
        this.mStatus = status
        this.mShowTeam = showTeam
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Codes run 0 to 7; both share entries send 4, so the caller cannot tell them apart.
            R.id.tv_doctor_suggest -> mCallBack.invoke(0)
            R.id.tv_limit_consult -> mCallBack.invoke(1)
            R.id.tv_subscribe_outpatient -> mCallBack.invoke(2)
            R.id.tv_doctor_team -> mCallBack.invoke(3)
            R.id.tv_share_doctor_card -> mCallBack.invoke(4)
            R.id.tv_doctor_comment -> mCallBack.invoke(5)
            R.id.tv_share_in_doctor_card -> mCallBack.invoke(4)
            R.id.tv_complaint_doctor -> mCallBack.invoke(6)
            R.id.tv_order_delete -> mCallBack.invoke(7)
        }
        // Dismisses on every click, including ids not listed above, which send no code.
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Without mStatus the valid-member block is hidden and the invalid-member block shown
        // instead.
        if (!mStatus) {
            findViewById<LinearLayout>(R.id.ll_member_valid).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_member_invalid).visibility = View.VISIBLE

        }
        if (!mShowTeam) {
            findViewById<TextView>(R.id.tv_doctor_team).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tv_doctor_suggest).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_limit_consult).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_subscribe_outpatient).setOnClickListener(this)
        // The team entry gets its listener even when hidden, which has no effect while it is gone.
        findViewById<TextView>(R.id.tv_doctor_team).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_share_doctor_card).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_doctor_comment).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_share_in_doctor_card).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_complaint_doctor).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_order_delete).setOnClickListener(this)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_layout_doctor_more
    }
}
