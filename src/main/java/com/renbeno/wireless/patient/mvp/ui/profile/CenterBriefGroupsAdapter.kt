/*
 * A RecyclerView adapter that shows a profile's groups as cards. GroupItemBinder binds each card,
 * and child-view clicks go through a JoinGroupClickListener built with this adapter. Setting
 * adapterData replaces the whole list. joinGroup sends the join request on the io scheduler; on a
 * successful answer it copies the server's joined and applied flags into the same Group object and
 * redraws only that position.
 */
package com.renbeno.wireless.patient.mvp.ui.profile

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.groups.Group
import com.renbeno.wireless.patient.mvp.model.groups.GroupList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.utils.ArtUtils
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse

/**
 * The groups of a profile: cards by GroupItemBinder, whose apply button joins through [joinGroup].
 */
internal class CenterBriefGroupsAdapter : BaseQuickAdapter<Group, BaseViewHolder>(R.layout.item_center_group) {
    private val itemBinder = GroupItemBinder(this)

    var adapterData: GroupList? = null
        set(value) {
            field = value
            // A null GroupList or a null list passes null to setNewData. Otherwise a mutable copy
            // of the list is handed over, so the adapter never changes the GroupList's own list.
            setNewData(value?.list?.toMutableList())
        }

    init {
        onItemChildClickListener = JoinGroupClickListener(this, this)
    }

    override fun convert(helper: BaseViewHolder, item: Group) = itemBinder(helper, item)

    /** Joins or applies for [group] (or withdraws the application) and shows its new state. */
    fun joinGroup(position: Int, group: Group) {
        val appComponent = ArtUtils.obtainAppComponentFromContext(mContext)
        appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java).joinGroup(group.id)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<Group>>(appComponent.rxErrorHandler()) {
                override fun onNext(t: BaseResponse<Group>) {
                    if (!t.isSuccessful) return
                    group.joined = t.data.joined
                    group.applied = t.data.applied
                    // The Group is changed in place, so redrawing the position captured at click
                    // time shows the new flags.
                    notifyItemChanged(position)
                }
            })
    }
}
