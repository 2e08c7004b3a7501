/*
 * The outcome of a load: Success carries data with state 1, Error carries an exception with state
 * 2 and null data. success creates a typed Result, and failed runs a block only for errors.
 */
package com.renbeno.service.api

/**
 * A load's outcome, read either as `is Result.Success` or through `state`, with `data` in both.
 * Success is open and not generic so that `is Result.Success` also compiles on an observer's bare
 * type parameter; `data` keeps the type of the Result it came from. Build one with [success].
 */
sealed class Result<out T>(val state: Int, val data: T?) {
    open class Success(data: Any?) : Result<Any?>(STATUS_SUCCESS, data)

    class Error(val exception: Exception) : Result<Nothing>(STATUS_ERROR, null)

    companion object {
        const val STATUS_SUCCESS = 1
        const val STATUS_ERROR = 2

        @Suppress("UNCHECKED_CAST")
        fun <T> success(data: T): Result<T> = Success(data) as Result<T>
    }
}

inline fun Result<*>.failed(block: (Exception) -> Unit) {
    // Runs block only for Error; Success is ignored.
    if (this is Result.Error) block(exception)
}
