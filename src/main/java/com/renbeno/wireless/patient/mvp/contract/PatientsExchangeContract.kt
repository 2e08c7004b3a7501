/*
 * View callbacks for a page of recommended patients and for following or unfollowing one of them.
 */
package com.renbeno.wireless.patient.mvp.contract

import com.renbeno.wireless.patient.mvp.model.entity.RecommendPatientsEntity
import me.jessyan.art.mvp.IView

interface PatientsExchangeContract {
    interface View : IView {
        /**
         * The success callbacks carry back a list position rather than a user id, so the view
         * updates that row directly.
         */
        fun followSuccess(position: Int)
        fun followFailed(message: String)
        fun unFollowSuccess(position: Int)
        fun unFollowFailed(message: String)
        fun loadExchangeSuccess(data: List<RecommendPatientsEntity.ListBean>)
        fun loadExchangeFailed(message: String)
    }
}
