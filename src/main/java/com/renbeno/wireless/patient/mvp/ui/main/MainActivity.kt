package com.renbeno.wireless.patient.mvp.ui.main

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.renbeno.wireless.patient.databinding.ActivityMainNewBinding
import com.renbeno.wireless.patient.mvp.ui.outpatient.MemberOutpatientFragment

/**
 * 功能描述: 首页, 底部五个导航项, 同一时间只选中一个
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMainNewBinding

    private val navigationItems by lazy {
        with(binding) { listOf(navigationIndex, navigationMember, navigationMessages, navigationMoments, navigationProfile) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navigationItems.forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        navigationItems.forEach { it.isChecked = it == v }
        if (v == binding.navigationMember) supportFragmentManager.beginTransaction().replace(binding.pager.id, MemberOutpatientFragment()).commit()
    }
}
