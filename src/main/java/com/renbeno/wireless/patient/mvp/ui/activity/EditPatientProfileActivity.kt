/*
 * Shows a web page inside the base web screen's container and closes once the page reports a
 * successful profile update. The page calls the bridge handler registered in initData, which posts
 * EventRefreshPersonal(true) so that listeners can reload personal data, then finishes the
 * activity.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.event.EventRefreshPersonal

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.android.synthetic.main.activity_base_web.*

import org.greenrobot.eventbus.EventBus

/**

@Description: 编辑患者资料

 */
class EditPatientProfileActivity : BaseWebActivity() {

  override fun getParentView(): ViewGroup {
    return fl_web_container
  }


  // Guards against the page reporting success more than once
  private val successReported = AtomicBoolean(false)

  override fun initData(savedInstanceState: Bundle?) {
    mBridgeWebView.registerHandler("updateUserInfoSuccess") { _, _ ->
      if (successReported.compareAndSet(false, true)) {
        EventBus.getDefault().post(EventRefreshPersonal(true))
        finish()
      }
    }
  }

  override fun getLayoutId(): Int = R.layout.activity_base_web


  override fun getUrl(): String {
    return "http://h5.example:9999/#/mine/patient/intro"
  }


  companion object {
    fun actionEditProfile(activity: Context) {
      activity.startActivity(Intent(activity, EditPatientProfileActivity::class.java))
    }
  }
}
