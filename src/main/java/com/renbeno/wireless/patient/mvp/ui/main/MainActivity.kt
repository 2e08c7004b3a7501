/*
 * Runs the home screen with five bottom navigation items. A tap checks only that item: the member
 * item swaps MemberOutpatientFragment into the pager container, and the others start their own
 * activities. On creation it may show a one-time privacy consent popup, depending on a flag kept
 * in MMKV.
 */
package com.renbeno.wireless.patient.mvp.ui.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.renbeno.wireless.patient.databinding.ActivityMainNewBinding
import com.renbeno.wireless.patient.mvp.ui.activity.EditPatientProfileActivity
import com.renbeno.wireless.patient.mvp.ui.activity.IndexDiseaseSearchActivity
import com.renbeno.wireless.patient.mvp.ui.activity.PatientsExchangeActivity
import com.renbeno.wireless.patient.mvp.ui.activity.RecentReplyActivity
import com.renbeno.wireless.patient.mvp.ui.outpatient.MemberOutpatientFragment
import com.renbeno.wireless.patient.mvp.ui.popupwindow.ConfirmPopup
import com.tencent.mmkv.MMKV

/**
 * 功能描述: 首页, 底部五个导航项, 同一时间只选中一个
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMainNewBinding

    /**
     * Lazy, because binding is set only in onCreate; the order here is the order of the bar.
     */
    private val navigationItems by lazy {
        with(binding) { listOf(navigationIndex, navigationMember, navigationMessages, navigationMoments, navigationProfile) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navigationItems.forEach { it.setOnClickListener(this) }
        // Checked on every onCreate; the flag decides whether anything shows.
        showPrivacyPop()
    }

    /**
     * Asks for consent once; GlobApplication starts its SDKs from the next start on.
     */
    private fun showPrivacyPop() {
        // The key is used exactly as written here.
        if (MMKV.defaultMMKV().getBoolean("isShowPriacyPop", false)) return
        XPopup.Builder(this).asCustom(ConfirmPopup(this, "请阅读并同意《用户协议》和《隐私政策》，我们将按照协议为您提供服务") {
            // The flag is written only inside the lambda given to ConfirmPopup, so until that runs
            // the popup returns on every start.
            MMKV.defaultMMKV().putBoolean("isShowPriacyPop", true)
        }).show()
    }

    override fun onClick(v: View) {
        // Checks the tapped item and unchecks the other four, so exactly one stays selected.
        navigationItems.forEach { it.isChecked = it == v }
        when (v) {
            binding.navigationIndex -> IndexDiseaseSearchActivity.actionIndexSearch(this)
            binding.navigationMessages -> RecentReplyActivity.actionDoctorReplay(this)
            // A new fragment replaces the old one each time the item is tapped.
            binding.navigationMember -> supportFragmentManager.beginTransaction().replace(binding.pager.id, MemberOutpatientFragment()).commit()
            binding.navigationMoments -> PatientsExchangeActivity.actionPatientExchange(this)
            binding.navigationProfile -> EditPatientProfileActivity.actionEditProfile(this)
        }
    }
}
