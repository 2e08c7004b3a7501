/*
 * Each call posts an EventRefreshAssign carrying true and the given amount on the default
 * EventBus.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import com.renbeno.wireless.patient.mvp.model.event.EventRefreshAssign

import org.greenrobot.eventbus.EventBus

object AlertInputAmountRefresh : (Double) -> Unit {
    override fun invoke(amount: Double) {
        EventBus.getDefault().post(EventRefreshAssign(true,amount))
    }
}
