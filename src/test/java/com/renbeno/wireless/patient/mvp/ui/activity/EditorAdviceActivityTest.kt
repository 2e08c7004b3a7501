/*
 * Covers the screen that edits a doctor's advice for an order, and the screen that shows that
 * advice. Each test starts the editor through its launch helper from a host activity, which starts
 * it for a result. The test then edits fields through an input screen's result and saves to the
 * test backend. Finally it follows the verification popup either on to the chat or to the
 * verification screen. Sign-in runs before every test, so saves reach the backend as the signed-in
 * user.
 */
package com.renbeno.wireless.patient.mvp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hyphenate.chat.EMClient
import com.renbeno.wireless.patient.R
import com.renbeno.wireless.patient.TestBackend
import com.renbeno.wireless.patient.mvp.model.entity.DoctorSuggestDataEntity
import com.renbeno.wireless.patient.mvp.ui.chat.single.ChatActivity
import com.renbeno.wireless.patient.mvp.ui.user.VerifiedNameCardActivity
import com.renbeno.wireless.patient.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorAdviceActivityTest {
    @get:Rule
    val backend = TestBackend()

    @Before
    fun signInFirst() = signIn()

    private fun open(): EditorAdviceActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EditorAdviceActivity.actionEditAdvice(host, 9003, DoctorSuggestDataEntity(1, 1001, 2001, "氨氯地平", "测血压", "低盐", "快走", ""))
        // The helper starts the editor for a result, so its intent is taken from the for-result
        // record rather than from the plain started list.
        return Robolectric.buildActivity(EditorAdviceActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
    }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun savingGoesOnToTheAssistantChatWithTheAdvice() {
        val screen = open()
        // An emptied field is sent as no key at all.
        screen.click(R.id.tv_precautions)
        val request = shadowOf(screen).nextStartedActivityForResult
        // Answering with code 1765 and empty content clears the precautions field.
        shadowOf(screen).receiveResult(request.intent, 1765, Intent().putExtra("key_content", ""))
        screen.click(R.id.tv_save_suggest)
        // Row 1 of the advice table is the entity passed in open().
        val saved = backend.server.data.find("doctorSuggests", 1)
        assertFalse(saved.has("attention"))
        assertEquals("低盐", saved["foodSuggestion"].asString)

        // "Not now" in the verification popup goes on to the chat, which sends the advice as a card.
        screen.click(R.id.tv_cancel)
        val chat = shadowOf(screen).nextStartedActivity
        assertTrue(screen.isFinishing)
        // Building the chat and idling the looper lets it send the advice card into the
        // conversation named by the chat extra. The card's description is then read from the last
        // message's custom attribute.
        Robolectric.buildActivity(ChatActivity::class.java, chat).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val card = EMClient.getInstance().chatManager().getConversation(chat.getStringExtra(ChatActivity.EXTRA_CHAT_ID))
            .lastMessage.getJSONObjectAttribute("customParameter")
        assertEquals("用药：氨氯地平\n饮食：低盐", card.getString("description"))
    }

    @Test
    fun confirmingTheVerificationOpensItInstead() {
        val screen = open()
        screen.click(R.id.tv_save_suggest)
        screen.click(R.id.tv_confirm)
        assertEquals(VerifiedNameCardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun inputResultFillsItsFieldOnlyWithCode1765() {
        val screen = open()
        screen.click(R.id.tv_drug_usage)
        val request = shadowOf(screen).nextStartedActivityForResult
        // The drug usage field asks for its input with request code 1768.
        assertEquals(1768, request.requestCode)
        val input = Robolectric.buildActivity(InputContentActivity::class.java, request.intent).setup().get()
        assertEquals("用药说明", input.text(R.id.tv_toolbar_title))
        input.findViewById<EditText>(R.id.et_input_content).setText("阿司匹林")
        input.click(R.id.tv_toolbar_edit)
        val result = shadowOf(input)
        // A plain RESULT_OK carrying the input is ignored, so the field keeps the old drug. Only
        // the result code the input screen set itself fills the field.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, result.resultIntent)
        assertEquals("氨氯地平", screen.text(R.id.tv_drug_usage))
        shadowOf(screen).receiveResult(request.intent, result.resultCode, result.resultIntent)
        assertEquals("阿司匹林", screen.text(R.id.tv_drug_usage))
    }

    @Test
    fun doctorSuggestShowsTheAdviceAndOpensTheEditor() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DoctorSuggestActivity.actionDoctorSuggest(host, 9003)
        val screen = Robolectric.buildActivity(DoctorSuggestActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The shown text comes from the advice stored for order 9003 on the backend, not from the
        // entity used in the other tests.
        assertTrue(screen.text(R.id.tv_suggest_content).startsWith("用药：氨氯地平 5mg 每日一次\n注意事项：每日早晚测血压"))
        screen.click(R.id.tv_toolbar_edit)
        val editor = shadowOf(screen).nextStartedActivityForResult
        assertEquals(EditorAdviceActivity.REQUEST_CODE, editor.requestCode)
        // The editor receives the order number as a long extra; 0 is the default the assert would
        // see if the extra were missing.
        assertEquals(9003L, editor.intent.getLongExtra("orderNumber", 0))
    }
}
