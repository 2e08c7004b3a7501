/*
 * Adapts three lambdas to the XPopup callback interface; each override invokes the property lambda
 * of the same name.
 */
package com.renbeno.core.extensions

/** An XPopup callback built from lambdas; each defaults to doing nothing. */
class XPopupCallback(
    private val onCreated: () -> Unit = {},
    private val onShow: () -> Unit = {},
    private val onDismiss: () -> Unit = {}
) : com.lxj.xpopup.interfaces.XPopupCallback {
    override fun onCreated() = onCreated.invoke()

    override fun onShow() = onShow.invoke()

    override fun onDismiss() = onDismiss.invoke()
}
