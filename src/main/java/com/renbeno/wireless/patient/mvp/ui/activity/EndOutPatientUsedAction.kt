/*
 * Menu action that asks the presenter to end use of this outpatient order, identified by order
 * number.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

internal class EndOutPatientUsedAction(private val activity: OutPatientOrderDetailActivity): () -> Unit {
    override fun invoke() {
        activity.detailPresenter?.endOutPatientUsed(activity.mOutpatientData.orderNumber)
    }
}
