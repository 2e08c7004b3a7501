/*
 * A view contract that adds nothing to IView.
 */
package com.renbeno.wireless.patient.mvp.contract

import me.jessyan.art.mvp.IView

interface WebContract {
    interface View : IView
}
