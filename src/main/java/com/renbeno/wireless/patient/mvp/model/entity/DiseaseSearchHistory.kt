package com.renbeno.wireless.patient.mvp.model.entity

/**
 * 疾病搜索历史
 */
class DiseaseSearchHistory(val name: String)
