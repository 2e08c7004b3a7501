/*
 * Shows every review of one goods in a list and opens a review's photos in the big image viewer.
 * onCreate wires the list to the view model's comments LiveData, and only then requests the
 * reviews, so the answer always finds an observer. The goods id travels in the "goodsId" extra
 * that start puts on the intent.
 */
package com.renbeno.wireless.patient.mvp.ui.goods_comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.activity.ViewBigImageActivity
import com.renbeno.wireless.patient.mvp.ui.goods.GoodsViewModel

/** 用户评价: all reviews of a goods; a review photo opens the big images. */
class GoodsCommentAct : BaseActivity(), BGANinePhotoLayout.Delegate {
    val viewModel: GoodsViewModel by viewModels()
    /**
     * Lazy, so the adapter is built only when onCreate first sets it on the RecyclerView.
     */
    private val mCommentAdapter by lazy { baseAdapter(R.layout.item_goods_comment_list, GoodsCommentItemConverter(this)) }

    override fun getLayoutId() = R.layout.activity_goods_comment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mCommentAdapter
        }
        // A success with null data leaves the list as it was, and a failure only shows its
        // message.
        viewModel.comments.observe(this) {
            if (it is Result.Success && it.data != null) mCommentAdapter.setNewData(it.data)
            it.failed { e -> toast(e.message) }
        }
        // A missing "goodsId" extra falls back to 0, and that 0 is still sent as the goods id.
        viewModel.comments(intent.getIntExtra("goodsId", 0))
    }

    /**
     * The viewer opens at the tapped photo's index within all the photos of that review.
     */
    override fun onClickNinePhotoItem(ninePhotoLayout: BGANinePhotoLayout, view: View, position: Int, model: String, models: List<String>) {
        ViewBigImageActivity.actionImgActivity(this, position, models)
    }

    companion object {
        fun start(context: Context, goodsId: Int) {
            context.startActivity(Intent(context, GoodsCommentAct::class.java).putExtra("goodsId", goodsId))
        }
    }
}
