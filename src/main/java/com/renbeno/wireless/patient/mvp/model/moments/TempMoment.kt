package com.renbeno.wireless.patient.mvp.model.moments

/**
 * 暂存的动态: the moment being written, kept by GlobApplication.tempMoment.
 */
class TempMoment
