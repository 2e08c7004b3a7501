/*
 * Binds a group header row with its name and a modify control, and passes clicks on that control
 * to SpecialGroupClickListener.
 */
package com.renbeno.wireless.patient.mvp.ui.specials

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.specials.SpecialGroup

internal class SpecialGroupBinder(val adapter: SpecialMemberAdapter) : (BaseViewHolder, SpecialGroup) -> Unit {

    override fun invoke(holder: BaseViewHolder, item: SpecialGroup) {
        holder.setText(com.renbeno.R.id.text, item.name)
        val isOwner = adapter.specialDetails.owner == 1
        // The modify control is shown only when the viewer is the owner and the group id is
        // positive, so a group with id 0 or below never gets it.
        holder.setGone(R.id.modifyGroup, isOwner && item.id > 0)
        holder.getView<View>(R.id.modifyGroup)?.setOnClickListener(SpecialGroupClickListener(this, item))
    }
}
