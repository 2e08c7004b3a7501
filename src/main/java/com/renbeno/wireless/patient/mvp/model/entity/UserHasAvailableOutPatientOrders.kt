/*
 * The answer of userHasAvailableOutPatientOrders for one buyer and seller pair.
 */
package com.renbeno.wireless.patient.mvp.model.entity

class UserHasAvailableOutPatientOrders(val hasOutPatientOrderInProgress: Boolean)
