/*
 * Hosts two GoodsFragment pages in a ViewPager2 and links them to a TabLayout whose tabs are
 * custom TextViews, with the selected tab colored color_3 and the others color_7. onCreate wires
 * the back button and then runs initFragmentList, which fills mFragments, registers the page
 * callback, sets the adapter and attaches the TabLayoutMediator. The nullable tab field is shared
 * by setup and changeCallback, which dereferences it with !!. It is assigned before the callback
 * is registered, so any page-selected event sees a tab layout.
 */
package com.renbeno.wireless.patient.mvp.ui.goodsmanager

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R

class AddGoodsManagerAct: BaseActivity() {

    override fun getLayoutId() :Int{
        return R.layout.activity_goods_list
    }

    /**
     * The adapter hands out these exact instances by position, so their order must match
     * mTitleList, e.g. position 1 is GoodsFragment.create(2) titled "精选商品".
     */
    private val mFragments = ArrayList<Fragment>()
    // 标题
    private val mTitleList = arrayListOf("合作", "精选商品")

    private var tab : TabLayout? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        infoInit()
        initFragmentList()
    }

    private fun infoInit() {
        findViewById<AppCompatImageView>(R.id.ivToolbarTack).setOnClickListener {
            onBackPressed()
        }
    }

    private fun initFragmentList() {
        var viewPager = findViewById<ViewPager2>(R.id.viewpager2)
        mFragments.add(GoodsFragment.create(1))
        mFragments.add(GoodsFragment.create(2))
        tab = findViewById(R.id.tabLayout)
        // Registered only after tab is assigned, because onPageSelected reads tab!! on every page
        // change.
        viewPager?.registerOnPageChangeCallback(changeCallback)
        viewPager?.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getItemCount(): Int {
                return mFragments.size
            }
        }

        // The mediator asks for one tab per adapter position and reads mTitleList[position], so
        // mTitleList needs at least as many entries as mFragments.
        tab!!.let { tabLayout ->
            TabLayoutMediator(tabLayout, viewPager!!){tab, position ->
                TextView(this).let { textView ->
                    textView.text = mTitleList[position]
                    textView.textSize = 14f
                    textView.setPadding(0, 0, 0, 5)
                    textView.gravity = Gravity.CENTER
                    //设置第一个text的颜色
                    if (tab.position === 0) {
                        textView.setTextColor(resources.getColor(R.color.color_3))
                    } else {
                        textView.setTextColor(resources.getColor(R.color.color_7))
                    }
                    // onPageSelected later casts this custom view back to TextView to recolor it,
                    // so a tab left without a TextView here would just skip recoloring.
                    tab.customView = textView
                }
            }.attach()
        }

        // A transparent ripple removes the touch highlight on tabs, so color is the only sign of
        // selection.
        tab?.tabRippleColor = ColorStateList.valueOf(resources.getColor(android.R.color.transparent))
    }

    private val changeCallback = object : ViewPager2.OnPageChangeCallback() {

        // Every tab is recolored on each selection; e.g. swiping to page 1 turns tab 1 color_3 and
        // tab 0 color_7.
        override fun onPageSelected(position: Int) {
            val tabCount = tab!!.tabCount
            for (i in 0 until tabCount) {
                val tab = tab!!.getTabAt(i)
                val view = tab!!.customView as TextView?
                if (tab.position === position) {
                    view?.setTextColor(resources.getColor(R.color.color_3))
                } else {
                    view?.setTextColor(resources.getColor(R.color.color_7))
                }
            }
        }
    }
}
