/*
 * Generic wrapper that every ApiService call answers with.
 */
package com.renbeno.wireless.patient.mvp.model.entity

/**
 * Envelope of every backend answer. code 20000 means success; otherwise message says why.
 */
class BaseResponse<T>(
    val code: Int,
    val message: String?,
    val data: T,
) {
    /**
     * Derived from code alone: code 20001 gives false even when data is set.
     */
    val isSuccessful: Boolean
        get() = code == 20000
}
