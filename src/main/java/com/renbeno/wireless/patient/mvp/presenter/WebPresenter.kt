/*
 * Serves the web screens; its one call reports a push open through the shared request helper.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.WebContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter

class WebPresenter(private val appComponent: AppComponent, view: WebContract.View) : BasePresenter<WebContract.View>(view) {
    private val mApi = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)

    /** Counts an open of the pushed page [taskId]; nothing is shown either way. */
    fun pushCount(taskId: String) {
        // Both callbacks are empty, but a network error still reaches the RxErrorHandler through
        // super.onError.
        mApi.pushCount(taskId).request(appComponent, {}) {}
    }
}
