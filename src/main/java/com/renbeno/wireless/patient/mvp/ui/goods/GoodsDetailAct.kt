/*
 * Shows one goods item's detail page. The id from the start intent drives
 * GoodsViewModel.goodsDetail, and every reload ends in the goodsDetail observer, which fills the
 * header through setData and fills the recommendation grid; reloads come from pull-to-refresh, a
 * successful cart add or a completed membership purchase. A successful specialDetail result is
 * kept in mSpecialDetail so that both chat entry points can address its user. The bottom bar
 * either opens the spec popup after recording goodDealType, or sends non-members to BuyMemberAct.
 * Banner video playback is tied to the banner's auto-loop while a page is visible, and all videos
 * are paused in onPause.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.AbsoluteSizeSpan
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.renbeno.core.extensions.XPopupCallback
import com.renbeno.core.extensions.toast
import com.renbeno.core.extensions.viewModels
import com.renbeno.core.utils.compress
import com.renbeno.core.utils.loadBitmap
import com.renbeno.service.api.Result
import com.renbeno.service.api.failed
import com.renbeno.ui.base.BaseActivity
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.adapter.GoodDetailVideoHolder
import com.renbeno.wireless.patient.adapter.GoodsAdapter
import com.renbeno.wireless.patient.adapter.GoodsImageOrVideoAdapter
import com.renbeno.wireless.patient.app.exoplayer.ExoCustomPlayerView
import com.renbeno.wireless.patient.mvp.model.specials.SpecialDetails
import com.renbeno.wireless.patient.mvp.ui.activity.ViewBigImageActivity
import com.renbeno.wireless.patient.mvp.ui.buy_member.BuyMemberAct
import com.renbeno.wireless.patient.mvp.ui.share.showSharedFriendsPopup
import com.renbeno.wireless.patient.mvp.ui.shopping_car.ShoppingCarAct
import com.renbeno.wireless.patient.mvp.ui.specials.SpecialActivity
import com.renbeno.wireless.patient.pop.PopGoodsGuarantee
import com.renbeno.wireless.patient.wxapi.WXApi
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.listener.OnPageChangeListener

import kotlinx.android.synthetic.main.activity_goods_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoodsDetailAct : BaseActivity() {
    var mGoodsDetailBean: Goods? = null
    var mShareBean: ShareBean? = null
    /**
     * Copied from each goods detail result; only 1 lets the buy button open the spec popup, and
     * any other value sends it to membership purchase.
     */
    var is_vip = 0

    //1加入购物车2购买
    var goodDealType = -1
    private var goodsId: String? = null
    /**
     * Stays 0 until a detail result carries a specialty, and is then reused by the textSpecial
     * button.
     */
    var specialtyId = 0
    val viewModel: GoodsViewModel by viewModels()
    private val popGoodsSpecs: BasePopupView by lazy {
        popGoodsSpecs(this)
    }

    /**
     * Being lazy, the popup reads guarantee_list once, on the first tap of tvExplain, so later
     * reloads do not change the list it shows.
     */
    private val mPopGoodsGuarantee by lazy {
        XPopup.Builder(this)
            .hasShadowBg(false)
            .moveUpToKeyboard(false)
            .autoOpenSoftInput(false)
            .dismissOnBackPressed(true)
            .hasShadowBg(true)
            .setPopupCallback(
                XPopupCallback(onDismiss = { })
            )
            .asCustom(PopGoodsGuarantee(this, mGoodsDetailBean?.guarantee_list))
    }
    private val mGoodsDetailAdapter by lazy {
        GoodsAdapter(this)
    }
    val mOtherGoodAdapter: BaseQuickAdapter<Guess, BaseViewHolder> by lazy {
        otherGoodAdapter(this)
    }
    private var adapterBanner: GoodsImageOrVideoAdapter? = null
    /**
     * Assigned only when a specialDetail result succeeds; null for a goods without a specialty.
     */
    private var mSpecialDetail: SpecialDetails? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()
        initInfo()
        initListeren()
    }

    private fun initAdapter() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mGoodsDetailAdapter
        recyclerView.isNestedScrollingEnabled = false
        // The chat row falls back to user id 0 while no specialDetail result has arrived.
        mGoodsDetailAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tvExplain -> {
                    mPopGoodsGuarantee.show()
                }
                R.id.tvSpecialName -> {
                    val data = mGoodsDetailAdapter.data[position]
                    // The tapped row's payload must be a Specialty for this cast to hold.
                    val specialty = data.data as Specialty
                    SpecialActivity.start(
                        this@GoodsDetailAct,
                        specialty.id
                    )
                }
                R.id.chatPanel -> viewModel.oneToOneChat(mSpecialDetail?.userInfo?.id ?: 0)
            }
        }
        // Recommendations are laid out in two vertical staggered columns inside the page's own
        // scroll, which is why nested scrolling is off.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerViewOtherGoods.layoutManager = staggeredGridLayoutManager
        recyclerViewOtherGoods.adapter = mOtherGoodAdapter
        recyclerViewOtherGoods.isNestedScrollingEnabled = false
    }

    private fun initInfo() {
        swipe_refresh_layout.setColorSchemeResources(R.color.color_03)
        ivBack.setOnClickListener {
            finish()
        }
        // The same id is reused by every later reload; toString turns a missing extra into the
        // text "null".
        goodsId = intent.getStringExtra("id")
        // The spinner is shown before the first request, and the goodsDetail observer clears it
        // for any result, success or not.
        swipe_refresh_layout.isRefreshing = true
        swipe_refresh_layout.setOnRefreshListener {
            viewModel.goodsDetail(goodsId.toString())
        }
        // Only successful, non-null results replace mSpecialDetail, so a failed request keeps any
        // earlier value.
        viewModel.specialDetail.observe(this) {
            if (it is Result.Success && it.data != null) {
                mSpecialDetail = it.data
            }
        }
        viewModel.oneToOneChat.observe(this, oneToOneChatObserver())
        // After a successful cart add the detail is fetched again, so setData can refresh the cart
        // badge from the new cart_number.
        viewModel.cartAdd.observe(this) {
            if (it is Result.Success && it.data != null) {
                ToastUtils.show("添加成功，在购物车等你")
                viewModel.goodsDetail(goodsId.toString())
            }
        }

        viewModel.goodsDetail.observe(this) {
            swipe_refresh_layout.isRefreshing = false
            if (it is Result.Success && it.data != null) {
                contentLayout.visibility = View.VISIBLE
                llBottom.visibility = View.VISIBLE
                mGoodsDetailBean = it.data.goods
                mShareBean = it.data.share
                // The specialty button is hidden when the goods has none, and it stays hidden for
                // the life of this screen.
                if (it.data.specialty != null) {
                    specialtyId = it.data.specialty.id
                } else {
                    textSpecial.visibility = View.GONE
                }
                // A specialty id triggers the specialDetail request, widened to Long, whose result
                // feeds the chat entry points.
                it.data.specialty?.id?.let { id -> viewModel.specialDetail(id.toLong()) }
                setData(it.data.goods, it.data.specialty)
                mOtherGoodAdapter.setNewData(it.data.guess_list)
                is_vip = it.data.is_vip
                // Members see a plain buy label; others see a two-line label carrying the member
                // price.
                if (it.data.is_vip == 1) {
                    textMemberBuy.text = "立即购买"
                } else {
                    textMemberBuy.text = SpannableString("开通会员后\n¥${it.data.goods.vip_price}")
                }
            }
            // This runs for every result, and failed decides whether the failure handler fires.
            it.failed(onGoodsDetailFailed())

        }
        viewModel.indexGroupChat.observe(this, indexGroupChatObserver())

        viewModel.imMessage.observe(this, imMessageObserver())
        // This first request runs only after all observers are registered, so its result cannot be
        // missed.
        viewModel.goodsDetail(goodsId.toString())
    }

    private fun initListeren() {
        ivShare.setOnClickListener {
            showSharedFriendsPopup(
                this,
                "分享商品",
                false,
                {
                    // The bitmap load and the share request run off the main thread.
                    withContext(Dispatchers.IO) {
                        val sharedWXApi = WXApi.getSharedWXApi(this@GoodsDetailAct)
                        val req = SendMessageToWX.Req()
                        val webpageObject = WXWebpageObject(mShareBean?.url)
                        req.message = WXMediaMessage(webpageObject)
                        req.message.title = mShareBean?.title
                        req.message.description = mShareBean?.title
                        // The thumbnail is loaded at 100 by 100 pixels and compressed as JPEG
                        // before it is attached.
                        req.message.thumbData = loadBitmap(
                            this@GoodsDetailAct,
                            mShareBean?.image.toString(),
                            100,
                            100
                        )?.compress(100000, Bitmap.CompressFormat.JPEG)
                        // A single chat rather than Moments.
                        req.scene = SendMessageToWX.Req.WXSceneSession
                        sharedWXApi.sendRequest(req) {
                            this@GoodsDetailAct.toast("分享成功")
                        }
                    }
                },
                shareToFriendsAction(),
                shareToGroupAction()
            )
        }

        textAddShoppCar.setOnClickListener {
            // This records which button opened the shared spec popup: 1 for cart, 2 for purchase.
            goodDealType = 1
            popGoodsSpecs.show()
        }
        textMemberBuy.setOnClickListener {
            // Non-members go to BuyMemberAct with request code 17; onActivityResult reloads the
            // detail when that returns RESULT_OK, refreshing is_vip and this button's label.
            if (is_vip == 1) {
                goodDealType = 2
                popGoodsSpecs.show()
            } else {
                startActivityForResult(Intent(this, BuyMemberAct::class.java), 17)
            }
        }
        textSpecial.setOnClickListener {
            SpecialActivity.start(this, specialtyId)
        }

        customerServiceText.setOnClickListener {
            viewModel.oneToOneChat(mSpecialDetail?.userInfo?.id ?: 0)
        }
        textShoppCar.setOnClickListener {
            ShoppingCarAct.start(this)
        }
    }

    fun setData(bean: Goods, specialtyBean: Specialty?) {

        // The adapter reports playback through this callback, and the banner's auto-loop is
        // switched to match.
        adapterBanner = GoodsImageOrVideoAdapter(this, bean.urls) {
            banner.isAutoLoop(it)
        }
        banner.addBannerLifecycleObserver(this)
            .setAdapter(adapterBanner, false)
            .setIndicator(NumIndicator(this))
            .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
            .setOnBannerListener { _, position ->
                val type = adapterBanner?.mDatas?.get(position)?.type
                // Only image pages open the full-screen viewer, which is given the URLs of the
                // image pages in banner order and the tapped page's index among them.
                if (type == "image")
                    // The index is the count of image pages before the tapped one. For example,
                    // with pages [video, image, image, image] and position 2, one image precedes
                    // it, so the viewer opens at index 1 of the three image URLs.
                    ViewBigImageActivity.actionImgActivity(this,
                        adapterBanner!!.mDatas.take(position).count { it?.type == "image" },
                        adapterBanner?.mDatas?.filter { it?.type == "image" }!!.map { it?.url.toString() }
                    )
            }
            .addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {

                    // A selected video page starts playing, and auto-loop stays off while the
                    // player reports it is playing; every other page turns looping back on.
                    if (position != -1 && adapterBanner?.getData(position)?.type == "video") {
                        val holder = adapterBanner?.vhMap?.get(position) as GoodDetailVideoHolder
                        holder.exoPlayer.play()
                        banner.isAutoLoop(
                            !(holder.itemView.findViewById(R.id.exoPlayer) as ExoCustomPlayerView).isPlay()
                        )
                    } else {
                        banner.isAutoLoop(true)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {

                }
            })
        // The span covers the first four characters, the label and the currency sign, and draws
        // them at 11dp, leaving the amount at the view's default size.
        val showMemberPrice = SpannableString("会员价¥ ${bean.vip_price}")
        showMemberPrice.setSpan(
            AbsoluteSizeSpan(11, true),
            0,
            4,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvMemberPrice.text = showMemberPrice
        tvTitle.text = bean.title
        tvSaler.text = "已售：${bean.sale}"
        if ((mGoodsDetailBean?.cart_number ?: throw NullPointerException()) > 0) {
            tvCarNum.text = mGoodsDetailBean?.cart_number.toString()
            tvCarNum.visibility = View.VISIBLE
        } else {
            tvCarNum.visibility = View.GONE
        }
        // Only the leading currency sign is set to 14dp.
        val showObjPrice = SpannableString("¥${bean.price}")
        showObjPrice.setSpan(
            AbsoluteSizeSpan(14, true),
            0,
            1,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvPrice.text = showObjPrice
        // The detail rows are cleared and redrawn before list() fills them, so each reload starts
        // from an empty list.
        mGoodsDetailAdapter.data.clear()
        mGoodsDetailAdapter.notifyDataSetChanged()
        mGoodsDetailAdapter.list(bean, specialtyBean)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 17 matches the membership purchase started from textMemberBuy.
        if (requestCode == 17 && resultCode == RESULT_OK) viewModel.goodsDetail(goodsId.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_goods_detail
    }

    override fun onPause() {
        super.onPause()
        // The holder last shown is paused first, then every cached holder whose page is a video.
        adapterBanner?.apply {
            lastVisibleViewHolder?.pause()
        }
        adapterBanner?.apply {
            // vhMap is walked by index, with keyAt giving the banner position used to look up each
            // page's type.
            if (vhMap != null) {
                val size = vhMap.size()
                for (i in 0 until size) {
                    val key = vhMap.keyAt(i)
                    if (this.getData(key)?.type == "video") {
                        val holder = adapterBanner?.vhMap?.get(key) as GoodDetailVideoHolder
                        holder.exoPlayer.pause()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The id is stored under the "id" extra that initInfo reads.
         */
        fun start(context: Context, id: String) {
            val intent = Intent(context, GoodsDetailAct::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

    }

}
