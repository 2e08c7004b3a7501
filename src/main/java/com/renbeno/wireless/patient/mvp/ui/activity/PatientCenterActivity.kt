/*
 * Opens a patient's web page: the user id from the intent is put into the page address, and the
 * base class adds the web view and loads it.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout

import com.renbeno.wireless.patient.R

/**
 * 病友主页: the patient's page on the web host, by user id.
 */
class PatientCenterActivity : BaseWebActivity() {

    override fun getParentView(): ViewGroup = findViewById<FrameLayout>(R.id.fl_web_container)

    /**
     * A missing extra gives 0, which still goes into the address as the userId parameter.
     */
    override fun getUrl(): String = "http://h5.example:9999/#/patient/center?userId=${intent.getIntExtra(KEY_USER_ID, 0)}"

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun getLayoutId(): Int = R.layout.activity_base_web

    companion object {
        /**
         * Shared by the launcher and getUrl, so the extra written is the one read.
         */
        private const val KEY_USER_ID = "userId"

        fun actionPatientCenter(activity: Activity, userId: Int) {
            activity.startActivity(Intent(activity, PatientCenterActivity::class.java).putExtra(KEY_USER_ID, userId))
        }
    }
}
