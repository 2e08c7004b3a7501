/*
 * Loads a group, its recommended groups and join requests from ApiService, each into its own
 * LiveData of Result. The into extension subscribes on the IO scheduler and delivers on the main
 * thread. It turns a successful response into Result.success and anything else into Result.Error.
 * Because delivery is on the main thread, setting value directly is allowed.
 */
package com.renbeno.wireless.patient.mvp.ui.groups

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renbeno.service.api.Result
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.groups.Group
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils

class GroupViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The Retrofit service comes from the app component that ArtUtils finds through the
     * application.
     */
    private val api = ArtUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService::class.java)

    val group = MutableLiveData<Result<Group>>()
    val recommendGroups = MutableLiveData<Result<List<Group>>>()
    val joinGroup = MutableLiveData<Result<Group>>()

    fun group(id: Int) = api.groupDetail(id).into(group)

    /** Groups to join besides [groupId]. */
    fun recommendGroups(groupId: Int) = api.recommendGroups(groupId).into(recommendGroups)

    /** Joins or applies for [group] (or withdraws the application); [group] takes the new state. */
    fun joinGroup(group: Group) = api.joinGroup(group.id).into(joinGroup) {
        group.joined = it.joined
        group.applied = it.applied
    }

    companion object {
        /** Posts the answer's data, or its message as the error, to [target]. */
        fun <T> Observable<BaseResponse<T>>.into(target: MutableLiveData<Result<T>>, onData: (T) -> Unit = {}) {
            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                if (it.isSuccessful) {
                    onData(it.data)
                    target.value = Result.success(it.data)
                } else target.value = Result.Error(Exception(it.message))
            }, { target.value = Result.Error(Exception(it.message, it)) })
        }
    }
}
