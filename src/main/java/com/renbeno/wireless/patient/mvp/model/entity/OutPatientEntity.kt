package com.renbeno.wireless.patient.mvp.model.entity

/**
 * One outpatient slot of a schedule; prices in yuan, inventory is the places left.
 */
class OutPatientEntity(
    val id: Int,
    val fromDateTime: Long,
    val toDateTime: Long,
    val title: String? = null,
    val consultationType: Int = 0,
    val hospitalName: String? = null,
    val assignType: Int = 0,
    val inventory: Int = 0,
    val price: Int = 0,
    val actualPrice: Int = 0,
    var isCheck: Boolean = false
)
