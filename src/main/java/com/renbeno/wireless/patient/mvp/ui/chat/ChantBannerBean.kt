/*
 * Plain holders for the chat page's promotion data. Both main lists are non-null and the two
 * picture lists may be null. Each BannerItem carries relation_id, url and content alongside its
 * jump_type.
 */
package com.renbeno.wireless.patient.mvp.ui.chat

/**
 * 聊天页的商品推荐: 横幅 (banner_list) 与悬浮图 (suspension_list); backGoods/paintGoods 为广告图,
 * 有则替换对应的横幅.
 */
class ChantBannerBean(
    val banner_list: List<BannerItem>,
    val suspension_list: List<SuspensionItem>,
    val backGoods: List<PicItem>?,
    val paintGoods: List<PicItem>?
) {
    // jump_type 1 产品, 2 专场, 3 h5, 4 横幅详情, 5 购买会员
    class BannerItem(val id: Int, val image: String, val jump_type: Int, val relation_id: Int, val url: String, val content: String?)

    class SuspensionItem(val spread_id: Int, val goods_id: Int, val image: String)

    class PicItem(val image: String, val adLink: String?)
}
