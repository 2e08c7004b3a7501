/*
 * A province from loadAllRegions; cities is null until set, so walk it with a null check.
 */
package com.renbeno.wireless.patient.mvp.model.entity

/**
 * 省份 with its cities.
 */
class ProvincesEntity {
    var provinceId = 0
    var name: String? = null
    var cities: List<CityEntity>? = null
}
