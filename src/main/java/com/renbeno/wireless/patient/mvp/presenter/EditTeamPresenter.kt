/*
 * Sends a team's edited details and fetches upload tokens for a file, both on an IO thread, with
 * results handed to the view on the main thread. Each answer is split on isSuccessful into the
 * view's success or failed method, and a null message is passed as an empty string.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.EditTeamContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.qiniu.QiniuTokenEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class EditTeamPresenter(appComponent: AppComponent, view: EditTeamContract.View) :
    BasePresenter<EditTeamContract.View>(view) {

    private val mApiService = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)
    /**
     * Shared by both calls; the ErrorHandleSubscriber base sends network errors here.
     */
    private val mErrorHandler = appComponent.rxErrorHandler()

    /**
     * Only answers reach the view: a network error goes to the RxErrorHandler alone, so
     * updateFailed is not called for it.
     */
    fun updateDoctorTeamInfo(params: HashMap<String, Any>) {
        mApiService.updateDoctorTeamInfo(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                override fun onNext(t: BaseResponse<String>) {
                    if (t.isSuccessful) mRootView.updateSuccess() else mRootView.updateFailed(t.message ?: "")
                }
            })
    }

    fun loadQiniuTokens(fileName: String) {
        mApiService.loadQiniuTokens(fileName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<QiniuTokenEntity>>(mErrorHandler) {
                override fun onNext(t: BaseResponse<QiniuTokenEntity>) {
                    if (t.isSuccessful) mRootView.getTokenSuccess(t.data) else mRootView.getTokenFailed(t.message ?: "")
                }

                // Unlike the update, getTokenFailed fires both for a rejected answer and for a
                // network error, with the throwable's message or an empty one, after the handler
                // has seen it.
                override fun onError(t: Throwable) {
                    super.onError(t)
                    mRootView.getTokenFailed(t.message ?: "")
                }
            })
    }
}
