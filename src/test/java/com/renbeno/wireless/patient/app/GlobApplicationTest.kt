/*
 * Restarts the application with and without the stored consent flag and checks what its start-up
 * work leaves behind. With consent and a signed-in Token, the IM SDK starts as the seed user and
 * one InitService job is queued. Running that job fills DaoManager with the server's specialties
 * and regions. Without consent, the Timber trees, the chat manager instance and the job queue stay
 * as they were.
 */
package com.renbeno.wireless.patient.app

import android.app.job.JobScheduler
import android.content.Intent
import com.hyphenate.chat.EMClient
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.ui.service.InitService
import com.renbeno.wireless.patient.utils.DaoManager
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/**
 * Robolectric has already started the app without consent; app.onCreate() is the next start.
 */
@RunWith(RobolectricTestRunner::class)
class GlobApplicationTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * The application Robolectric created for this test, already started once.
     */
    private val app = RuntimeEnvironment.getApplication() as GlobApplication

    /**
     * Jobs scheduled with the JobScheduler that have not run yet.
     */
    private fun pendingJobs() = app.getSystemService(JobScheduler::class.java).allPendingJobs

    @Test
    fun startsItsSdksOnceConsentIsStored() {
        backend.signIn()
        MMKV.defaultMMKV().putBoolean("isShowPriacyPop", true)
        app.onCreate()

        assertTrue(EMClient.getInstance().isSdkInited)
        assertEquals(backend.server.data.user["imId"].asString, EMClient.getInstance().currentUser)
        // single() also fails when more than one job is pending.
        assertEquals(InitService::class.java.name, pendingJobs().single().service.className)
        Robolectric.buildService(InitService::class.java).create().get().onHandleWork(Intent())
        val specialties = backend.server.data.rows("specialties")
        assertEquals(specialties.map { it["name"].asString }, DaoManager.loadAllSpecial().map { it.name })
        // Checks one nested level: the first specialty's first child and that child's diseases.
        val child = specialties[0].getAsJsonArray("children")[0].asJsonObject
        assertEquals(child.getAsJsonArray("diseases").map { it.asJsonObject["cnFullName"].asString },
            DaoManager.loadChildrenListBySpecialId(child["specialtyId"].asInt)[0].diseases!!.map { it.cnFullName })
        // Compares only the number of cities per region, in order.
        assertEquals(backend.server.data.rows("regions").map { it.getAsJsonArray("cities").size() },
            DaoManager.loadAllRegions().map { it.cities!!.size })
    }

    @Test
    fun startsNoneOfThemWithoutConsent() {
        // Read before onCreate, so any tree it planted would change the count.
        val trees = Timber.treeCount()
        val chatManager = EMClient.getInstance().chatManager()
        app.onCreate()

        assertEquals(trees, Timber.treeCount())
        // The same instance shows that onCreate made no new chat manager.
        assertSame(chatManager, EMClient.getInstance().chatManager())
        assertTrue(pendingJobs().isEmpty())
    }
}
