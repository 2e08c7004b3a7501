/*
 * Groups a goods detail payload with its optional specialty, share data and guess list.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

data class GoodsDetailBean(
    val goods: Goods,
    val specialty: Specialty?,
    val share: ShareBean,
    val guess_list: List<Guess>,
    val is_vip: Int,
)
