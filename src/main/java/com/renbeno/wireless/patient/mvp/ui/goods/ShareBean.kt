/*
 * Holds the title, image and url strings that GoodsDetailBean carries as its share data.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

data class ShareBean(
    val title: String,
    val image: String,
    val url: String,
)
