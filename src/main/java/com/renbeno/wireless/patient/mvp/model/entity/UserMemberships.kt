/*
 * The answer of userMemberShips: one flag for the buyer and seller pair.
 */
package com.renbeno.wireless.patient.mvp.model.entity

class UserMemberships(val isMember: Boolean)
