/*
 * A JUnit rule around each test. before() starts BackendServer and reroutes the app's URLs and
 * every RxJava scheduler, and after() undoes each of those steps. signIn() copies the seed user
 * from the server's data into Token.
 */
package com.renbeno.wireless.patient

import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.renbeno.wireless.patient.utils.Token
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource

/**
 * Starts the backend stand-in with fresh seed data on a free port before each test, points the
 * base and upload URLs at it and runs RxJava synchronously; stops and resets it afterwards.
 * `@get:Rule val backend = TestBackend()`; `backend.server.data` is the server's data.
 */
class TestBackend : ExternalResource() {
    lateinit var server: BackendServer

    public override fun before() {
        // Port 0 lets the server pick a free port, which is read back from server.port for both
        // URLs.
        server = BackendServer.start(0)
        System.setProperty("renbeno.base.url", "http://127.0.0.1:${server.port}/")
        System.setProperty("renbeno.upload.url", "http://127.0.0.1:${server.port}/upload/")
        // Trampoline runs scheduled work on the calling thread, so a request and its observer
        // finish before the test's next line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // AndroidViewModelFactory keeps the first test's application (and its backend URL) in a static.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    public override fun after() {
        server.stop()
        System.clearProperty("renbeno.base.url")
        System.clearProperty("renbeno.upload.url")
        // Resetting gives a later test without this rule the default schedulers again.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Stores the seed user in Token, as a sign-in would. */
    fun signIn() {
        val user = server.data.user
        // The user is a JSON object, so a missing field fails here on a null dereference before
        // the test body runs.
        Token.userId = user["id"].asInt
        Token.userAvatar = user["avatar"].asString
        Token.imId = user["imId"].asString
        Token.imPassword = user["imPassword"].asString
    }
}
