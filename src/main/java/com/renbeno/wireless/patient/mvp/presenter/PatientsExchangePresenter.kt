/*
 * Loads pages of the patients exchange and follows or unfollows a patient, all through the shared
 * request helper.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.PatientsExchangeContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter

class PatientsExchangePresenter(private val appComponent: AppComponent, view: PatientsExchangeContract.View) :
    BasePresenter<PatientsExchangeContract.View>(view) {
    private val mApi = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)

    fun loadPatientsExchange(pageNum: Int) {
        mApi.loadPatientsExchange(pageNum).request(appComponent, mRootView::loadExchangeFailed) {
            // Only the page's list reaches the view; the rest of the page data is dropped here.
            mRootView.loadExchangeSuccess(it.list)
        }
    }

    /**
     * position is not sent to the server; it is handed back so the view can update that row.
     */
    fun follow(userId: Int, position: Int) {
        mApi.followPatient(userId).request(appComponent, mRootView::followFailed) { mRootView.followSuccess(position) }
    }

    fun unFollow(userId: Int, position: Int) {
        mApi.unFollowPatient(userId).request(appComponent, mRootView::unFollowFailed) { mRootView.unFollowSuccess(position) }
    }
}
