/*
 * Closes the voters tip popup when the view it is set on is tapped.
 */
package com.renbeno.wireless.patient.mvp.ui.moments

import android.view.View

class VotersTipPopupCloseListener(private val popup: VotersTipPopupView) : View.OnClickListener {
    override fun onClick(v: View?) = popup.dismiss()
}
