/*
 * A background job that fetches the specialty/disease dictionary and the region list and writes
 * each into local storage through DaoManager. enqueueWork schedules the job under a fixed id.
 * onHandleWork runs off the main thread, so it can block on each request in turn.
 */
package com.renbeno.wireless.patient.mvp.ui.service

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.renbeno.wireless.patient.mvp.model.api.ApiService
import com.renbeno.wireless.patient.utils.DaoManager
import me.jessyan.art.utils.ArtUtils
import timber.log.Timber

/**
 * 综合初始化业务: loads the specialty/disease dictionary and the regions from the backend into the
 * local store (DaoManager), on the job's own thread.
 */
class InitService : JobIntentService() {

    companion object {
        /**
         * Every enqueue uses this one id, since JobIntentService needs the same job id for all
         * work of one service class.
         */
        private const val JOB_ID = 0x1000

        fun enqueueWork(context: Context) {
            JobIntentService.enqueueWork(context, InitService::class.java, JOB_ID, Intent(context, InitService::class.java))
        }
    }

    public override fun onHandleWork(intent: Intent) {
        val service = ArtUtils.obtainAppComponentFromContext(this).repositoryManager()
            .obtainRetrofitService(ApiService::class.java)
        try {
            // An unsuccessful answer skips saving that part. An exception in the first request
            // also skips the second, because both share one try.
            service.loadAllSpecial().blockingFirst().takeIf { it.isSuccessful }?.let { DaoManager.saveAllSpecial(it.data) }
            service.loadAllRegions().blockingFirst().takeIf { it.isSuccessful }?.let { DaoManager.saveAllRegions(it.data) }
        } catch (e: Exception) {
            // The store keeps what an earlier start saved.
            Timber.e(e)
        }
    }
}
