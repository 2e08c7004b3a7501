package com.renbeno.wireless.patient.mvp.ui.main

/**
 * 疾病搜索选中的结果, returned as JSON under "diseases".
 */
class Disease(val diseaseId: Int, val cnFullName: String)
