/*
 * Looks up user details for conversation lists by IM ids and passes them to the view: the call
 * runs on an IO thread, the answer lands on the main thread, and isSuccessful picks loadSuccess
 * with the list or loadFailed with the message.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.IndexMessageContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.EMUserInfoEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class IndexMessagePresenter(private val appComponent: AppComponent, view: IndexMessageContract.View) :
    BasePresenter<IndexMessageContract.View>(view) {

    /** 会话的名称、头像与对方用户; imIds 以逗号分隔 */
    fun loadUserInfoByImIds(imIds: String) {
        appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)
            .loadUserInfoByImIds(imIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<List<EMUserInfoEntity>>>(appComponent.rxErrorHandler()) {
                override fun onNext(t: BaseResponse<List<EMUserInfoEntity>>) {
                    // A network error stops at the RxErrorHandler, so loadFailed is not called for
                    // it; a null message arrives as an empty string.
                    if (t.isSuccessful) mRootView.loadSuccess(t.data) else mRootView.loadFailed(t.message.orEmpty())
                }
            })
    }
}
