/*
 * The tree loadAllSpecial answers with: specialties, their children, then their diseases.
 */
package com.renbeno.wireless.patient.mvp.model.entity

/**
 * 专科 with its sub-specialties (children), each with its diseases.
 */
class SpecialDataEntity(val id: Int, val name: String, val children: List<ChildrenBean>) {
    /**
     * diseases may be null, so a child without diseases needs a check.
     */
    class ChildrenBean(val specialtyId: Int, val name: String, val diseases: List<DiseaseEntity>?)
}
