/*
 * A hospital search result, a list of which ApiService.searchHospital answers with.
 */
package com.renbeno.wireless.patient.mvp.model.doctor

class Hospital(val id: Int, val name: String)
