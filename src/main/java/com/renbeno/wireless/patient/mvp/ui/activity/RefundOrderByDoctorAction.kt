/*
 * Menu action that asks the presenter to refund this order on the doctor's side, by order number.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

internal class RefundOrderByDoctorAction(val activity: OutPatientOrderDetailActivity): () -> Unit {
    override fun invoke() {
        activity.detailPresenter?.refundOrderByDoctor(activity.mOutpatientData.orderNumber)
    }
}
