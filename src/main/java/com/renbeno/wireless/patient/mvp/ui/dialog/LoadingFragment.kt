/*
 * A dialog fragment that shows the loading layout. Callers create it through getInstance and show
 * it under a fixed tag.
 */
package com.renbeno.wireless.patient.mvp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renbeno.wireless.patient.R

/** A spinner over the screen while something loads. */
class LoadingFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_loading, container, false)

    /**
     * The constant tag lets a caller find this dialog again with findFragmentByTag to dismiss it.
     */
    fun show(manager: FragmentManager) = show(manager, "loading")

    companion object {
        fun getInstance() = LoadingFragment()
    }
}
