// Stand-in for MVPArt's AppComponent and repository manager: hands out the project's Retrofit
// services (Gson, RxJava 2, OkHttp) on the base-URL setting, and the RxErrorHandler.
package me.jessyan.art.di.component

import android.app.Application
import android.util.Log
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AppComponent(private val application: Application) {
    private val repositoryManager = RepositoryManager(application)
    /**
     * Only logs the error as a warning, whereas MVPArt passes it to the ResponseErrorListener set
     * in its global configuration.
     */
    private val rxErrorHandler = RxErrorHandler { Log.w("RxErrorHandler", it) }

    fun application(): Application = application

    fun repositoryManager(): RepositoryManager = repositoryManager

    fun rxErrorHandler(): RxErrorHandler = rxErrorHandler
}

class RepositoryManager(private val application: Application) {
    /**
     * The base URL is the string resource `base_url`, or the system property `renbeno.base.url`
     * when set. Built on first use, so the property may be set after the application started.
     */
    private val retrofit: Retrofit by lazy {
        val baseUrl = System.getProperty("renbeno.base.url") ?: application.getString(
            application.resources.getIdentifier("base_url", "string", application.packageName))
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * Creates a new service proxy on each call, whereas MVPArt's repository manager caches one per
     * service class.
     */
    fun <T> obtainRetrofitService(service: Class<T>): T = retrofit.create(service)
}
