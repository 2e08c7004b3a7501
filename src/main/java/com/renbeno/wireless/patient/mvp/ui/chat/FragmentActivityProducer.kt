/*
 * Returns the fragment's host activity on demand, and requireActivity throws IllegalStateException
 * when the fragment is not attached.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class FragmentActivityProducer(val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
