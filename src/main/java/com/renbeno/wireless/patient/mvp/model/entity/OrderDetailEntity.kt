/*
 * An order's detail as loadOrderDetail answers it; orderType is the only field kept.
 */
package com.renbeno.wireless.patient.mvp.model.entity

class OrderDetailEntity(val orderType: Int)
