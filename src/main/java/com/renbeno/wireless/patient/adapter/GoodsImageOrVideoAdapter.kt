/*
 * Banner adapter whose pages are images or video players, chosen per item. Each bind records its
 * holder by position in vhMap. A video bind becomes lastVisibleViewHolder, gets its url, and wires
 * play changes to onAutoLoop. Tapping a video toggles it, and the player reports each change back
 * to stop or resume the banner's paging.
 */
package com.renbeno.wireless.patient.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.core.extensions.load
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.goods.Goods
import com.youth.banner.adapter.BannerAdapter

/**
 * The goods banner: an image page or a video page per url. A video playing asks [onAutoLoop] to
 * stop the banner's paging, its pause or end to resume it.
 */
class GoodsImageOrVideoAdapter(
    private val context: Context,
    val mDatas: List<Goods.Url?>,
    private val onAutoLoop: (Boolean) -> Unit,
) : BannerAdapter<Goods.Url?, RecyclerView.ViewHolder>(mDatas) {
    /** The holder bound to each page position. */
    val vhMap = SparseArray<RecyclerView.ViewHolder>()
    var lastVisibleViewHolder: GoodDetailVideoHolder? = null

    /**
     * getRealData maps the banner's position to its item; type "video" gives view type 1, and
     * anything else, including a null item, gives 0.
     */
    override fun getItemViewType(position: Int) = if (getRealData(position)?.type == "video") 1 else 0

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 1) {
            return GoodDetailVideoHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_video, parent, false))
        }
        // Image pages are built in code, filling the page and centre-cropped.
        val image = ImageView(context)
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        return object : RecyclerView.ViewHolder(image) {}
    }

    override fun onBindView(holder: RecyclerView.ViewHolder, data: Goods.Url?, position: Int, size: Int) {
        // put overwrites, so each position keeps the holder bound to it last.
        vhMap.put(position, holder)
        if (holder is GoodDetailVideoHolder) {
            // The video holder bound most recently.
            lastVisibleViewHolder = holder
            holder.exoPlayer.url = data?.url
            // Inverted: playing (true) asks onAutoLoop(false) to stop paging, and a pause or end
            // resumes it.
            holder.exoPlayer.onPlayChanged = { onAutoLoop(!it) }
            // A tap pauses a playing video and plays a paused one.
            holder.exoPlayer.setOnClickListener { if (holder.exoPlayer.isPlay()) holder.pause() else holder.play() }
        } else {
            (holder.itemView as ImageView).load(data?.url.toString())
        }
    }
}
