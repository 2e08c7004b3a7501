/*
 * A named group of specialty members; name is a var, members fixed.
 */
package com.renbeno.wireless.patient.mvp.model.specials

data class SpecialGroup(val id: Int, var name: String?, val members: List<SpecialMember>)
