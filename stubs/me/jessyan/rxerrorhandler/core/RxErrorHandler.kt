// Stand-in for me.jessyan.rxerrorhandler.core.RxErrorHandler: reports each error to its listener.
package me.jessyan.rxerrorhandler.core

class RxErrorHandler(private val listener: (Throwable) -> Unit) {
    fun handleError(t: Throwable) = listener(t)
}
