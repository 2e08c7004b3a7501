/*
 * Lists recommended goods from GoodsViewModel in a RecyclerView. The first page is requested once,
 * after the observer is attached, and taps on a row's child views are routed by view id.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.core.widget.recyclerview.baseAdapter
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity

/** 推荐商品, opened from the chat: buy or the image open the goods, the store link its specialty. */
class RecommendGoodsAct : BaseActivity() {
    val viewModel: GoodsViewModel by viewModels()
    /**
     * Lazy, so the adapter is built on first use in onCreate, after the activity exists.
     */
    private val mRecommendAdapter by lazy { baseAdapter(R.layout.item_recommend_goods, RecommendGoodsItemConverter) }

    override fun getLayoutId() = R.layout.activity_recommend_goods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.ivBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mRecommendAdapter
        }
        mRecommendAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mRecommendAdapter.data[position]
            when (view.id) {
                // The Int id is converted to text for GoodsDetailAct.start.
                R.id.textBuy, R.id.iv_bg -> GoodsDetailAct.start(this, item.id.toString())
                R.id.tv_jump_store -> SpecialActivity.start(this, item.specialty_id)
            }
        }
        viewModel.recommendGoods.observe(this) {
            // setNewData replaces the whole list, so the page shows only the latest reply.
            if (it is Result.Success && it.data != null) mRecommendAdapter.setNewData(it.data)
            it.failed { e -> toast(e.message) }
        }
        // Only page 1 is loaded; nothing here requests later pages.
        viewModel.recommendGoods(1)
    }
}
