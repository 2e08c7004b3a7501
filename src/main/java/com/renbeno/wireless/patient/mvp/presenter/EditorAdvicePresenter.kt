/*
 * Saves a doctor's suggestion: the params map goes to saveDoctorSuggest off the main thread, and
 * the answer comes back on the main thread as saveSuccess or saveFailed.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.EditorAdviceContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class EditorAdvicePresenter(private val appComponent: AppComponent, view: EditorAdviceContract.View) :
    BasePresenter<EditorAdviceContract.View>(view) {

    fun saveDoctorSuggest(params: HashMap<String, Any?>) {
        // The Retrofit service and the error handler are looked up from appComponent on each call
        // rather than kept in fields.
        appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)
            .saveDoctorSuggest(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(appComponent.rxErrorHandler()) {
                // A network error goes only to the RxErrorHandler; saveFailed runs just for an
                // answer isSuccessful rejects.
                override fun onNext(t: BaseResponse<String>) {
                    if (t.isSuccessful) mRootView.saveSuccess() else mRootView.saveFailed(t.message.orEmpty())
                }
            })
    }
}
