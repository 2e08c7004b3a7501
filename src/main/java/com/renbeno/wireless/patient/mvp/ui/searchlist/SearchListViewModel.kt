/*
 * Backs the search-results screen with four LiveData holders: result lists, goods, a group-join
 * answer and a follow answer. Each method starts one API request and hands it to the into
 * extension, which fills the matching LiveData.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.renbeno.service.api.Result
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.mvp.ui.goods.viewmodel.GoodsIndexBean
import com.renbeno.wireless.patient.mvp.ui.groups.GroupViewModel.Companion.into
import me.jessyan.art.utils.ArtUtils

class SearchListViewModel(application: Application) : AndroidViewModel(application) {
    private val api = ArtUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService::class.java)

    val list = MutableLiveData<Result<List<SearchListBean>>>()
    val goods = MutableLiveData<Result<List<GoodsIndexBean>>>()
    val joinGroup = MutableLiveData<Result<Group>>()
    /**
     * After a follow request this holds the new follow value as a Result.
     */
    val follow = MutableLiveData<Result<Int>>()

    /**
     * type is sent to the API as is; the screen passes its TYPE_* value.
     */
    fun search(type: Int, keyword: String) = api.searchList(type, keyword).into(list)

    fun searchGoods(keyword: String) = api.searchGoods(keyword).into(goods)

    fun joinGroup(id: Int) = api.joinGroup(id).into(joinGroup)

    /** Follows the user, or stops following; the answer is the new state. */
    fun follow(userId: Int) = api.followSpecialMember(userId).into(follow)
}
