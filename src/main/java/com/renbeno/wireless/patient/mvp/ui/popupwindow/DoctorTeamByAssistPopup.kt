/*
 * Shows a chat's team members in a four-column grid inside a part-shadow popup with a transparent
 * background. The members come from chatData.members: team leaders come first, and within each
 * group members with the higher networkAvailabilityStatus come first. Each cell shows the member's
 * name, or nickname if the name is missing, plus an avatar and a status badge. How the badge looks
 * depends on chatData.typeOfConsultant and the member's chatRole. A tap passes the member to
 * callback.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.impl.PartShadowPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

class DoctorTeamByAssistPopup(
    context: Context,
    private val chatData: EMChatOneToOneEntity,
    val callback: (EMChatOneToOneEntity.MembersBean) -> Unit
) : PartShadowPopupView(context) {

    /**
     * Created on first access in onCreate and reused, so the click listener reads the same data
     * list that was set.
     */
    private val teamAdapter: TeamAssignAdapter by lazy {
        TeamAssignAdapter()
    }

    /**
     * Multiplies before dividing in integer arithmetic, e.g. a 2000 px app height gives 4000 / 5 =
     * 800 px.
     */
    override fun getMaxHeight(): Int {
        return ScreenUtils.getAppScreenHeight() * 2 / 5
    }

    override fun getImplLayoutId() = R.layout.layout_doctor_team_popup

    override fun getBackground(): ColorDrawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.teamRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        recyclerView.addItemDecoration(CommonItemDecoration(50))
        recyclerView.adapter = teamAdapter
        // sortedByDescending is stable, so the second sort on teamLeader keeps the status order
        // from the first sort among members with equal teamLeader. For example, a leader with a
        // lower status still comes before a non-leader with a higher one.
        teamAdapter.setNewData(
            chatData.members.sortedByDescending { it.networkAvailabilityStatus }
                .sortedByDescending { it.teamLeader }
        )
        // A tap hands the member to the callback, then closes, as DoctorTeamByPatientPopup does.
        teamAdapter.setOnItemClickListener { _, _, position ->
            callback(teamAdapter.data[position])
            dismiss()
        }
    }


    /**
     * Inner so that convert can read the outer chatData.typeOfConsultant.
     */
    inner class TeamAssignAdapter :
        BaseQuickAdapter<EMChatOneToOneEntity.MembersBean, BaseViewHolder>(R.layout.item_im_doctor_team) {
        override fun convert(helper: BaseViewHolder, item: EMChatOneToOneEntity.MembersBean) {
            // Falls back to nickname when name is null or empty.
            val name = if (item.name.isNullOrEmpty()) item.nickname else item.name
            val imgTeam =
                helper.setText(R.id.tv_team_name, name).getView<ImageView>(R.id.img_team)
            ImageLoaderUtil.loadImg(
                imgTeam.context,
                imgTeam,
                item.avatar
            )
            // Only types 13 and 12 touch the badge. For any other type, the badge keeps whatever
            // state the layout or the view's previously bound item left it in.
            if (chatData.typeOfConsultant == 13) {
                if (item.teamLeader) helper.setBackgroundRes(
                    R.id.tv_assign_status,
                    R.drawable.shape_yellow_assign
                )
                    .setText(R.id.tv_assign_status, "队长")
                    .setVisible(R.id.tv_assign_status, true)
                else
                    helper.setVisible(R.id.tv_assign_status, false)
            } else if (chatData.typeOfConsultant == 12) {
                // Visibility is first set from the null check, then roles 0 and unlisted values
                // hide it again. As a result, only chatRole 1, 10, 11 and 12 end with a visible
                // badge.
                helper.setVisible(R.id.tv_assign_status, item.chatRole != null)
                if (item.chatRole != null) {
                    when (item.chatRole) {
                        0 -> helper.setVisible(R.id.tv_assign_status, false)
                        1 -> helper.setBackgroundRes(R.id.tv_assign_status, R.drawable.shape_yellow_assign)
                            .setText(R.id.tv_assign_status, "医生")
                        10, 11 -> helper.setBackgroundRes(
                            R.id.tv_assign_status,
                            R.drawable.shape_reject_assign
                        )
                            .setText(R.id.tv_assign_status, "助理")
                        // Shows the member's specialty as the label when it is present, and a
                        // fixed label otherwise.
                        12 -> helper.setBackgroundRes(
                            R.id.tv_assign_status,
                            R.drawable.shape_blue_assign
                        )
                            .setText(
                                R.id.tv_assign_status,
                                if (item.specialty.isNullOrEmpty()) "顾问" else item.specialty
                            )
                        else -> helper.setVisible(R.id.tv_assign_status, false)
                    }
                }
            }

        }
    }

}
