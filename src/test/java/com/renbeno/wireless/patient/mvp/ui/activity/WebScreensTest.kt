/*
 * Checks the screens that show web pages. Each one is started from a real MainActivity and read
 * back through its WebView's loaded URL or loaded data. The profile test drives the page's script
 * bridge directly with dispatch; Posted is registered only after launch, so it counts just the
 * bridge's events. The news test also shows that a taskId extra makes the screen report one push
 * open to the backend.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.content.Intent
import android.view.View
import com.renbeno.wireless.patient.DiseaseTestKit.Posted
import com.renbeno.wireless.patient.DiseaseTestKit.launched
import com.renbeno.wireless.patient.DiseaseTestKit.loadedUrl
import com.renbeno.wireless.patient.DiseaseTestKit.webView
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.event.EventRefreshPersonal
import com.renbeno.wireless.patient.mvp.ui.banner_detail.BannerDeatilActivity
import com.renbeno.wireless.patient.mvp.ui.main.MainActivity
import com.renbeno.wireless.patient.mvp.ui.web.CustomWebActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebScreensTest {
    @get:Rule
    val backend = TestBackend()

    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun profilePageSuccessPostsTheRefreshOnceAndCloses() {
        main.findViewById<View>(R.id.navigation_profile).performClick()
        val activity = main.launched(EditPatientProfileActivity::class.java)
        assertEquals("http://h5.example:9999/#/mine/patient/intro", activity.loadedUrl)
        val posted = Posted(EventRefreshPersonal::class.java).register()
        // Two success calls yield one event: the first posts and closes the screen, and the repeat
        // adds nothing.
        repeat(2) { activity.webView.dispatch("updateUserInfoSuccess", "{}", null) }
        assertEquals(1, posted.events.size)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newsOpensTheDefaultPageAFullUrlOrAHashRouteAndCountsAPushedTask() {
        // An empty address gives the default route, a full URL passes unchanged, and a path is
        // appended after the hash of the configured host.
        val urls = listOf("", "https://news.example/a", "/home/news").map {
            RenbenoNewsActivity.actionNews(main, it)
            main.launched(RenbenoNewsActivity::class.java).loadedUrl
        }
        assertEquals(listOf("http://api.medportal.example:9999/#/home/consultation", "https://news.example/a",
            "http://api.medportal.example:9999/#/home/news"), urls)
        // No push count exists before a screen is opened with a taskId; one open then records
        // count 1.
        assertEquals(null, backend.server.data.findOrNull("pushCounts", "t7", "taskId"))
        Robolectric.buildActivity(RenbenoNewsActivity::class.java, Intent(main, RenbenoNewsActivity::class.java).putExtra("taskId", "t7")).setup()
        assertEquals(1, backend.server.data.find("pushCounts", "t7", "taskId")["count"].asInt)
    }

    @Test
    fun bannerPagesShowTheirUrlOrContent() {
        CustomWebActivity.actionWeb(main, "https://h5.example/promo")
        assertEquals("https://h5.example/promo", main.launched(CustomWebActivity::class.java).loadedUrl)
        BannerDeatilActivity.start(main, "3", "<p>义诊</p>")
        val banner = main.launched(BannerDeatilActivity::class.java)
        // Banner content is HTML, so it arrives through loadDataWithBaseURL rather than as a URL
        // load.
        assertEquals("<p>义诊</p>", shadowOf(banner.webView).lastLoadDataWithBaseURL.data)
    }
}
