/*
 * Loads the team's members, removes a member by row position, and opens a group chat. mMembers is
 * shared state: loadTeamMembers fills it in display order and removeTeamMember reads and shrinks
 * it, so a load must succeed before any remove. Every call runs on an IO thread, answers arrive on
 * the main thread, and a network error goes only to rxErrorHandler.
 */
package com.renbeno.wireless.patient.mvp.presenter

import com.renbeno.wireless.patient.mvp.contract.TeamListContract
import com.renbeno.wireless.patient.mvp.model.TeamMemberListEntity
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.mvp.model.entity.BaseResponse
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.art.di.component.AppComponent
import me.jessyan.art.mvp.BasePresenter
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class TeamListPresenter(appComponent: AppComponent, view: TeamListContract.View) :
    BasePresenter<TeamListContract.View>(view) {

    private val mApiService = appComponent.repositoryManager().obtainRetrofitService(ApiService::class.java)

    val rxErrorHandler: RxErrorHandler = appComponent.rxErrorHandler()

    // The members in the order the screen lists them (leader first), so a row position finds its member.
    private var mMembers = mutableListOf<MemberDetailDataEntity.TeamMembersBean>()

    fun loadTeamMembers() {
        mApiService.loadTeamMembers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<TeamMemberListEntity>>(rxErrorHandler) {
                override fun onNext(t: BaseResponse<TeamMemberListEntity>) {
                    if (t.isSuccessful) {
                        // sortedByDescending on a Boolean puts true before false and is stable, so
                        // the leader moves to the front and the rest keep the server's order: ids
                        // 5, 7, 9 with leader 7 become 7, 5, 9. With no teamDesc no id matches and
                        // the order stays as sent.
                        mMembers = t.data.teamMembers.sortedByDescending { it.id == t.data.teamDesc?.teamLeaderUid }.toMutableList()
                        // The view gets the unsorted data, so its rows must put the leader first
                        // the same way for positions to match mMembers.
                        mRootView.loadTeamSuccess(t.data)
                    } else {
                        mRootView.loadTeamFailed(t.message ?: "")
                    }
                }
            })
    }

    fun removeTeamMember(position: Int) {
        // position indexes mMembers; before a successful load the list is empty and this throws
        // IndexOutOfBoundsException.
        mApiService.removeTeamMember(mMembers[position].id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<String>>(rxErrorHandler) {
                override fun onNext(t: BaseResponse<String>) {
                    if (t.isSuccessful) {
                        // Removed only after the server agrees, keeping mMembers in step with the
                        // row the view drops in operateSuccess.
                        mMembers.removeAt(position)
                        mRootView.operateSuccess(position)
                    } else {
                        mRootView.operateFailed(t.message ?: "")
                    }
                }
            })
    }

    fun startGroupChat(userId: Int) {
        mApiService.startGroupChat(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandleSubscriber<BaseResponse<EMChatOneToOneEntity>>(rxErrorHandler) {
                override fun onNext(t: BaseResponse<EMChatOneToOneEntity>) {
                    if (t.isSuccessful) mRootView.startGroupChatSuccess(t.data) else mRootView.startGroupChatFailed(t.message ?: "")
                }
            })
    }
}
