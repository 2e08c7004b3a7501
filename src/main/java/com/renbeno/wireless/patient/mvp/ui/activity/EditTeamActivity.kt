/*
 * Edits a team's name, introduction and picture, and sends them through EditTeamPresenter. On
 * save, empty fields are rejected. If a new picture was picked, the flow requests a Qiniu upload
 * token, compresses the picture with Luban, uploads it and submits the returned URL. Otherwise it
 * submits the original icon address. mFilePath and origin_thumb carry that choice between the
 * picker result and the save click. A single LoadingFragment covers the token and upload steps,
 * and success posts EventRefreshMyTeam before closing.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.UriUtils
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.contract.EditTeamContract
import com.renbeno.wireless.patient.mvp.model.entity.MyTeamEntity
import com.renbeno.wireless.patient.mvp.model.entity.qiniu.QiniuTokenEntity
import com.renbeno.wireless.patient.mvp.model.event.EventRefreshMyTeam
import com.renbeno.wireless.patient.mvp.presenter.EditTeamPresenter
import com.renbeno.wireless.patient.mvp.ui.dialog.LoadingFragment
import com.renbeno.wireless.patient.mvp.ui.listener.BaseTextWatcher
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.utils.InstantMessagingUtil
import com.renbeno.wireless.patient.utils.QiniuCallback
import com.renbeno.wireless.patient.utils.QiniuUpload
import com.renbeno.wireless.patient.utils.selectPicFromLocal
import com.renbeno.wireless.patient.utils.showCenterToast

import java.io.File
import java.io.Serializable

import kotlinx.android.synthetic.main.activity_edit_team.*

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import org.greenrobot.eventbus.EventBus

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**

@Description: 编辑团队

 */
class EditTeamActivity : BaseMVPActivity<EditTeamPresenter>(), EditTeamContract.View, View.OnClickListener {

  /**
   * The presenter calls this after the update request succeeds; the refresh event is posted before
   * finishing so listeners get it while this screen closes.
   */
  override fun updateSuccess() {
    EventBus.getDefault().post(EventRefreshMyTeam(true))
    finish()
  }

  override fun updateFailed(message: String) {
    showCenterToast(message)
  }

  override fun getTokenSuccess(data: QiniuTokenEntity) {
    zipImgs(data)
  }

  /**
   * The picture at mFilePath is compressed, then uploaded under keyPairs[0].uploadFileName, so the
   * token response must hold at least one key pair.
   */
  private fun zipImgs(data: QiniuTokenEntity) {
    Luban.with(this)
        .load(mFilePath)
        .setCompressListener(object : OnCompressListener {
          override fun onSuccess(file: File?) {
            if (file != null) {
              uploadImgs2QiNiu(file, data.token, data.keyPairs[0].uploadFileName)
            }
          }

          override fun onStart() {
          }

          override fun onError(e: Throwable?) {
            showMessage("上传出错~")
            hideLoading()
          }

        }).launch()
  }

  /**
   * Both the success and failure callbacks hide the loading dialog that onClick opened; success
   * then submits the form with the uploaded URL.
   */
  private fun uploadImgs2QiNiu(file: File, token: String, uploadFileName: String) {
    QiniuUpload.uploadFile2QiNiu(file, token, uploadFileName, object : QiniuCallback {

      override fun fileUploadSuccess(url: String) {
        hideLoading()
        submitData(url)
      }

      override fun fileUploadProgress(percent: Double) {

      }

      override fun fileUploadFail(message: String) {
        showCenterToast(message)
        hideLoading()
      }
    }
    )
  }

  /**
   * The teamPic key is added only for a non-empty url. The limits count untrimmed text and are
   * inclusive: a 16-character name passes and 17 stops with a toast, while 200 introduction
   * characters pass and 201 stop. Nothing is sent to the presenter when a check fails.
   */
  private fun submitData(url: String = "") {
    val hashMap = HashMap<String, Any>()
    if (!TextUtils.isEmpty(url)) {
      hashMap["teamPic"] = url
    }

    val teamName = ed_team_name.text.toString()
    val teamIntro = ed_team_introInfo.text.toString()

    if (teamName.length > 16) {
      showCenterToast("团队名称必须小于16个字符")
      return
    }
    if (teamIntro.length > 200) {
      showCenterToast("团队简介必须小于200个字符")
      return
    }

    hashMap["name"] = teamName
    hashMap["description"] = teamIntro
    mPresenter?.updateDoctorTeamInfo(hashMap)
  }

  /**
   * The token failure ends the upload flow, so the dialog shown in onClick is hidden here.
   */
  override fun getTokenFailed(message: String) {
    showMessage(message)
    hideLoading()
  }

