/*
 * Shows a list of images in a ViewPager: the launcher packs the position and URLs into the intent,
 * and initData reads them back and builds an adapter whose pages are plain ImageViews, each
 * closing the screen on tap.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

/**
 * 查看大图: the images full screen, one a page, from the one at the given position; a tap closes.
 */
class ViewBigImageActivity : BaseActivity() {

    companion object {
        private const val KEY_POSITION = "key_position"
        private const val KEY_URLS = "key_urls"

        fun actionImgActivity(activity: Activity, position: Int, urls: List<String>) {
            activity.startActivity(Intent(activity, ViewBigImageActivity::class.java)
                .putExtra(KEY_POSITION, position)
                .putStringArrayListExtra(KEY_URLS, ArrayList(urls)))
        }
    }

    private var mUrls: List<String> = emptyList()

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing list gives no pages.
        mUrls = intent.getStringArrayListExtra(KEY_URLS) ?: emptyList()
        val viewPager = findViewById<ViewPager>(R.id.view_pager_big_image)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = mUrls.size

            // The object instantiateItem returns is the ImageView itself, so identity decides.
            override fun isViewFromObject(view: View, any: Any) = view == any

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(this@ViewBigImageActivity)
                imageView.setOnClickListener { finish() }
                ImageLoaderUtil.loadImg(this@ViewBigImageActivity, imageView, mUrls[position])
                // Added to the container and returned, the pair ViewPager needs; destroyItem
                // undoes the add when a page leaves.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        // Set after the adapter, since ViewPager ignores a current item while it has no pages; a
        // missing position gives the first image.
        viewPager.currentItem = intent.getIntExtra(KEY_POSITION, 0)
    }

    override fun getLayoutId(): Int = R.layout.activity_view_big_image
}
