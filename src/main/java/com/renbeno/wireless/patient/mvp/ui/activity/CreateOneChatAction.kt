/*
 * Menu action that asks the detail activity's presenter to open a one-to-one chat with the order's
 * seller.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

internal class CreateOneChatAction(private val activity: OutPatientOrderDetailActivity): () -> Unit {
    override fun invoke() {
        activity.detailPresenter?.createOneChat(activity.mOutpatientData.sellerUid)
    }
}
