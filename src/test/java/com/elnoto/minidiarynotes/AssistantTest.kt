/*
 * Robolectric tests of AssistantActivity: replies, the free daily quota kept in aiChatLastUseDay
 * and aiChatUseCount, the summary passed to the write screen through the writing_buffer
 * preferences, and the personality sheet. Model answers arrive off the main looper. waitFor
 * therefore advances looper time and polls a condition rather than idling once.
 */
package com.elnoto.minidiarynotes

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.chip.ChipGroup
import com.google.firebase.vertexai.GenerativeModel
import com.google.firebase.vertexai.type.Content
import com.google.firebase.vertexai.type.TextPart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AssistantTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE)

    /** Runs the main looper (and the model-name polling delays) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // At most 200 rounds. Each advances looper time by one second so delayed retries come due,
        // then sleeps briefly for background work.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("condition not reached")
    }

    /** Opens the assistant (set up before, so no personality sheet) and waits for its greeting. */
    private fun openChat(): AssistantActivity {
        // theAssistantShown=true skips the personality sheet, so setup goes straight to the
        // greeting, which is the first message.
        prefs.edit().putBoolean("theAssistantShown", true).commit()
        val activity = Robolectric.buildActivity(AssistantActivity::class.java).setup().get()
        waitFor { activity.chatMessages.size == 1 }
        return activity
    }

    private fun send(activity: AssistantActivity, text: String) {
        val before = activity.chatMessages.size
        activity.composeMessageEdittext.setText(text)
        activity.sendButtonImageview.performClick()
        // A successful send adds two messages, the user's and the reply.
        waitFor { activity.chatMessages.size == before + 2 }
    }

    @Test
    fun aMessageGetsAReplyMadeFromIt() {
        val activity = openChat()
        send(activity, "Tomorrow I travel to Lisbon by train, the train leaves early")
        assertEquals("Tomorrow I travel to Lisbon by train, the train leaves early", activity.chatMessages[1].chatText)
        // roleFlag 0 marks the user and 1 the assistant. The reply must reuse words of the
        // message, compared in lowercase.
        assertEquals(0, activity.chatMessages[1].roleFlag)
        val reply = activity.chatMessages[2]
        assertEquals(1, reply.roleFlag)
        assertTrue(reply.chatText, reply.chatText.contains("train") && reply.chatText.contains("lisbon"))
        assertEquals(activity.getString(R.string.live), activity.assistantStatusTextview.text.toString())
    }

    @Test
    fun theEleventhMessageOfAFreeDayIsRefused() {
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        // Nine uses are stored for today, and the greeting makes ten. The next send must add no
        // message, keep the text in the box and show the premium dialog.
        prefs.edit().putInt("aiChatLastUseDay", today).putInt("aiChatUseCount", 9).commit()
        val activity = openChat() // the greeting is the tenth use of the day
        assertEquals(10, prefs.getInt("aiChatUseCount", 0))
        activity.composeMessageEdittext.setText("One more question")
        activity.sendButtonImageview.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.chatMessages.size)
        assertEquals("One more question", activity.composeMessageEdittext.text.toString())
        val limit = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.get_premium), limit.findViewById<TextView>(R.id.textPremium).text.toString())
    }

    @Test
    fun aNewDayGivesTheQuotaBack() {
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        // today % 28 + 1 never equals today (day 14 gives 15, day 28 gives 1), so the stored day
        // is stale. The count restarts and the greeting brings it to 1.
        prefs.edit().putInt("aiChatLastUseDay", today % 28 + 1).putInt("aiChatUseCount", 10).commit()
        openChat()
        assertEquals(1, prefs.getInt("aiChatUseCount", 0))
    }

    @Test
    fun summarizePutsTheSummaryIntoTheNoteDraftAndOpensTheWriteScreen() {
        val activity = openChat()
        // Three exchanges give the summary something to work with. The summary must land in
        // writing_buffer with empty images and a set date, then the write screen opens and the
        // chat finishes.
        send(activity, "A forest walk with Maria")
        send(activity, "Maria liked the forest")
        send(activity, "Then coffee with Maria")
        activity.summarizeFAB.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.suggestionButton).performClick()
        waitFor { prefs.getString("writing_buffer", "") != "" }
        val summary = prefs.getString("writing_buffer", "")!!
        assertTrue(summary, summary.contains("forest") && summary.contains("maria"))
        assertEquals("", prefs.getString("writing_buffer_images", null))
        assertTrue(prefs.getLong("writing_buffer_date", 0) > 0)
        assertEquals(WriteNoteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePersonalityIsStoredAndMakesThePersona() {
        // With no theAssistantShown flag the sheet opens, and its user-name field is prefilled
        // from displayname.
        prefs.edit().putString("displayname", "Ann").commit()
        val first = Robolectric.buildActivity(AssistantActivity::class.java).setup().get()
        waitFor { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Ann", sheet.findViewById<EditText>(R.id.assistant_user_name)!!.text.toString())
        sheet.findViewById<EditText>(R.id.assistant_name)!!.setText("Nova")
        // The chip with view id 5 is picked, and that id is what gets stored as theAssistantTone.
        sheet.findViewById<ChipGroup>(R.id.chipGroup)!!.findViewById<View>(5).performClick()
        sheet.findViewById<View>(R.id.saveassistant)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Nova", prefs.getString("theAssistantName", null))
        assertEquals("Ann", prefs.getString("theUserName", null))
        assertEquals(5, prefs.getInt("theAssistantTone", -1))

        // Closing the sheet reopens the chat, whose model is built from the stored personality.
        val next = shadowOf(first).nextStartedActivity
        assertEquals(AssistantActivity::class.java.name, next.component!!.className)
        val chat = Robolectric.buildActivity(AssistantActivity::class.java, next).setup().get()
        waitFor { chat.chatMessages.size == 1 }
        assertEquals("Nova", chat.assistantNameTextview.text.toString())
        // systemInstruction is private in GenerativeModel and is read by reflection. It must equal
        // prompt2 built from the stored names and humorous_desc, the text for tone 5.
        val instruction = GenerativeModel::class.java.getDeclaredField("systemInstruction")
            .apply { isAccessible = true }.get(chat.model) as Content
        assertEquals(
            chat.getString(R.string.prompt2, "Nova", chat.getString(R.string.addtoassitantchatreqeust, "Ann"),
                chat.getString(R.string.humorous_desc)),
            (instruction.parts.single() as TextPart).text
        )
    }

    @Test
    fun savingThePersonalityWithoutPickingAToneKeepsIt() {
        // With tone 6 stored, saving the sheet from the toolbar menu without touching a chip must
        // leave 6 in place.
        prefs.edit().putInt("theAssistantTone", 6).commit()
        val activity = openChat()
        activity.toolbar.menu.performIdentifierAction(R.id.assistant_personality, 0)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        sheet.findViewById<View>(R.id.saveassistant)!!.performClick()
        assertEquals(6, prefs.getInt("theAssistantTone", -1))
    }
}
