/*
 * Plain event classes, each carrying one flag or value to its receiver.
 */
package com.renbeno.wireless.patient.mvp.model.event

import com.renbeno.wireless.patient.mvp.model.entity.DiseaseEntity

// EventBus events; each says what should reload.

class EventRefreshPersonal(val isRefresh: Boolean)

class EventRefreshMyTeam(val isRefresh: Boolean)

class EventRefreshOutpatient(val isRefresh: Boolean)

class EventMsgRead(val isRead: Boolean)

/**
 * The only event that carries an amount along with its flag.
 */
class EventRefreshAssign(val isRefresh: Boolean, val amount: Double)

/**
 * Carries the picked DiseaseEntity itself, which is Serializable.
 */
class EventDiseaseSearch(val disease: DiseaseEntity)
