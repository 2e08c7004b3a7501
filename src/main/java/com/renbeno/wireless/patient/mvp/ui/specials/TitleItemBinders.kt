/*
 * Two function objects that write a title string into R.id.textTitle of a row. The search variant
 * delegates to the member variant, so both row layouts need that view id.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R

/** A doctor's title chip in a member row. */
object DoctorTitleItemBinder : (BaseViewHolder, String) -> Unit {
    override fun invoke(holder: BaseViewHolder, title: String) {
        holder.setText(R.id.textTitle, title)
    }
}

/** A doctor's title chip in a member search row. */
object SearchDoctorTitleItemBinder : (BaseViewHolder, String) -> Unit by DoctorTitleItemBinder
