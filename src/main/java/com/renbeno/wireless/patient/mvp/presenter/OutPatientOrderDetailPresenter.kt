/*
 * Wraps five order and chat calls in one private request helper, which runs each on an IO thread
 * and hands the answer back on the main thread. Each public method only names the service call and
 * the two view methods to use. The success lambdas get the whole response, so those that need a
 * value read it.data themselves.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.OutPatientOrderDetailContract
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * Order actions of the outpatient order detail; each result goes to the view's success or failed
 * method, network errors to the RxErrorHandler.
 */
class OutPatientOrderDetailPresenter(
    private val appComponent: AppComponent,
    rootView: OutPatientOrderDetailContract.View
) : BasePresenter<OutPatientOrderDetailContract.View>(rootView) {

    private val mService = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)

    fun acceptOrder(orderNumber: String) =
        request(mService.acceptOutPatientOrder(orderNumber), { mRootView.acceptSuccess() }, mRootView::acceptFailed)

    fun rejectOrder(orderNumber: String) =
        request(mService.rejectOutPatientOrder(orderNumber), { mRootView.rejectSuccess() }, mRootView::rejectFailed)

    /**
     * sellerUid is not part of the answer; it is passed to the view along with the chat data.
     */
    fun createOneChat(sellerUid: Int) =
        request(mService.createOneChat(sellerUid), { mRootView.createChatSuccess(it.data, sellerUid) }, mRootView::createChatFailed)

    fun endOutPatientUsed(orderNumber: Long) =
        request(mService.endOutPatientUsed(orderNumber), { mRootView.endOutPatientUsedSuccess() }, mRootView::endOutPatientUsedFailed)

    fun refundOrderByDoctor(orderNumber: Long) =
        request(mService.refundOrderByDoctor(orderNumber), { mRootView.refundSuccess(it.data) }, mRootView::refundFailed)

    /**
     * Unlike the shared request extension, this one gives success the whole BaseResponse and has
     * no onError override, so a network error reaches only the RxErrorHandler and no failed method
     * runs.
     */
    private fun <T> request(observable: Observable<BaseResponse<T>>, success: (BaseResponse<T>) -> Unit, failed: (String) -> Unit) {
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<T>>(appComponent.rxErrorHandler()) {
                override fun onNext(t: BaseResponse<T>) {
                    if (t.isSuccessful) success(t) else failed(t.message ?: "")
                }
            })
    }
}
