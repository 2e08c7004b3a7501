/*
 * Opens the fragment's amount input popup for the given avatar with the team's reference price and
 * freeze amount, each 0.0 when team info is null.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

class DoctorTeamAvatarPopup(private val fragment: DoctorChatFragment) : (String) -> Unit {
    override fun invoke(avatar: String) {
        fragment.alertInputAmountPopup(
            avatar,
            fragment.mTeamBasicInfo?.referencePrice ?: 0.0,
            fragment.mTeamBasicInfo?.freezeAmount  ?: 0.0)

    }
}
