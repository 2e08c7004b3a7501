/*
 * Drives the team editing screen against a local test backend. Each test opens the screen with a
 * team, fills the name and introduction, taps save, and reads the stored team row back from the
 * server data. The screen posts a refresh event over EventBus, and this class catches it. That is
 * why it registers after sign-in and unregisters after every test. The picture tests feed a picker
 * result back to the screen and then poll the main looper, because compression and upload finish
 * off the main thread.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.entity.MyTeamEntity
import com.renbeno.wireless.patient.mvp.model.event.EventRefreshMyTeam
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileNotFoundException
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditTeamActivityTest {

    @get:Rule
    val backend = TestBackend()

    /**
     * Set by onRefresh when the screen posts the refresh event; it stays false if no event
     * arrives.
     */
    private var refreshed = false

    @Subscribe
    fun onRefresh(event: EventRefreshMyTeam) {
        refreshed = event.isRefresh
    }

    @Before
    fun signIn() {
        backend.signIn()
        EventBus.getDefault().register(this)
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * The screen is started through its own launch helper from a plain host activity, so the test
     * builds it from the exact intent the helper produced, team extras included.
     */
    private fun open(): EditTeamActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditTeamActivity.actionEditTeam(host, MyTeamEntity("小满的控压小组", "控压", "team/2.png"))
        return Robolectric.buildActivity(EditTeamActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Team 2 in the backend data is the row the opened team maps to. Each call reads it again, so
     * the asserts see the server state after the save.
     */
    private fun team() = backend.server.data.find("teams", 2)

    private fun save(activity: EditTeamActivity, name: String, intro: String) {
        activity.findViewById<EditText>(R.id.ed_team_name).setText(name)
        activity.findViewById<EditText>(R.id.ed_team_introInfo).setText(intro)
        activity.findViewById<View>(R.id.tv_save_team).performClick()
    }

    /** Picks [file] as the team picture, saves, and lets compression and upload finish. */
    private fun saveWithPicture(activity: EditTeamActivity, file: File) {
        activity.findViewById<View>(R.id.iv_team_thumb).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        save(activity, "控压互助组", "一起把血压控制好")
        // This allows up to 500 rounds of 20 ms, about ten seconds, of idling the main looper. The
        // loop stops as soon as the screen finishes or shows a toast, the two ways a save ends.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing || ShadowToast.getLatestToast() != null) return
            Thread.sleep(20)
        }
    }

    private fun loading(activity: EditTeamActivity) = activity.supportFragmentManager.findFragmentByTag("loading")

    @Test
    fun savesWithTheOldPictureWhenNoneIsPicked() {
        val activity = open()
        // The counter shows the introduction length against the limit of 200; the preset
        // introduction has two characters, which gives 2/200.
        assertEquals("2/200", activity.findViewById<TextView>(R.id.tv_input_size).text)
        save(activity, "控压互助组", "一起把血压控制好")
        assertEquals("控压互助组", team()["teamName"].asString)
        assertEquals("一起把血压控制好", team()["introduction"].asString)
        assertEquals("team/2.png", team()["icon"].asString)
        assertTrue(refreshed)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun uploadsAPickedPictureAndSavesItsKey() {
        val activity = open()
        // A real 1600 by 1200 PNG is written to a temp file, so decoding and compression have an
        // image to work on.
        val file = File.createTempFile("thumb", ".png").apply { ImageIO.write(BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", this) }
        saveWithPicture(activity, file)
        assertTrue(activity.isFinishing)
        // single() also checks that exactly one upload was stored.
        val key = backend.server.uploads.keys.single()
        assertTrue(key, key.matches(Regex("upload/.+\\.png")))
        assertEquals(key, team()["icon"].asString)
        assertEquals("控压互助组", team()["teamName"].asString)
    }

    @Test
    fun aPickedFileThatIsNoImageIsReportedAndTheLoadingCloses() {
        val activity = open()
        // The file has a .png name but text content, so reading it as an image fails.
        saveWithPicture(activity, File.createTempFile("thumb", ".png").apply { writeText("no image") })
        assertEquals("上传出错~", ShadowToast.getTextOfLatestToast())
        assertNull(loading(activity))
        assertFalse(activity.isFinishing)
        assertEquals("小满的控压小组", team()["teamName"].asString)
    }

    @Test
    fun aPictureWithoutAFileIsNotTakenAndAFailedTokenRequestClosesTheLoading() {
        val activity = open()
        // A provider that gives no file, as a device answers for one that is gone.
        val gone = Uri.parse("content://nowhere/1")
        // Any read of this uri throws, so the screen cannot open the picked content.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(gone) { throw FileNotFoundException() }
        activity.findViewById<View>(R.id.iv_team_thumb).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent().setData(gone))
        save(activity, "控压互助组", "一起把血压控制好")
        // The unreadable pick was not taken, so the old icon is kept.
        assertEquals("team/2.png", team()["icon"].asString)

        val again = open()
        again.findViewById<View>(R.id.iv_team_thumb).performClick()
        // An empty temp file is enough here, because the save fails before the picture is used:
        // the server is stopped, so the token request fails.
        shadowOf(again).receiveResult(shadowOf(again).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File.createTempFile("thumb", ".png"))))
        val port = backend.server.port
        backend.server.stop()
        save(again, "控压互助组", "一起把血压控制好")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(loading(again))
        assertFalse(again.isFinishing)
        // Restarts the server on the same port with the same data, so the backend is running again
        // when the test ends.
        backend.server = BackendServer.start(port, backend.server.data)
    }

    @Test
    fun refusesAnEmptyOrTooLongNameOrIntroduction() {
        val activity = open()
        // Each case is rejected with its own toast: an empty name, a blank introduction, a
        // 17-character name, and a 16-character name with a 201-character introduction. The last
        // case also shows that 16 characters pass the name check.
        listOf(
            Triple("", "简介", "请输入团队名称~"),
            Triple("名称", " ", "请输入团队简介~"),
            Triple("一".repeat(17), "简介", "团队名称必须小于16个字符"),
            Triple("一".repeat(16), "介".repeat(201), "团队简介必须小于200个字符"),
        ).forEach { (name, intro, message) ->
            save(activity, name, intro)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // The counter keeps the last introduction typed, 201 characters, even though it is over
        // the limit.
        assertEquals("201/200", activity.findViewById<TextView>(R.id.tv_input_size).text)
        assertEquals("小满的控压小组", team()["teamName"].asString)
        assertFalse(activity.isFinishing)
    }
}
