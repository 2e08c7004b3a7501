/*
 * Gets a ViewModelStore from whatever ownerProducer returns, and the cast throws
 * ClassCastException when that object is not a ViewModelStoreOwner.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    @Suppress("USELESS_CAST")
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
