/*
 * Shows a caller-supplied list of team members in the same four-column grid layout as
 * DoctorTeamByAssistPopup. The height is capped at two fifths of the app screen and the background
 * is transparent. The data arrives only through the four-argument constructor; the one-argument
 * form keeps an empty list, a leader id of -1 and a callback that does nothing. onCreate hands the
 * list and leader id to DoctorTeamAdapter. A tap invokes the callback with the tapped member and
 * then dismisses the popup.
 */
package com.renbeno.wireless.patient.mvp.ui.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.impl.PartShadowPopupView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.DoctorTeamAdapter
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

class DoctorTeamByPatientPopup : PartShadowPopupView {

    private var mCallBack: (MemberDetailDataEntity.TeamMembersBean) -> Unit = {}

    override fun getMaxHeight(): Int {
        return ScreenUtils.getAppScreenHeight() * 2 / 5
    }

    override fun getImplLayoutId() = R.layout.layout_doctor_team_popup

    override fun getBackground(): Drawable {
        return ColorDrawable(Color.TRANSPARENT)
    }

    private var mMemberList: List<MemberDetailDataEntity.TeamMembersBean> = ArrayList()
    /**
     * Stays -1 unless the four-argument constructor supplies an id; the value is passed to
     * DoctorTeamAdapter unchanged.
     */
    private var mTeamLeaderId: Int = -1

    constructor(context: Context) : super(context) {

    }

    /**
     * Delegates to the one-argument constructor first, so these fields are assigned after the view
     * is constructed but before onCreate reads them.
     */
    constructor(
        context: Context,
        teamLeaderId: Int,
        memberList: List<MemberDetailDataEntity.TeamMembersBean>,
        callBack: ((MemberDetailDataEntity.TeamMembersBean) -> Unit)
    ) : this(context) {

        mCallBack = callBack
        mMemberList = memberList
        mTeamLeaderId = teamLeaderId
    }

    override fun onCreate() {
        super.onCreate()
        val recyclerView = findViewById<RecyclerView>(R.id.teamRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.addItemDecoration(CommonItemDecoration(50))
        val adapter = DoctorTeamAdapter(R.layout.item_im_team, mTeamLeaderId)
        recyclerView.adapter = adapter
        // Members are shown in the order given, with no sorting here, unlike
        // DoctorTeamByAssistPopup.
        adapter.setNewData(mMemberList)
        adapter.setOnItemClickListener { _, _, position ->
            mCallBack.invoke(adapter.data[position])
            dismiss()
        }
    }


}
