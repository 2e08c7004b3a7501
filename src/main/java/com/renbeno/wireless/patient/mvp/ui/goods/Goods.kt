/*
 * Holds one goods' detail as data classes. Only title, image, guarantee_list, user and the nested
 * text fields may be null, while the urls, labels, specs and comments lists are declared non-null.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

/**
 * A goods as the detail shows it; urls are the banner pages, type "image" or "video".
 */
data class Goods(
    val id: Int,
    val title: String?,
    val image: String?,
    val price: Double,
    val vip_price: Double,
    val sale: Int,
    val cart_number: Int,
    val urls: List<Url>,
    val guarantee_list: List<String>?,
    val labels: List<String>,
    val specs: List<Spec>,
    val goods_comments_count: Int,
    val comments: List<GoodsComment>,
    val user: User?,
) {
    data class Url(val type: String?, val url: String?)

    data class Spec(val id: Int, val name: String?, val price: Double, val vip_price: Double, val stock: Int)
}
