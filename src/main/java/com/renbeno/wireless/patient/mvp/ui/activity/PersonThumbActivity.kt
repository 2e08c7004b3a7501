/*
 * Lets the user pick which image comes first as the cover, or delete images, and saves the
 * resulting list through the presenter. The list from the starting intent lives in mImgList, which
 * ViewPagerAdapter and the click handlers share. Setting a cover reorders it, and the delete popup
 * removes an entry. Both then call updateThumb, which joins the list into one string and sends it
 * as bgPic for Token.userId. updateThumb also sets mChangeThumb, which makes onBackPressed report
 * RESULT_CODE, while updateSuccess reports it and finishes only once the list is empty.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.renbeno.ui.base.BaseMVPActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.contract.PersonBannerContract
import com.renbeno.wireless.patient.mvp.presenter.PersonBannerPresenter
import com.renbeno.wireless.patient.mvp.ui.fragment.DoctorPersonFragment
import com.renbeno.wireless.patient.mvp.ui.popupwindow.DeleteConfirmPopup
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.renbeno.wireless.patient.utils.Token
import com.renbeno.wireless.patient.utils.showCenterToast
import com.zhy.magicviewpager.transformer.ScaleInTransformer

import kotlinx.android.synthetic.main.activity_person_thumb.*

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

/**
 * @description: 个人形象封面设置
 */
class PersonThumbActivity : BaseMVPActivity<PersonBannerPresenter>(), PersonBannerContract.View, View.OnClickListener {

    companion object {
        const val KEY_PICTURE_LIST = "key_picture_list"
        const val REQUEST_CODE = 6521
        /**
         * Result code set in onBackPressed after any update, and in updateSuccess when every image
         * is gone.
         */
        const val RESULT_CODE = 6520

        fun actionPersonThumb(activity: Activity, pictureList: List<String>) {
            val intent =
                Intent(activity, PersonThumbActivity::class.java)
            intent.putExtra(KEY_PICTURE_LIST, ArrayList(pictureList))
            activity.startActivity(intent)
        }
    }

    private var mImgList: MutableList<String> = mutableListOf()
    private lateinit var mPagerAdapter: ViewPagerAdapter

    /**
     * Set by updateThumb whenever a save is sent, whether or not it succeeds, and never reset.
     */
    private var mChangeThumb = false

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_thumb_back ->
                onBackPressed()

            R.id.tv_setting_thumb -> {
                // selectPath must be read before the clear below. An empty list has no cover to set.
                val selectPath = mImgList.getOrNull(view_pager_img.currentItem) ?: return
                // Drops every entry equal to the chosen path, so duplicates collapse: [a, b, a]
                // with b chosen becomes [b, a, a], and with a chosen becomes [a, b].
                val otherPaths = mImgList.filter {
                    selectPath != it
                }
                mImgList.clear()
                mImgList.add(selectPath)
                mImgList.addAll(otherPaths)
                mPagerAdapter.notifyDataSetChanged()

                // Returns to the first page, where the new cover now sits.
                view_pager_img.currentItem = 0
                showCenterToast("封面设置成功~")

                updateThumb()
            }
        }
    }

    override fun updateSuccess() {
        // A successful save closes the screen only when the last image was deleted; otherwise the
        // screen stays open.
        if (mImgList.isEmpty()) {
            setResult(RESULT_CODE, Intent(this, DoctorPersonFragment::class.java))
            finish()
        }
    }

    override fun updateFailed(message: String) {
        showMessage(message)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        iv_thumb_back.setOnClickListener(this)
        tv_setting_thumb.setOnClickListener(this)

        mImgList = intent.getStringArrayListExtra(KEY_PICTURE_LIST)!!

        // Must be built here, before it is set as the adapter, because the click handlers and
        // delete callbacks use this lateinit field.
        mPagerAdapter = ViewPagerAdapter()

        findViewById<FrameLayout>(R.id.fl_view_pager_container).layoutParams.height =
            455 * (ScreenUtils.getScreenWidth()) / 326

        view_pager_img.pageMargin = 30
        view_pager_img.offscreenPageLimit = 3
        view_pager_img.setPageTransformer(true, ScaleInTransformer(0.8f))
        view_pager_img.adapter = mPagerAdapter
    }

    override fun obtainPresenter(): PersonBannerPresenter {
        return PersonBannerPresenter(ArtUtils.obtainAppComponentFromContext(this), this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_thumb
    }

    override fun showMessage(message: String) {
        ArtUtils.snackbarText(message)
    }

    fun updateThumb() {
        mChangeThumb = true
        val paramMap = hashMapOf<String, Any>()
        var content = ""
        // Every entry gets a trailing comma: [a, b] becomes "a,b,".
        mImgList.forEach {
            content += "${it},"
        }
        // An empty list sends a single space rather than an empty string.
        content = if (TextUtils.isEmpty(content)) {
            " "
        } else {
            content
        }
        paramMap["bgPic"] = content
        // With no presenter nothing is sent, though mChangeThumb is already set.
        mPresenter?.updateUserInfo(Token.userId, paramMap)
    }

    inner class ViewPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(this@PersonThumbActivity).inflate(R.layout.layout_person_img, null)
            val imageView = view.findViewById<ImageView>(R.id.iv_photo_img)
            val tvNumber = view.findViewById<TextView>(R.id.tv_img_size)
            // The delete icon stays visible on this screen and opens a confirmation popup at the
            // bottom before anything is removed.
            val deleteImg = view.findViewById<ImageView>(R.id.iv_delete_thumb)
            tvNumber.text = "${position + 1}/${count}"
            ImageLoaderUtil.loadImg(this@PersonThumbActivity, imageView, mImgList[position])

            deleteImg.setOnClickListener {
                XPopup.Builder(this@PersonThumbActivity)
                    .popupPosition(PopupPosition.Bottom)
                    .asCustom(DeleteConfirmPopup(this@PersonThumbActivity) {
                        // position was captured when this page was made. Returning POSITION_NONE
                        // from getItemPosition rebuilds every page after notifyDataSetChanged, so
                        // the listeners get fresh positions after each removal.
                        mImgList.removeAt(position)
                        mPagerAdapter.notifyDataSetChanged()
                        updateThumb()
                    }).show()

            }
            container.addView(view)

            return view
        }

        override fun getCount(): Int {
            return if (mImgList.isEmpty()) {
                0
            } else {
                mImgList.size
            }
        }

        // Forces every page to be recreated on notifyDataSetChanged
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    override fun onBackPressed() {
        // The result is set only if some update was sent during this visit.
        if (mChangeThumb) {
            setResult(RESULT_CODE, Intent(this, DoctorPersonFragment::class.java))
        }
        super.onBackPressed()
    }
}
