/*
 * A review entry: user is non-null, while content and create_time may be null.
 */
package com.renbeno.wireless.patient.mvp.ui.goods

data class GoodsComment(val id: Int, val user: User, val content: String?, val create_time: String?)
