/*
 * Returns the wrapped fragment itself each time it is invoked.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
