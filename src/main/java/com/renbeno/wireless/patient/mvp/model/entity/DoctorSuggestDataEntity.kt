package com.renbeno.wireless.patient.mvp.model.entity

import java.io.Serializable

/**
 * 医生对一个订单的建议
 */
class DoctorSuggestDataEntity(
    val id: Int,
    val patientId: Int,
    val doctorUid: Int,
    val medication: String?,
    val attention: String?,
    val foodSuggestion: String?,
    val recoveryGuide: String?,
    val otherSuggestion: String?
) : Serializable
