// Stand-in for MVPArt's me.jessyan.art.mvp: Message, IView, IPresenter, BasePresenter.
package me.jessyan.art.mvp

class Message(@JvmField var what: Int = 0, @JvmField var obj: Any? = null)

/**
 * handleMessage has no body here: BaseMVPActivity gives it one, so a screen can call the
 * unqualified `super.handleMessage`. A contract View whose screen calls
 * `super<X.View>.handleMessage` declares `override fun handleMessage(message: Message) {}`.
 */
interface IView {
    fun showMessage(message: String)
    fun handleMessage(message: Message)
    fun showLoading()
    fun hideLoading()
}

interface IPresenter {
    fun onDestroy() {}
}

open class BasePresenter<V : IView>(protected val mRootView: V) : IPresenter
