// Stand-in for me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber: errors go to the handler.
package me.jessyan.rxerrorhandler.handler

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import me.jessyan.rxerrorhandler.core.RxErrorHandler

abstract class ErrorHandleSubscriber<T>(private val rxErrorHandler: RxErrorHandler) : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    /**
     * Unlike the library, prints no stack trace first.
     */
    override fun onError(t: Throwable) {
        rxErrorHandler.handleError(t)
    }
}
