/*
 * Loads the chat page's recommendations and reports promotion clicks. Each reply lands in its own
 * LiveData through the shared postTo helper, which DoctorMembersViewModel also uses.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renbeno.service.api.Result
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils

/**
 * 聊天页的商品推荐与推广点击
 */
class ChantGoodsViewModel(application: Application) : AndroidViewModel(application) {
    private val service = ArtUtils.obtainAppComponentFromContext(application).repositoryManager()
        .obtainRetrofitService(ApiService::class.java)

    val bannerIndex = MutableLiveData<Result<ChantBannerBean>>()
    val spreadClick = MutableLiveData<Result<String>>()

    fun bannerIndex() = service.chatGoodsBanner().postTo(bannerIndex)

    fun spreadClick(spreadId: String) = service.spreadClick(spreadId).postTo(spreadClick)
}

/** The answer's data as Result.Success, or its message (or the request's failure) as Result.Error. */
fun <T> Observable<BaseResponse<T>>.postTo(live: MutableLiveData<Result<T>>) {
    // The request runs on the io scheduler and the LiveData is set on the main thread, as value
    // requires. For a failed request the Exception wraps the throwable as its cause, so its
    // message is the throwable's toString(), for example "java.net.SocketTimeoutException:
    // timeout".
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
        live.value = if (it.isSuccessful) Result.success(it.data) else Result.Error(Exception(it.message))
    }, { live.value = Result.Error(Exception(it)) })
}
