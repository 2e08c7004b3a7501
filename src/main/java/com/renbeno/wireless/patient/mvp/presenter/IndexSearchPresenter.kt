/*
 * Searches diseases by keyword through the shared request helper, which sends the data to
 * searchSuccess and both rejected answers and network errors to searchFailed.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.IndexSearchContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter

class IndexSearchPresenter(private val appComponent: AppComponent, view: IndexSearchContract.View) :
    BasePresenter<IndexSearchContract.View>(view) {
    /**
     * Looked up once, when the presenter is built.
     */
    private val mApi = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)

    fun searchDisease(keyword: String) {
        mApi.searchDisease(keyword).request(appComponent, mRootView::searchFailed) { mRootView.searchSuccess(it) }
    }
}
