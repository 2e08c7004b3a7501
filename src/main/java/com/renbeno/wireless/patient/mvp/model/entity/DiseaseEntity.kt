/*
 * Serializable, so a picked disease can travel in an Intent or Bundle and rides in
 * EventDiseaseSearch.
 */
package com.renbeno.wireless.patient.mvp.model.entity

import java.io.Serializable

/**
 * 疾病; isChecked is the picker's selection, not stored.
 */
class DiseaseEntity(val diseaseId: Int, val cnFullName: String) : Serializable {
    /**
     * Starts false on every new instance.
     */
    var isChecked = false
}
