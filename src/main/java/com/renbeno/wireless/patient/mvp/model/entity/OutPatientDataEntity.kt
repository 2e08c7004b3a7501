/*
 * What loadOutPatientOrders answers with; each order is a mutable Serializable bean whose fields
 * all have defaults.
 */
package com.renbeno.wireless.patient.mvp.model.entity

import java.io.Serializable

/**
 * One page of outpatient orders.
 */
class OutPatientDataEntity(val list: List<OutPatientListEntity>) {

    /**
     * An outpatient order with its doctor (the seller). Times are in milliseconds; assignType 1 is
     * a hospital order; consultationType 1 online, 2 in person, else both.
     */
    class OutPatientListEntity : Serializable {
        /**
         * A Long, as endOutPatientUsed and refundOrderByDoctor take it; accept and reject need it
         * as a String.
         */
        var orderNumber = 0L
        var sellerUid = 0
        var status = 0
        var name: String? = null
        var nickname: String? = null
        /**
         * Defaults to an empty string rather than null.
         */
        var avatar = ""
        var score = 0
        var disease: String? = null
        var treatment: String? = null
        var title: String? = null
        var consultationType = 0
        var fromDateTime = 0L
        var toDateTime = 0L
        var assignType = 0
        var actualAmount = 0.0
        var extension = ""
        /**
         * Text, unlike the millisecond Long times above.
         */
        var paymentTime = ""
    }
}
