/*
 * On a click it calls toggleFollowSpecial for the item's id on an IO thread and takes the answer
 * on the main thread. A successful answer is stored as the item's follow value, and the row binder
 * runs again on the same holder so the row shows the new state. Failures go to the app's
 * RxErrorHandler through ErrorHandleSubscriber, so onNext only sees delivered responses.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/** Follows the special, or stops following it, and binds the row again with the answer. */
internal class FansSpecialCheckListener(
    private val binder: FansSpecialItemBinder,
    private val holder: BaseViewHolder,
    private val item: SpecialDetails.Simple
) : View.OnClickListener {
    override fun onClick(v: View) {
        val appComponent = ArtUtils.obtainAppComponentFromContext(v.context)
        appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java).toggleFollowSpecial(item.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Int>>(appComponent.rxErrorHandler()) {
                override fun onNext(t: BaseResponse<Int>) {
                    // An unsuccessful response leaves both the item and the row as they were.
                    if (!t.isSuccessful) return
                    item.follow = t.data
                    // The same item object is bound again, so the new follow value shows without
                    // reloading the list.
                    binder(holder, item)
                }
            })
    }
}
