package com.renbeno.wireless.patient.mvp.model.entity

/**
 * The slots of one day, checked as a group.
 */
class MultiOutPatientEntity(var patientList: List<OutPatientEntity>, var isCheck: Boolean = false)
