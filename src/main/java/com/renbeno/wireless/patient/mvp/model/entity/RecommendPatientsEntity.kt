/*
 * The answer of loadPatientsExchange, one pageNum at a time.
 */
package com.renbeno.wireless.patient.mvp.model.entity

/**
 * 推荐病友, one page.
 */
class RecommendPatientsEntity(val list: List<ListBean>) {
    class ListBean(val userId: Int, val nickname: String, val diseaseCnName: String?) {
        /**
         * Kept outside the constructor; starts false.
         */
        var isFollowed = false
    }
}
