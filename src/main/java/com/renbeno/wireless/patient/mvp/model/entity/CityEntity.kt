/*
 * A city entry in a province's cities list, with id and name.
 */
package com.renbeno.wireless.patient.mvp.model.entity

class CityEntity {
    var cityId = 0
    var name: String? = null
}
