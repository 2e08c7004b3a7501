/*
 * Tests the patients exchange list against the test backend's users and follows tables. The first
 * test reaches the screen from the main screen's moments tab. It checks each row's follow state,
 * and that following is immediate while unfollowing waits for a confirm. The other tests build the
 * screen directly and add more users so that a second page exists. They drive paging by laying out
 * the list and idling the main looper. The search box filters only rows already loaded, and pages
 * loaded later are filtered as they arrive.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonObject
import com.renbeno.wireless.patient.DiseaseTestKit.launched
import com.renbeno.wireless.patient.DiseaseTestKit.laidOut
import com.renbeno.wireless.patient.DiseaseTestKit.loadedUrl
import com.renbeno.wireless.patient.DiseaseTestKit.texts
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.adapter.PatientExchangeAdapter
import com.renbeno.wireless.patient.mvp.ui.main.MainActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PatientsExchangeActivityTest {
    @get:Rule
    val backend = TestBackend()

    /**
     * The ids the signed-in user follows, in table order.
     */
    private fun follows() = backend.server.data.rows("follows").map { it["followUid"].asInt }

    @Test
    fun followsAtOnceUnfollowsAfterConfirmingAndOpensThePatientPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_moments).performClick()
        val activity = main.launched(PatientsExchangeActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_exchange).laidOut()
        assertEquals("病友交流", activity.findViewById<TextView>(R.id.tv_toolbar_title).text)
        assertEquals(listOf("兰兰", "老陈"), list.texts(R.id.tv_patient_name))
        assertEquals(listOf("已关注", "关注"), list.texts(R.id.cb_exchange_state))

        fun followButton(row: Int) = list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.cb_exchange_state)
        // Row 1 is not followed yet, so the tap follows at once and adds 1003.
        followButton(1).performClick()
        assertEquals(listOf(2001, 1002, 1003), follows())
        // Row 0 is already followed, so the tap only opens a confirm dialog, and the table is
        // unchanged until that is confirmed.
        followButton(0).performClick()
        assertEquals(listOf(2001, 1002, 1003), follows())
        activity.findViewById<View>(R.id.tv_confirm_ok).performClick()
        assertEquals(listOf(2001, 1003), follows())
        assertEquals(listOf("关注", "已关注"), list.laidOut().texts(R.id.cb_exchange_state))

        // Tapping the row itself opens the patient's page with that user's id in its url.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val center = activity.launched(PatientCenterActivity::class.java)
        assertEquals("http://h5.example:9999/#/patient/center?userId=1002", center.loadedUrl)
    }

    /** Ten more patients, so that a second page of two exists; the last one has another disease. */
    private fun addPatients() = repeat(10) { i ->
        backend.server.data.table("users").add(JsonObject().apply {
            // Adds ids 1100 to 1109: the nine with i below 9 share one disease and the last has
            // another.
            addProperty("id", 1100 + i); addProperty("type", 0); addProperty("nickname", "病友$i"); addProperty("diseaseCnName", if (i < 9) "哮喘" else "糖尿病")
        })
    }

    @Test
    fun loadsPagesUntilAnEmptyOneAndFiltersOnlyTheLoadedPages() {
        addPatients()
        val activity = Robolectric.buildActivity(PatientsExchangeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_exchange)
        val adapter = list.adapter as PatientExchangeAdapter
        val search = activity.findViewById<EditText>(R.id.ed_search_patient)
        search.setText("哮喘")
        // The first page holds ten rows, the two seeded ones plus 1100 to 1107, so eight match.
        assertEquals(8, adapter.data.size)
        // A page loaded while the search shows adds only its matches.
        list.laidOut(); ShadowLooper.idleMainLooper()
        // The second page brings 1108 and 1109, of which only 1108 matches, giving nine.
        assertEquals(9, adapter.data.size)
        search.setText("")
        repeat(3) { list.laidOut(); ShadowLooper.idleMainLooper() }
        // the third page was empty: no load-more row is left
        assertEquals(listOf(12, 12), listOf(adapter.data.size, adapter.itemCount))
        search.setText("哮喘")
        // Filtering again sees all twelve loaded rows, nine of which match.
        assertEquals(9, adapter.data.size)
        search.setText("兰兰")
        assertEquals(listOf("兰兰"), list.laidOut().texts(R.id.tv_patient_name))
    }

    @Test
    fun aFailedPageIsAskedForAgainFromTheLoadMoreRow() {
        addPatients()
        val activity = Robolectric.buildActivity(PatientsExchangeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_exchange)
        val port = backend.server.port
        backend.server.stop()
        // With the server down, loading the second page fails. The load-more row after the ten
        // loaded rows, at position 10, then offers a retry.
        list.laidOut(); ShadowLooper.idleMainLooper()
        val more = list.laidOut().findViewHolderForAdapterPosition(10)!!.itemView as TextView
        assertEquals("加载失败，点击重试", more.text)
        backend.server = BackendServer.start(port, backend.server.data)
        // After the restart, clicking the row asks for the same page again, which brings the total
        // to twelve.
        more.performClick()
        list.laidOut(); ShadowLooper.idleMainLooper()
        assertEquals(12, (list.adapter as PatientExchangeAdapter).data.size)
    }

    @Test
    fun aFollowAnsweredAfterTheSearchChangedFlagsThatPatient() {
        val activity = Robolectric.buildActivity(PatientsExchangeActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_exchange).laidOut()
        // Routing main-thread results through the looper holds the follow answer back until the
        // looper idles, so the answer arrives after the search has changed the list.
        RxAndroidPlugins.setMainThreadSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cb_exchange_state).performClick()
        activity.findViewById<EditText>(R.id.ed_search_patient).setText("老")
        ShadowLooper.idleMainLooper()
        // Only the matching row is shown, and it carries the followed state from the late answer.
        assertEquals(listOf("已关注"), list.laidOut().texts(R.id.cb_exchange_state))
    }
}
