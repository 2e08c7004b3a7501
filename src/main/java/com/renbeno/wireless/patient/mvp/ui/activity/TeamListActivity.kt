/*
 * Shows a team's header and member list, reloading the members through the presenter on every
 * onResume. From this screen the user can open member profiles, remove members after a
 * confirmation dialog, or use a bottom popup to start a group chat or edit the team. The presenter
 * answers through the contract callbacks: successes update the header or the adapter, and every
 * failure only shows a snackbar. The adapter is created in initView, which must run before any
 * callback touches the lateinit mTeamListAdapter.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.contract.TeamListContract
import com.renbeno.wireless.patient.mvp.model.TeamMemberListEntity
import com.renbeno.wireless.patient.mvp.model.entity.EMChatOneToOneEntity
import com.renbeno.wireless.patient.mvp.model.entity.ItemDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.mvp.model.entity.MyTeamEntity
import com.renbeno.wireless.patient.mvp.presenter.TeamListPresenter
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.popupwindow.CommonPopup
import com.renbeno.wireless.patient.mvp.ui.user.startUserProfileActivity
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.utils.Token
import com.renbeno.wireless.patient.utils.requestAppPermissions
import com.renbeno.wireless.patient.widget.decoration.CommonItemDecoration

import de.hdodenhof.circleimageview.CircleImageView

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class TeamListActivity :
    BaseMVPActivity<TeamListPresenter>(), TeamListContract.View, View.OnClickListener {

    companion object {

        private const val EXTRA_MYTEAM_DATA = "extra_myteam_data"
        /**
         * Passed to startActivityForResult in actionTeamList.
         */
        const val REQUEST_CODE = 6767
        const val RESULT_CODE = 6768

        /**
         * The team entity is optional; without it, editTeam opens the editor with a null team.
         */
        fun actionTeamList(activity: Activity, myTeamEntity: MyTeamEntity? = null) {
            activity.startActivityForResult(Intent(activity, TeamListActivity::class.java).apply {
                putExtra(EXTRA_MYTEAM_DATA, myTeamEntity)
            }, REQUEST_CODE)
        }
    }

    inner class TeamListAdapter : BaseQuickAdapter<MemberDetailDataEntity.TeamMembersBean, BaseViewHolder>(
        R.layout.item_team_list
    ) {

        override fun convert(helper: BaseViewHolder, item: MemberDetailDataEntity.TeamMembersBean) {
            // Falls back to the nickname when the name is null or empty.
            helper.setText(R.id.tv_member_name, if (!item.name.isNullOrEmpty()) item.name else item.nickname)

            val descList = ArrayList<CharSequence>()
            if (!item.specialty.isNullOrEmpty()) descList.add(item.specialty)

            val diseaseTreatmentList = ArrayList<CharSequence>()
            if (!item.disease.isNullOrEmpty()) {
                diseaseTreatmentList.add(item.disease)
            }
            if (!item.treatment.isNullOrEmpty()) {
                diseaseTreatmentList.add(item.treatment)
            }
            // The disease and treatment are joined with "&" and then added after the specialty
            // with a space, so "Cardiology", "A" and "B" give "Cardiology A&B". With all three
            // empty the only entry is an empty string, so memberDesc is "" and the view is hidden.
            descList.add(diseaseTreatmentList.joinToString(separator = "&"))
            val memberDesc = descList.joinToString(separator = " ")
            helper.setText(R.id.tv_member_special, memberDesc)
                .setGone(R.id.tv_member_special, memberDesc.isNotEmpty())
            ImageLoaderUtil.loadImg(mContext, helper.getView(R.id.iv_member_avatar), item.avatar)

            // The star count is the score minus 7, so a score of 9 shows 2 stars and the rank text
            // still shows 9. A score of 7 or less hides the whole score group.
            val starNum = item.score - 7
            if (starNum > 0) {
                helper.setGone(R.id.group_member_score, true)
                // numStars is set before the rating, so the bar has exactly starNum stars and all
                // of them are filled.
                helper.getView<AppCompatRatingBar>(R.id.rating_bar_member).numStars = starNum
                helper.setRating(R.id.rating_bar_member, starNum.toFloat(), starNum)
                helper.setText(
                    R.id.tv_member_rank,
                    "狄普${item.score}级"
                )
            } else {
                helper.setGone(R.id.group_member_score, false)
            }
            // The remove button is shown only on rows whose id differs from the current user, so a
            // user cannot remove themselves.
            helper.setGone(R.id.tv_remove_member, item.id != Token.userId)
            // These child clicks are delivered to the setOnItemChildClickListener registered in
            // initView.
            helper.addOnClickListener(R.id.tv_remove_member)
            helper.addOnClickListener(R.id.iv_member_avatar)
        }
    }

    private lateinit var mTeamListAdapter: TeamListAdapter

    /**
     * Holds the last loaded team description. It stays null until the first load succeeds, and
     * until then the leader avatar falls back to Token.userAvatar.
     */
    private var myTeamEntity: TeamMemberListEntity.TeamDescBean? = null

    override fun handleMessage(message: Message) {
        // Explicitly delegates to TeamListContract.View's implementation rather than the one
        // inherited from BaseMVPActivity.
        super<TeamListContract.View>.handleMessage(message)
    }

    override fun operateSuccess(position: Int) {
        // The position is the one passed to removeTeamMember from the confirmation dialog.
        mTeamListAdapter.remove(position)
    }

    override fun operateFailed(message: String) {
        showMessage(message)
    }

    override fun startGroupChatSuccess(data: EMChatOneToOneEntity) {
        ChatActivity.startChat(this, data)
    }

    override fun startGroupChatFailed(message: String) {
        showMessage(message)
    }

    /**
     * Called after every onResume reload, so the header and the whole list are rebuilt each time.
     */
    override fun loadTeamSuccess(data: TeamMemberListEntity) {
        myTeamEntity = data.teamDesc
        ImageLoaderUtil.loadImg(
            this,
            findViewById<CircleImageView>(R.id.iv_leader_avatar),
            myTeamEntity?.icon ?: Token.userAvatar
        )
        findViewById<TextView>(R.id.tv_team_name).text = myTeamEntity?.teamName
        findViewById<TextView>(R.id.tv_team_introInfo).text =
            myTeamEntity?.introduction ?: resources.getString(R.string.txt_lazy_nothing)
        // Team leader is listed first
        val members = data.teamMembers.sortedWith(Comparator<MemberDetailDataEntity.TeamMembersBean> { first, second ->
            compareValues(second.id == myTeamEntity?.teamLeaderUid, first.id == myTeamEntity?.teamLeaderUid)
        }).toMutableList()
        mTeamListAdapter.setNewData(members)
    }

    override fun loadTeamFailed(message: String) {
        showMessage(message)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the image viewer at index 0 with a single image, the team icon or, if that is
            // missing, the user's avatar.
            R.id.iv_leader_avatar -> ViewBigImageActivity.actionImgActivity(
                this, 0, arrayListOf(
                myTeamEntity?.icon ?: Token.userAvatar))
            R.id.buttonMore -> {
                // Each entry carries its own action, and the popup callback runs the action at the
                // tapped index, so the order of this list sets which row does what.
                val popupList = arrayListOf<ItemDataEntity>().apply {
                    add(ItemDataEntity(R.drawable.ic_group_edit, "编辑信息") {
                        editTeam()
                    })
                    add(ItemDataEntity(R.drawable.ic_group_chat, "团队聊天") {
                        mPresenter?.startGroupChat(Token.userId)
                    })
                }
                XPopup.Builder(this)
                        .popupPosition(PopupPosition.Bottom)
                        .asCustom(
                                CommonPopup(
                                        this, popupList, dataCallback = { position: Int ->
                                    popupList[position].action.invoke()
                                }
                                )
                        )
                .show()
            }
        }

    }

    private fun editTeam() {
        // The editor opens only when the permission callback reports true for camera and storage
        // access.
        requestAppPermissions(
            this,
            mPresenter?.rxErrorHandler,
            true,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            if (it) {
                // The editor gets the MyTeamEntity from the launch intent, not the loaded
                // TeamDescBean; if the extra is absent it gets null.
                intent.getSerializableExtra(EXTRA_MYTEAM_DATA)?.let { data ->
                    EditTeamActivity.actionEditTeam(this, myTeamEntity = data as MyTeamEntity)
                } ?: EditTeamActivity.actionEditTeam(this, myTeamEntity = null)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<CircleImageView>(R.id.iv_leader_avatar).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.buttonMore).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.recycler_view_team).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_view_team).addItemDecoration(CommonItemDecoration(20))
        mTeamListAdapter = TeamListAdapter()
        findViewById<RecyclerView>(R.id.recycler_view_team).adapter = mTeamListAdapter

        mTeamListAdapter.setOnItemChildClickListener { _: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                // Opens the profile using the id of the member in that row.
                R.id.iv_member_avatar -> {
                    val item = mTeamListAdapter.data[position]
                    startUserProfileActivity(item.id)
                }
                R.id.tv_remove_member -> {
                    val infoDialog = InfoDialog.Builder(this)
                        .setMessage(resources.getString(R.string.dialog_delete_team_member))
                        .setContent("")
                        .setConfirmListener {
                            // Only the row index goes to the presenter, and operateSuccess later
                            // removes that same index.
                            mPresenter?.removeTeamMember(position)
                        }
                        .build()
                    infoDialog.show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means changes made in the editor appear after the user returns
        // to this screen.
        mPresenter?.loadTeamMembers()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun obtainPresenter(): TeamListPresenter =
        TeamListPresenter(ArtUtils.obtainAppComponentFromContext(this), this)

    /**
     * All operation, chat and load failures end up here as a snackbar.
     */
    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    override fun getStatusBarColor(): Int {
        return ContextCompat.getColor(this, R.color.color_bg)
    }

    override fun getLayoutId(): Int = R.layout.activity_team_list
}
