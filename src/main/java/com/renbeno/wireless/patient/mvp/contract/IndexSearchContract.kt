/*
 * View callbacks for a disease search; the success list is nullable, so handle null as well as
 * empty.
 */
package com.renbeno.wireless.patient.mvp.contract

import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity
import me.jessyan.art.mvp.IView

interface IndexSearchContract {
    interface View : IView {
        fun searchSuccess(data: List<DiseaseEntity>?)
        fun searchFailed(message: String)
    }
}
