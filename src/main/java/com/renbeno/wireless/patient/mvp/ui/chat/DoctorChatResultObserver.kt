/*
 * Observer that matches Result.Success but takes no action for it or for any other value.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import androidx.lifecycle.Observer

import com.renbeno.service.api.Result

class DoctorChatResultObserver<T> : Observer<T> {
    override fun onChanged(result: T) {

        when (result) {
            is Result.Success -> {

            }
        }
    }

}
