/*
 * Shows up to the first five images of a moment and sizes each cell by how many are shown and by
 * its position. The fifth cell carries a "+n" count of the images left out. Heights come from the
 * app screen width, read once at construction, and insets are raw pixel multiples of padding.
 * Every bind reads itemCount, so the layout relies on the data list staying as take(5) built it.
 */
package com.renbeno.wireless.patient.adapter

import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.utils.ImageLoaderUtil

/**
 * imageUrls keeps the full list for the overflow count, while only take(5) becomes adapter data.
 * For example, eight URLs give five cells and a "+3" badge.
 */
class DynamicImageListAdapter(private val imageUrls: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_img, imageUrls.take(5)) {
    private val screenWidth: Int = ScreenUtils.getAppScreenWidth()
    /**
     * This base step is in pixels, not dp, so padding * 6 is a 12 px top inset on any screen
     * density.
     */
    private val padding = 2
    override fun convert(helper: BaseViewHolder, item: String) {
        val rootView = helper.itemView
        val ivImg = helper.getView<ImageView>(R.id.iv_dynamic_thumb)
        // Position and itemCount together pick the cell style. Positions not listed in a case
        // leave the size and padding unchanged.
        val position = helper.adapterPosition
        when (itemCount) {
            1 -> {
                val layoutParams = ivImg.layoutParams
                // The multiply runs before the integer divide, so a 1080 px wide screen gives 810
                // px here. The smaller cells get 1080 / 3 = 360 px.
                layoutParams.height = (screenWidth * 3 / 4)
                ivImg.layoutParams = layoutParams
            }
            2 -> {
                when (position) {
                    0 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth * 3 / 4)
                        ivImg.layoutParams = layoutParams
                    }
                    1 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth / 3)
                        ivImg.layoutParams = layoutParams
                        // Only the top inset changes here; the left and right insets keep whatever
                        // the root view already had.
                        rootView.setPadding(
                                rootView.paddingLeft,
                                padding * 6,
                                rootView.paddingRight,
                                rootView.paddingBottom)
                    }
                }
            }
            3 -> {
                when (position) {
                    0 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth * 3 / 4)
                        ivImg.layoutParams = layoutParams
                    }
                    1, 2 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth / 3)
                        ivImg.layoutParams = layoutParams
                        // Position 1's right inset and position 2's left inset are 6 px each, so
                        // together they give 12 px.
                        rootView.setPadding(
                                if (position == 2) padding * 3 else 0,
                                padding * 6,
                                if (position == 1) padding * 3 else 0,
                                rootView.paddingBottom)
                    }
                }
            }
            4 -> {
                when (position) {
                    0 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth * 3 / 4)
                        ivImg.layoutParams = layoutParams
                    }
                    1, 3 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth / 3)
                        ivImg.layoutParams = layoutParams
                        // Position 1 gets a 6 px right inset, position 3 a 6 px left inset, and
                        // position 2 6 px on both sides. That makes 1's right plus 2's left, and
                        // 2's right plus 3's left, each 12 px.
                        rootView.setPadding(
                                if (position == 3) padding * 3 else 0,
                                padding * 6,
                                if (position == 1) padding * 3 else 0,
                                rootView.paddingBottom)
                    }
                    2 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth / 3)
                        ivImg.layoutParams = layoutParams
                        rootView.setPadding(padding * 3, padding * 6, padding * 3, rootView.paddingBottom)
                    }
                }
            }
            5 -> {
                when (position) {
                    0, 1 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth * 3 / 4)
                        ivImg.layoutParams = layoutParams
                        // With five images, positions 0 and 1 both take the tall height and split
                        // 12 px between 0's right and 1's left inset. Their top inset is left as
                        // it is.
                        rootView.setPadding(
                                if (position == 1) padding * 3 else 0,
                                rootView.paddingTop,
                                if (position == 0) padding * 3 else 0,
                                rootView.paddingBottom)
                    }
                    2, 4 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height =  (screenWidth / 3)
                        ivImg.layoutParams = layoutParams
                        // Positions 2 and 4 use 8 px on one side, and position 3 uses 4 px on each
                        // side, so 2's right plus 3's left and 3's right plus 4's left each sum to
                        // 12 px.
                        rootView.setPadding(if (position == 4) padding * 4 else 0, padding * 6,
                                if (position == 2) padding * 4 else 0,
                                rootView.paddingBottom)
                    }
                    3 -> {
                        val layoutParams = ivImg.layoutParams
                        layoutParams.height = (screenWidth / 3)
                        ivImg.layoutParams = layoutParams
                        rootView.setPadding(padding * 2, padding * 6, padding * 2, rootView.paddingBottom)
                    }
                }
            }
        }
        // The badge shows only at position 4 and only when URLs were dropped. Its text is set
        // every time, so it holds "+0" while hidden when nothing overflows.
        helper.setGone(R.id.tv_image_number, position == 4 && (imageUrls.size - itemCount) > 0)
                .setText(R.id.tv_image_number, "+${imageUrls.size - itemCount}")
        ImageLoaderUtil.loadImg(mContext, ivImg, item)
    }
}
