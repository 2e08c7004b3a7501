/*
 * Gives presenters one way to run a call: it subscribes to the call's observable and turns the
 * outcome into exactly one of two callbacks.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * Runs the call off the main thread; a 20000 answer goes to [success] with its data, any other
 * code or an error to [failed] with the message (errors also to the RxErrorHandler).
 */
internal fun <T> Observable<BaseResponse<T>>.request(appComponent: AppComponent, failed: (String) -> Unit, success: (T) -> Unit) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : ErrorHandleSubscriber<BaseResponse<T>>(appComponent.rxErrorHandler()) {
            override fun onNext(t: BaseResponse<T>) {
                // Success gets only the data, not the wrapper; a null message reaches failed as an
                // empty string.
                if (t.isSuccessful) success(t.data) else failed(t.message ?: "")
            }

            override fun onError(t: Throwable) {
                // The handler runs first, then failed, so callers hear of network errors too, not
                // only of rejected answers.
                super.onError(t)
                failed(t.message ?: "")
            }
        })
}
