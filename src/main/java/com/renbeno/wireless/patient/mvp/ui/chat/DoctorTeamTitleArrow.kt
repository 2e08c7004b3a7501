/*
 * Sets only the title view's right compound drawable from isOpen: icon_collasped_team when true,
 * icon_expanded_team when false. The left, top and bottom drawables are passed as 0.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import com.renbeno.core.extensions.setCompoundDrawables
import com.renbeno.wireless.patient.R

class DoctorTeamTitleArrow(private val fragment: DoctorChatFragment) : (Boolean) -> Unit {
    override fun invoke(isOpen: Boolean) {
        fragment.titleBar.titleView.setCompoundDrawables(
            0,
            0,
            if (isOpen) R.drawable.icon_collasped_team else R.drawable.icon_expanded_team,
            0
        )
    }
}
