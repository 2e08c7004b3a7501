/*
 * Shows a read-only, swipeable gallery of image path or URL strings passed in through the starting
 * intent. actionPersonBanner copies the list into the intent under KEY_PICTURE_LIST. initData
 * reads it into mImgList, sizes the pager container from the screen width and installs
 * ViewPagerAdapter. The adapter inflates one page per entry, with a position counter and its
 * delete icon hidden. The close icon only finishes the activity.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.ScreenUtils
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.ImageLoaderUtil
import com.zhy.magicviewpager.transformer.ScaleInTransformer

/**
 * @description: 个人形象预览
 */
class PersonBannerActivity : BaseActivity() {

    companion object {
        private const val KEY_PICTURE_LIST = "key_picture_list"

        fun actionPersonBanner(activity: Activity, pictureList: List<String>) {
            val intent =
                Intent(activity, PersonBannerActivity::class.java)
            // The list is copied into an ArrayList because the extra is read back with
            // getStringArrayListExtra under the same key.
            intent.putExtra(KEY_PICTURE_LIST, ArrayList(pictureList))
            activity.startActivity(intent)
        }
    }

    private var mImgList: MutableList<String> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_photo_close).setOnClickListener {
            finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The !! throws if the activity was started without the extra, so it must be launched
        // through actionPersonBanner.
        mImgList = intent.getStringArrayListExtra(KEY_PICTURE_LIST)!!

        // Height is the screen width times 455 over 326 in integer math, multiplied first so
        // little is lost: a 1080 px wide screen gives 491400 / 326 = 1507 px.
        findViewById<FrameLayout>(R.id.fl_view_pager_container).layoutParams.height =
            455 * (ScreenUtils.getScreenWidth()) / 326

        findViewById<ViewPager>(R.id.view_pager_img).pageMargin = 30
        findViewById<ViewPager>(R.id.view_pager_img).offscreenPageLimit = 3
        findViewById<ViewPager>(R.id.view_pager_img).setPageTransformer(true, ScaleInTransformer(0.8f))
        findViewById<ViewPager>(R.id.view_pager_img).adapter = ViewPagerAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_banner
    }

    inner class ViewPagerAdapter : PagerAdapter() {
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page is keyed by its own root view, which is what instantiateItem returns.
            return view == obj
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent, so the page is attached by hand with addView below.
            val view = LayoutInflater.from(this@PersonBannerActivity).inflate(R.layout.layout_person_img, null)
            val imageView = view.findViewById<ImageView>(R.id.iv_photo_img)
            val tvNumber = view.findViewById<TextView>(R.id.tv_img_size)
            val deleteImg = view.findViewById<View>(R.id.iv_delete_thumb)
            deleteImg.visibility = View.GONE
            // The counter is one-based: the first of three pages reads 1/3.
            tvNumber.text = "${position + 1}/${count}"
            ImageLoaderUtil.loadImg(this@PersonBannerActivity, imageView, mImgList[position])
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
    }
}
