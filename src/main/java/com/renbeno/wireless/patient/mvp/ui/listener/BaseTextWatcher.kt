/*
 * Implements TextWatcher with empty bodies, so subclasses override only the callback they need.
 */
package com.renbeno.wireless.patient.mvp.ui.listener

import android.text.Editable
import android.text.TextWatcher

/** A TextWatcher that does nothing until a subclass overrides what it needs. */
open class BaseTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {}
}
