package com.renbeno.wireless.patient.mvp.model.entity

/**
 * A doctor as a search result lists him.
 */
class SimpleInfoEntity(
    val avatar: String?,
    val name: String?,
    val nickname: String?,
    val disease: String?,
    val treatment: String?,
    val score: Int
)
