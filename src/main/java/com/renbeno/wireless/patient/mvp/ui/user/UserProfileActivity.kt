/*
 * Shows a user's profile on the MVP base. The Context extension starts it with the user id in
 * EXTRA_USER_ID, and initData passes that id to UserProfilePresenter. The presenter answers
 * through loadProfileSuccess, which fills the avatar, name and description, or through
 * showMessage, which shows a snackbar. initView only sets up the toolbar.
 */
package com.renbeno.wireless.patient.mvp.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.contract.UserProfileContract
import com.renbeno.wireless.patient.mvp.model.entity.MemberDetailDataEntity
import com.renbeno.wireless.patient.mvp.presenter.UserProfilePresenter
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import me.jessyan.art.utils.ArtUtils

private const val EXTRA_USER_ID = "extra_user_id"

/** Opens the profile of the user [userId]. */
fun Context.startUserProfileActivity(userId: Int) {
    // The only writer of EXTRA_USER_ID shown here. The profile rows in the specials screens start
    // this activity.
    startActivity(Intent(this, UserProfileActivity::class.java).putExtra(EXTRA_USER_ID, userId))
}

/**
 * 用户主页: avatar, name and, for doctors, hospital, specialty and introduction.
 */
class UserProfileActivity : BaseMVPActivity<UserProfilePresenter>(), UserProfileContract.View {

    override fun loadProfileSuccess(data: MemberDetailDataEntity) {
        ImageLoaderUtil.loadImg(this, findViewById<ImageView>(R.id.iv_user_avatar), data.avatar)
        // The name falls back to the nickname when it is null or empty. For example, name "" with
        // nickname "Q" shows "Q".
        findViewById<TextView>(R.id.tv_user_name).text = if (!data.name.isNullOrEmpty()) data.name else data.nickname
        // Nulls are dropped and empty strings filtered out, and the rest are joined with spaces.
        // For example, hospital "H", specialty null and description "" give "H". A user with none
        // of these gets an empty line.
        findViewById<TextView>(R.id.tv_user_desc).text =
            listOfNotNull(data.hospital, data.specialty, data.description).filter { it.isNotEmpty() }.joinToString(" ")
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        findViewById<View>(R.id.iv_toolbar_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_toolbar_title).text = "个人主页"
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The id is 0 when the extra is missing. If mPresenter is null, no request is made.
        mPresenter?.loadUserProfile(intent.getIntExtra(EXTRA_USER_ID, 0))
    }

    /**
     * The presenter gets the app component and this activity as its view.
     */
    override fun obtainPresenter(): UserProfilePresenter =
        UserProfilePresenter(ArtUtils.obtainAppComponentFromContext(this), this)

    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    override fun getLayoutId(): Int = R.layout.activity_user_profile
}
