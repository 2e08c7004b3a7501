/*
 * Shows a paged list of recommended patients with a follow toggle on each row and a local search
 * filter. The presenter loads pages, and loadExchangeSuccess appends each page to mPatientList,
 * the full loaded list. The adapter shows only the entries that match the search text. Follow
 * requests carry the bean's index in mPatientList, and the success callbacks use that index to
 * change isFollowed and refresh the row. The page number goes up before each load-more request and
 * goes back down when a later page fails.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.PatientExchangeAdapter
import com.renbeno.wireless.patient.mvp.contract.PatientsExchangeContract
import com.renbeno.wireless.patient.mvp.model.entity.RecommendPatientsEntity
import com.renbeno.wireless.patient.mvp.model.entity.RecommendPatientsEntity.ListBean
import com.renbeno.wireless.patient.mvp.presenter.PatientsExchangePresenter
import com.renbeno.wireless.patient.mvp.ui.listener.BaseTextWatcher
import com.renbeno.wireless.patient.mvp.ui.popupwindow.ConfirmPopup
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

import kotlinx.android.synthetic.main.activity_patient_exchange.*

import me.jessyan.art.utils.ArtUtils

class PatientsExchangeActivity : BaseMVPActivity<PatientsExchangePresenter?>(), PatientsExchangeContract.View, View.OnClickListener {
    private lateinit var mPatientsExchangeAdapter: PatientExchangeAdapter
    /**
     * The page number last requested. It starts at 1, and the load-more listener raises it before
     * each request.
     */
    private var mPatientsPageNum = 1
    /**
     * Every loaded patient in load order, unfiltered. Search filters and follow callbacks work
     * from this list.
     */
    private var mPatientList: MutableList<RecommendPatientsEntity.ListBean> = ArrayList()

    override fun followSuccess(position: Int) {
        // The position indexes mPatientList, which a search does not change, so the flag survives
        // a later search filter; the row is refreshed where the current data shows the bean.
        val listBean = mPatientList[position]
        listBean.isFollowed = true
        mPatientsExchangeAdapter.notifyItemChanged(mPatientsExchangeAdapter.data.indexOf(listBean))
    }

    override fun followFailed(message: String) {
        showMessage(message)
    }

    /**
     * Does what followSuccess does, but clears the flag on the bean at that mPatientList index and
     * refreshes its displayed row.
     */
    override fun unFollowSuccess(position: Int) {
        val listBean = mPatientList[position]
        listBean.isFollowed = false
        mPatientsExchangeAdapter.notifyItemChanged(mPatientsExchangeAdapter.data.indexOf(listBean))
    }

    override fun unFollowFailed(message: String) {
        showMessage(message)
    }

    /**
     * This listener is set only on the toolbar back button (in initData), so a click closes the
     * screen.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_toolbar_back) {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_patient_exchange
    }

    override fun obtainPresenter(): PatientsExchangePresenter {
        return PatientsExchangePresenter(ArtUtils.obtainAppComponentFromContext(this), this)
    }

    override fun loadExchangeSuccess(data: List<RecommendPatientsEntity.ListBean>) {
        // Every page is kept in full, including entries the current search hides, so a later
        // change to the search text can show them.
        mPatientList.addAll(data)
        if (data.isNotEmpty()) {
            // The first page replaces the adapter content. Later pages are appended. Either shows
            // only the patients that match the search text.
            if (mPatientsPageNum == 1) {
                // With empty search text every bean matches. For example, a 10-patient first page
                // shows all 10 rows.
                mPatientsExchangeAdapter.setNewData(data.filter(::matchesSearch))
            } else {
                mPatientsExchangeAdapter.addData(data.filter(::matchesSearch))
            }
            mPatientsExchangeAdapter.loadMoreComplete()
        } else {
            // An empty page means no more data, so paging stops. This includes an empty first
            // page.
            mPatientsExchangeAdapter.loadMoreEnd(true)
        }
    }

    /**
     * A failed first page leaves the page number at 1, and there is no load-more retry for it.
     */
    override fun loadExchangeFailed(message: String) {
        showMessage(message)
        // A failed later page is asked for again when the load-more row is tapped.
        if (mPatientsPageNum > 1) {
            mPatientsPageNum--
            mPatientsExchangeAdapter.loadMoreFail()
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        recycler_view_exchange.layoutManager = LinearLayoutManager(this)
        (recycler_view_exchange.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mPatientsExchangeAdapter = PatientExchangeAdapter()
        recycler_view_exchange.addItemDecoration(CommonItemDecoration(20))
        recycler_view_exchange.adapter = mPatientsExchangeAdapter
        mPresenter?.loadPatientsExchange(mPatientsPageNum)
        mPatientsExchangeAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            // The counter moves to the requested page before the call. On the first load-more,
            // loadExchangeSuccess therefore sees 2 and appends instead of replacing.
            mPresenter?.loadPatientsExchange(++mPatientsPageNum)
        }, recycler_view_exchange)
        mPatientsExchangeAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // After a search, adapter data is a filtered subset, so the position does not
                // match mPatientList; the requests carry the bean's index in mPatientList.
                val listBean = mPatientsExchangeAdapter.data[position]
                if (view != null && view.id == R.id.cb_exchange_state) {
                    // Unfollowing asks for confirmation in a popup and sends the request only from
                    // its confirm callback. Following is sent at once.
                    if (listBean.isFollowed) {
                        XPopup.Builder(this@PatientsExchangeActivity)
                                .asCustom(ConfirmPopup(this@PatientsExchangeActivity, "您确定要取消关注吗?") {
                                    mPresenter?.unFollow(listBean.userId, mPatientList.indexOf(listBean))
                                }).show()
                    } else {
                        mPresenter?.follow(listBean.userId, mPatientList.indexOf(listBean))
                    }
                }
            }
        })
        // Row taps read the bean from the displayed, possibly filtered, data and open the patient
        // centre for its userId.
        mPatientsExchangeAdapter.setOnItemClickListener { _, _, position ->
            val listBean = mPatientsExchangeAdapter.data[position]
            PatientCenterActivity.actionPatientCenter(this@PatientsExchangeActivity, listBean.userId)
        }
        // Each text change rebuilds the adapter data from all loaded patients, so the search can
        // narrow or widen without reloading.
        ed_search_patient.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Show loaded patients whose nickname or disease name contains the search text
                mPatientsExchangeAdapter.setNewData(mPatientList.filter(::matchesSearch))
            }
        })
    }

    /**
     * Case-sensitive substring match on nickname or diseaseCnName. A null disease name counts as
     * no match, and empty text matches every bean.
     */
    private fun matchesSearch(bean: ListBean): Boolean {
        val text = ed_search_patient.text.toString()
        return bean.nickname.contains(text) || (bean.diseaseCnName?.contains(text) ?: false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        iv_toolbar_back.setOnClickListener(this)
        tv_toolbar_title.text = resources.getString(R.string.txt_patient_exchange)
    }

    /**
     * Failure messages from loading, following and unfollowing are shown as a snackbar.
     */
    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    companion object {
        /**
         * Starts this screen from the given activity. No extras are passed, because the screen
         * loads its own data.
         */
        fun actionPatientExchange(activity: Activity) {
            activity.startActivity(Intent(activity, PatientsExchangeActivity::class.java))
        }
    }
}
