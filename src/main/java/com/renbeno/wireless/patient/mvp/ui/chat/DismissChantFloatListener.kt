/*
 * Click listener that dismisses the EasyFloat window registered under the tag "chant_float".
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.view.View

import com.lzf.easyfloat.EasyFloat

class DismissChantFloatListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EasyFloat.dismiss("chant_float")
    }

}
