package com.renbeno.wireless.patient.mvp.ui.goods

/** A review in the goods' review list, with the shop's reply and the reviewer's photos. */
data class GoodsCommentBean(
    val id: Int,
    val user: User,
    val content: String?,
    val create_time: String?,
    val reply_content: String?,
    val order_goods_list_count: Int,
    val is_vip: Int,
    val images: ArrayList<String>?,
)
