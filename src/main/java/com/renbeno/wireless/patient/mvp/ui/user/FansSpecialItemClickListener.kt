/*
 * Opens SpecialActivity for the clicked special's id. That page loads everything from the id
 * alone.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.view.View
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity

/** Opens the special's page. */
internal class FansSpecialItemClickListener(private val item: SpecialDetails.Simple) : View.OnClickListener {
    override fun onClick(v: View) = SpecialActivity.start(v.context, item.id)
}
