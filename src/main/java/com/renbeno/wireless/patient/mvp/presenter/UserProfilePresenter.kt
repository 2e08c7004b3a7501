/*
 * Fetches one user's profile by id on an IO thread and delivers it on the main thread to
 * loadProfileSuccess.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.UserProfileContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class UserProfilePresenter(appComponent: AppComponent, view: UserProfileContract.View) :
    BasePresenter<UserProfileContract.View>(view) {

    private val mApiService = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)
    /**
     * Kept from the constructor and passed to each subscriber.
     */
    private val mErrorHandler = appComponent.rxErrorHandler()

    fun loadUserProfile(userId: Int) {
        mApiService.loadUserProfile(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<MemberDetailDataEntity>>(mErrorHandler) {
                override fun onNext(t: BaseResponse<MemberDetailDataEntity>) {
                    // A rejected answer has no failed callback here; its message, empty if null,
                    // goes straight to showMessage. A network error goes only to the
                    // RxErrorHandler, so neither view method runs for it.
                    if (t.isSuccessful) mRootView.loadProfileSuccess(t.data) else mRootView.showMessage(t.message ?: "")
                }
            })
    }
}
