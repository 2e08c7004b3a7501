/*
 * Saves a user's edited fields: the map is sent for userId through the shared request helper,
 * which reports updateSuccess, or updateFailed with a message for a rejected answer or a network
 * error.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.PersonBannerContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter

class PersonBannerPresenter(private val appComponent: AppComponent, view: PersonBannerContract.View) :
    BasePresenter<PersonBannerContract.View>(view) {
    private val mApi = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)

    fun updateUserInfo(userId: Int, params: HashMap<String, Any>) {
        mApi.updateUserInfo(userId, params).request(appComponent, mRootView::updateFailed) { mRootView.updateSuccess() }
    }
}
