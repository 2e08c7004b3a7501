package com.renbeno.wireless.patient.mvp.ui.goods

/** The specialty (store) a goods belongs to. */
data class Specialty(val id: Int, val name: String?, val avatar: String?, val score: Double)
