/*
 * Shows the member outpatient orders in three tabbed pages: 待咨询, 待确认 and 已完成. A page's index
 * doubles as its status, for the view model's LiveData, for the order detail screen and for the
 * popups. Each page shares one adapter that lives as long as the fragment. Orders load when the
 * view is created and again on every EventRefreshOutpatient. The static current reference lets
 * changeFragmentPageToEffective switch pages from outside; it is set in onViewCreated and cleared
 * in onDestroyView.
 */
package com.renbeno.wireless.patient.mvp.ui.outpatient

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.OutPatientCompleteAdapter
import com.renbeno.wireless.patient.adapter.OutPatientConfirmAdapter
import com.renbeno.wireless.patient.adapter.OutPatientWaitAdapter
import com.renbeno.wireless.patient.mvp.model.entity.OutPatientDataEntity
import com.renbeno.wireless.patient.mvp.model.event.EventRefreshOutpatient
import com.renbeno.wireless.patient.mvp.ui.activity.DoctorSuggestActivity
import com.renbeno.wireless.patient.mvp.ui.activity.FeedbackActivity
import com.renbeno.wireless.patient.mvp.ui.activity.OutPatientOrderDetailActivity
import com.renbeno.wireless.patient.mvp.ui.dialog.DoctorMorePopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 功能描述: 会员门诊订单, 待咨询(生效中)、待确认、已完成三页; 页码即订单详情的状态
 */
class MemberOutpatientFragment : Fragment() {

    private val viewModel: OutpatientViewModel by viewModels()
    /**
     * The order must match TITLES and the detail screen's status values, since the list index is
     * used as the status throughout.
     */
    private val mAdapters: List<BaseQuickAdapter<OutPatientDataEntity.OutPatientListEntity, BaseViewHolder>> =
        listOf(OutPatientWaitAdapter(), OutPatientConfirmAdapter(), OutPatientCompleteAdapter())
    private var mViewPager: ViewPager? = null

    companion object {
        private val TITLES = arrayOf("待咨询", "待确认", "已完成")
        /**
         * Holds only the fragment whose view is alive; otherwise null, and the page switch does
         * nothing.
         */
        private var current: MemberOutpatientFragment? = null

        /** 切换到生效中(待咨询)的订单页 */
        fun changeFragmentPageToEffective() {
            // Does nothing if no fragment view exists or the pager is not built yet.
            current?.mViewPager?.currentItem = OutPatientOrderDetailActivity.STATUS_WAIT_CONSULT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_member_outpatient, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        current = this
        // status is the index in mAdapters, so the first adapter handles status 0, and so on.
        mAdapters.forEachIndexed { status, adapter ->
            adapter.setOnItemClickListener { _, _, position -> openDetail(status, position) }
            adapter.setOnItemChildClickListener { _, v, position ->
                if (v.id == R.id.fl_doctor_more) {
                    val order = mAdapters[status].data[position]
                    // The more popup's flag is true on every page except the completed one; choice
                    // 0 opens the doctor's suggestions for this order and 6 opens feedback, and
                    // other choices do nothing here.
                    val popup = DoctorMorePopup(requireContext(), status != OutPatientOrderDetailActivity.STATUS_COMPLETED, false) {
                        when (it) {
                            0 -> DoctorSuggestActivity.actionDoctorSuggest(requireActivity(), order.orderNumber)
                            6 -> FeedbackActivity.actionFeedBack(requireActivity())
                        }
                    }
                    XPopup.Builder(requireContext()).asCustom(popup).show()
                } else openDetail(status, position)
            }
            // Each status has its own LiveData; a failure only shows a toast and keeps the old
            // rows.
            viewModel.outpatientOrders[status].observe(viewLifecycleOwner) { result ->
                if (result is Result.Success) adapter.setNewData(result.data) else result.failed { toast(it.message) }
            }
        }
        mViewPager = view.findViewById<ViewPager>(R.id.view_pager_outpatient).apply {
            adapter = object : PagerAdapter() {
                override fun getCount() = TITLES.size

                override fun getPageTitle(position: Int) = TITLES[position]

                // The key returned by instantiateItem is the page view itself, so identity is the
                // right test.
                override fun isViewFromObject(view: View, obj: Any) = view == obj

                override fun instantiateItem(container: ViewGroup, position: Int): Any =
                    RecyclerView(container.context).also {
                        it.layoutManager = LinearLayoutManager(container.context)
                        it.adapter = mAdapters[position]
                        container.addView(it)
                    }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
            }
        }
        // Tab labels come from getPageTitle, which reads TITLES.
        view.findViewById<TabLayout>(R.id.tab_outpatient).setupWithViewPager(mViewPager)
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this)
        loadOrders()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshOutpatient(event: EventRefreshOutpatient) {
        loadOrders()
    }

    /**
     * Sends one request per status, 0 to 2.
     */
    private fun loadOrders() = mAdapters.indices.forEach { viewModel.outpatientOrders(it) }

    private fun openDetail(status: Int, position: Int) =
        OutPatientOrderDetailActivity.actionOrderDetail(requireActivity(), status, mAdapters[status].data[position])

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        // The check keeps a newer instance's view from being cleared by an older one being
        // destroyed.
        if (current == this) current = null
        mViewPager = null
        super.onDestroyView()
    }
}
