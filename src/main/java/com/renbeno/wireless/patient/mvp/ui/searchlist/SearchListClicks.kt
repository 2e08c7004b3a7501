/*
 * Click listeners for search-result rows, one per result kind. Each holds its row's bean and, with
 * the clicked view's context, opens the matching screen by the bean's id. Doctor and patient rows
 * both open the user profile, and group and special rows open their own activities.
 */
package com.renbeno.wireless.patient.mvp.ui.searchlist

import android.view.View
import com.renbeno.wireless.patient.mvp.model.entity.SearchListBean
import com.renbeno.wireless.patient.mvp.ui.groups.GroupActivity
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity
import com.renbeno.wireless.patient.mvp.ui.user.startUserProfileActivity

/** A doctor result opens the doctor's profile. */
class SearchListItemClick(private val bean: SearchListBean) : View.OnClickListener {
    override fun onClick(v: View) = v.context.startUserProfileActivity(bean.id)
}

/** A group result opens the group. */
class SearchListJoinClick(private val bean: SearchListBean) : View.OnClickListener {
    override fun onClick(v: View) = GroupActivity.start(v.context, bean.id)
}

/** A special result opens the special. */
class SearchListNameClick(private val bean: SearchListBean) : View.OnClickListener {
    override fun onClick(v: View) = SpecialActivity.start(v.context, bean.id)
}

/** A patient result opens the user's profile. */
class SearchListNicknameClick(private val bean: SearchListBean) : View.OnClickListener {
    override fun onClick(v: View) = v.context.startUserProfileActivity(bean.id)
}