  /**
   * This is non-null only while a dialog is showing.
   */
  private var mLoadingFragment: LoadingFragment? = null

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.iv_toolbar_back -> finish()
      R.id.iv_team_thumb -> selectPicFromLocal(this, REQUEST_CODE_LOCAL)
      R.id.tv_save_team -> {
        val teamName = ed_team_name.text.trim().toString()
        val teamIntro = ed_team_introInfo.text.trim().toString()
        // The name is checked first, then the introduction, both after trimming. A picked picture
        // takes the upload path; otherwise origin_thumb is submitted, and an empty one leaves out
        // teamPic.
        when {
          TextUtils.isEmpty(teamName) -> showCenterToast("请输入团队名称~")
          TextUtils.isEmpty(teamIntro) -> showCenterToast("请输入团队简介~")
          !TextUtils.isEmpty(mFilePath) -> {
            // A new picture was picked: fetch an upload token first
            showLoading()
            // The token key is the IM user name plus the picked file's extension; for user name
            // "abc" and a path ending in "x.png" it is "abc.png".
            mPresenter?.loadQiniuTokens("${InstantMessagingUtil.getImUserName(1)}." + FileUtils.getFileExtension(mFilePath))
          }
          else -> {
            submitData(origin_thumb)
          }
        }
      }
    }
  }

  override fun initView(savedInstanceState: Bundle?, contentView: View) {
    tv_save_team.setOnClickListener(this)
    iv_toolbar_back.setOnClickListener(this)
    iv_team_thumb.setOnClickListener(this)
    ed_team_introInfo.addTextChangedListener(object : BaseTextWatcher() {
      override fun afterTextChanged(s: Editable?) {
        super.afterTextChanged(s)
        // The counter shows the current length against the 200-character limit checked in
        // submitData.
        tv_input_size.text = "${s?.length ?: 0}/200"
      }
    })
  }

  /**
   * This holds the icon address from the passed-in team and is resubmitted when no new picture is
   * picked.
   */
  private var origin_thumb: String = ""

  override fun initData(savedInstanceState: Bundle?) {
    // With no extra, the form starts empty. Otherwise the fields are filled, and the add-picture
    // prompt is hidden when an icon exists.
    val serializableExtra = intent.getSerializableExtra(EXTRA_MYTEAM_DATA)
    if (serializableExtra != null) {
      val data = serializableExtra as MyTeamEntity
      ed_team_introInfo.setText(data.introduction)
      ed_team_name.setText(data.teamName)
      origin_thumb = data.icon
      if (!TextUtils.isEmpty(origin_thumb)) {
        ll_add_team_thumb.visibility = View.GONE
        ImageLoaderUtil.loadImg(this, iv_team_thumb, origin_thumb)
      }
    }
  }

  override fun obtainPresenter(): EditTeamPresenter =
      EditTeamPresenter(ArtUtils.obtainAppComponentFromContext(this), this)

  override fun showMessage(message: String) {
    ArtUtils.snackbarText(message)
  }

  override fun handleMessage(message: Message) {
    super<EditTeamContract.View>.handleMessage(message)
  }

  override fun getLayoutId(): Int = R.layout.activity_edit_team

  /**
   * This is set only after a picked image resolves to a file; a non-empty value makes save take
   * the upload path.
   */
  private var mFilePath: String? = null

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_CODE_LOCAL && data != null) {
      val uri = data.data
      if (uri != null) {
        // The add-picture prompt is hidden before the uri is resolved, so it stays hidden even
        // when no file is found.
        ll_add_team_thumb.visibility = View.GONE
        // A picture with no file behind it is not taken.
        val file = UriUtils.uri2File(uri) ?: return
        mFilePath = file.absolutePath
        ImageLoaderUtil.loadImg(this, iv_team_thumb, mFilePath ?: "")
      }
    }
  }

  override fun finish() {
    super.finish()
    // The soft keyboard is hidden after finish so it does not stay open over the previous screen.
    KeyboardUtils.hideSoftInput(this)
  }

  override fun showLoading() {
    // A dialog is created only when none is showing, so repeated calls show just one.
    if (mLoadingFragment == null) {
      mLoadingFragment = LoadingFragment.getInstance()
      mLoadingFragment?.show(supportFragmentManager)
    }
  }

  override fun hideLoading() {
    mLoadingFragment?.dismiss()
    // The reference is cleared so the next showLoading creates a new dialog.
    mLoadingFragment = null
  }

  companion object {

    const val EXTRA_MYTEAM_DATA = "extra_myteam_data"
    /**
     * onActivityResult matches this code to the picture picker's result.
     */
    const val REQUEST_CODE_LOCAL = 6688

    /**
     * Passing null opens an empty form, because initData then skips prefilling. A non-null entity
     * is passed as Serializable.
     */
    fun actionEditTeam(activity: Activity,  myTeamEntity: MyTeamEntity? = null) {
      val intent = Intent(activity, EditTeamActivity::class.java)
      intent.putExtra(EXTRA_MYTEAM_DATA, myTeamEntity as Serializable?)
      activity.startActivity(intent)
    }
  }
}
