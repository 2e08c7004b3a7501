/*
 * Exercises the disease search screen reached from the main screen's index tab. The activity is
 * built lazily from the for-result intent the main screen started, so each test works on one
 * instance through the lazy lists. A search is typed and submitted with the IME search action.
 * Results and search history are read from their recycler views after a layout pass. A tapped
 * result comes back both as an EventBus event and as the activity result.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.renbeno.wireless.patient.DiseaseTestKit.Posted
import com.renbeno.wireless.patient.DiseaseTestKit.laidOut
import com.renbeno.wireless.patient.DiseaseTestKit.tap
import com.renbeno.wireless.patient.DiseaseTestKit.texts
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.event.EventDiseaseSearch
import com.renbeno.wireless.patient.mvp.ui.main.MainActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndexDiseaseSearchActivityTest {
    @get:Rule
    val backend = TestBackend()

    private val activity: IndexDiseaseSearchActivity by lazy {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigation_index).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        // Checks that the main screen starts the search for a result with request code 0x12.
        assertEquals(0x12, started.requestCode)
        Robolectric.buildActivity(IndexDiseaseSearchActivity::class.java, started.intent).setup().get()
    }
    private val results by lazy { activity.findViewById<RecyclerView>(R.id.recycler_view_search_result) }
    private val history by lazy { activity.findViewById<RecyclerView>(R.id.recycler_newest_search) }

    private fun search(text: String) = activity.findViewById<EditText>(R.id.ed_search_content).run {
        setText(text)
        onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun searchesAndReturnsThePickedDisease() {
        search("高血压")
        assertEquals(listOf("原发性高血压", "继发性高血压"), results.laidOut().texts(R.id.tv_disease_label))
        assertEquals(listOf("高血压"), history.laidOut().texts(R.id.tv_disease_label))
        // The listener is registered only after the search, so the captured events are just those
        // from the tap.
        val posted = Posted(EventDiseaseSearch::class.java).register()
        results.tap(1)
        assertEquals("继发性高血压", (posted.events.single() as EventDiseaseSearch).disease.cnFullName)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the picked disease as JSON with its id and full name.
        assertEquals("""{"diseaseId":112,"cnFullName":"继发性高血压"}""", shadowOf(activity).resultIntent.getStringExtra("diseases"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun keepsTheLastTenSearchesNewestFirstAndATapSearchesWithoutSaving() {
        (1..10).forEach { search("x$it") }
        // A blank query is not added to the history.
        search("  ")
        search("糖尿病")
        // Eleven distinct searches leave ten entries, newest first: the last term, then x10 down
        // to x2, with x1 dropped.
        val kept = listOf("糖尿病") + (10 downTo 2).map { "x$it" }
        assertEquals(kept, history.laidOut().texts(R.id.tv_disease_label))
        assertEquals(listOf("1型糖尿病", "2型糖尿病"), results.laidOut().texts(R.id.tv_disease_label))
        // Position 9 is x2, the oldest entry kept. Tapping it fills the search box and searches;
        // with no matching disease the empty view shows, and the history is left as it was.
        history.tap(9)
        assertEquals("x2", activity.findViewById<EditText>(R.id.ed_search_content).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView).visibility)
        assertEquals(kept, history.laidOut().texts(R.id.tv_disease_label))
    }
}
