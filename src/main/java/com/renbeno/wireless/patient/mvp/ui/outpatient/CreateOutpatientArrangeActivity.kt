/*
 * Creates an outpatient arrangement. Tapping the hospital button opens HospitalSearchPopup, which
 * gets this activity twice, as context and as owner. setButtonText replaces the button's label.
 */
package com.renbeno.wireless.patient.mvp.ui.outpatient

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.renbeno.core.extensions.viewModels
import com.renbeno.wireless.patient.R

/**
 * 功能描述: 创建门诊安排; 医院由 HospitalSearchPopup 选择
 */
class CreateOutpatientArrangeActivity : AppCompatActivity() {

    val viewModel: OutpatientViewModel by viewModels()

    /**
     * Lazy so that findViewById runs only after setContentView in onCreate.
     */
    private val btnHospital by lazy { findViewById<TextView>(R.id.btnHospital) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_outpatient_arrange)
        btnHospital.setOnClickListener {
            XPopup.Builder(this).asCustom(HospitalSearchPopup(this, this)).show()
        }
    }

    fun setButtonText(text: String) {
        btnHospital.text = text
    }
}
