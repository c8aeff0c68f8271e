/*
 * Robolectric tests that drive the search screen, the recycle bin and the date-range print screen
 * through their real views, while reading and seeding the same DatabaseHandler the screens use.
 * Each user action is followed by idle() so that work posted to the main looper has run before
 * anything is asserted. pick() and confirm() model the two interactions the screens share: a
 * card's popup menu and a yes/no AlertDialog. The print test borrows two shadows from other test
 * classes, one for a paying user and one that captures the printed HTML, and polls until a page
 * appears.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.adapters.DiaryAdapter
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.search.SearchActivity
import com.elnoto.minidiarynotes.settings.AdvancedPrintingActivity
import com.elnoto.minidiarynotes.settings.RecycleBinActivity
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchBinPrintTest {
    /**
     * Opened on the same application the activities run in, so rows added here are the rows the
     * screens load, and the screens' changes can be checked here.
     */
    private val db = DatabaseHandler(RuntimeEnvironment.getApplication())

    /**
     * Runs the tasks already queued on the main looper. Clicks and queries often finish in posted
     * work, so their effects only show up after this call.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start, resume and visible. The idle afterwards
     * lets any loading the activity posted finish before the test reads its views.
     */
    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get().also { idle() }

    /**
     * The time "10:00", the date "01-01-2024" and an empty media string are fixed. Only created
     * and text vary, and created is the value the bin checks later look up, as in
     * timeinmilliPresentCount(1000L).
     */
    private fun note(created: Long, text: String) = db.addcontent(created, "10:00", "01-01-2024", text, "")

    /** Opens the popup menu of the first card (long press or tap) and picks [item]. */
    private fun pick(list: RecyclerView, card: Int, longPress: Boolean, item: Int) {
        // Only adapter position 0 is used, so each caller seeds its target note first. The !!
        // fails the test if that row has not been laid out.
        val view = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(card)
        // Search cards open their menu on a long press and bin cards open theirs on a tap, so each
        // caller chooses the gesture its screen expects.
        if (longPress) view.performLongClick() else view.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's item listener directly with the chosen item, so the menu never has to
        // be drawn or touched.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    /**
     * Presses "yes" on whichever AlertDialog appeared most recently, so it must be called right
     * after the action that shows the dialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun searchFindsExactlyTheNotesHoldingTheWord() {
        note(1000L, "Walked by the sea")
        note(2000L, "Sea shells on the shore")
        note(3000L, "Mountain trip")
        val activity = open(SearchActivity::class.java)
        val search = activity.findViewById<SearchView>(R.id.sv_diary)
        val results = activity.findViewById<RecyclerView>(R.id.content_recycler)
        val message = activity.findViewById<TextView>(R.id.landing_message)

        // With submit=false only the text-change listener runs. "sea" still matches "Sea shells…",
        // so matching ignores case, and "Mountain trip" is left out.
        search.setQuery("sea", false)
        assertEquals(setOf("Walked by the sea", "Sea shells on the shore"),
            (results.adapter as DiaryAdapter).list.map { it.textcontent }.toSet())
        // A blank query of three spaces empties the list and shows the type_to_search prompt
        // rather than running a search.
        search.setQuery("   ", false)
        assertEquals(0, results.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.type_to_search), message.text.toString())
        // A submitted query that matches nothing shows searchnotfound in the same landing_message
        // view.
        search.setQuery("desert", true)
        assertEquals(activity.getString(R.string.searchnotfound), message.text.toString())
    }

    @Test
    fun aNoteDeletedFromTheSearchShowsInTheBinAndRecovers() {
        note(1000L, "Walked by the sea")
        val search = open(SearchActivity::class.java)
        // The note must appear in the results before pick() can reach row 0, so the query is set
        // and the looper drained first.
        search.findViewById<SearchView>(R.id.sv_diary).setQuery("sea", false)
        idle()
        pick(search.findViewById(R.id.content_recycler), R.id.cardView, true, R.id.deletenote)
        confirm()
        // After the delete is confirmed, the note is gone from the main notes table.
        assertEquals(0, db.diarynotesCount())

        val bin = open(RecycleBinActivity::class.java).findViewById<RecyclerView>(R.id.diarycontentrecyclerview)
        assertEquals(1, bin.adapter!!.itemCount)
        // The asserts show what this menu item does: the note returns with its created time of
        // 1000, and the bin ends up empty.
        pick(bin, R.id.diarycard, false, R.id.id_369)
        assertEquals(1, db.timeinmilliPresentCount(1000L))
        assertEquals(0, db.getAllDiaryBin().size)
    }

    @Test
    fun recoverNeedsAFreeTimeAndDeleteForeverOrEmptyingRemovesNotes() {
        // Two bin rows are seeded, and the "clash" row shares created=2000 with the live note
        // "kept".
        db.addDiaryBin(1000L, "10:00", "01-01-2024", "old", "")
        db.addDiaryBin(2000L, "10:00", "01-01-2024", "clash", "")
        note(2000L, "kept")
        var bin = open(RecycleBinActivity::class.java).findViewById<RecyclerView>(R.id.diarycontentrecyclerview)
        // The toast and the unchanged bin size of 2 show that row 0 is the "clash" row. Its
        // recovery is refused because a live note already holds time 2000.
        pick(bin, R.id.diarycard, false, R.id.id_369)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recover_time_taken), ShadowToast.getTextOfLatestToast())
        assertEquals(2, db.getAllDiaryBin().size)

        // The same row 0 is then deleted for good, which leaves only "old" in the bin.
        pick(bin, R.id.diarycard, false, R.id.id_149)
        assertEquals(listOf("old"), db.getAllDiaryBin().map { it.textcontent })

        // A fresh activity is opened before the bin is emptied. Afterwards the live table still
        // holds "kept", so emptying the bin touches only the bin.
        val activity = open(RecycleBinActivity::class.java)
        activity.findViewById<View>(R.id.deletebutton).performClick()
        confirm()
        assertEquals(0, db.getAllDiaryBin().size)
        assertEquals(1, db.diarynotesCount())
    }

    @Test
    @Config(shadows = [SettingsTest.PaidUser::class, ReadNoteTest.PrintedPage::class],
        instrumentedPackages = ["com.telriro.premiumhelper"])
    /**
     * PaidUser makes the premium check pass. instrumentedPackages lets Robolectric apply shadows
     * to classes in that non-Android package, which it would otherwise leave alone.
     */
    fun aPayingUsersDateRangePrintHoldsEveryNoteFromTheStartDayToTheEndDayWithItsPictures() {
        val app = RuntimeEnvironment.getApplication()
        // Returns local-time milliseconds for a December 2026 day and hour. The notes sit on the
        // 11th at 9:00, the 14th at 9:00 and 20:00, and the 16th at 21:00.
        fun at(day: Int, hour: Int) = GregorianCalendar(2026, Calendar.DECEMBER, day, hour, 0).timeInMillis
        File(app.cacheDir, "images").mkdirs()
        // Writes a real image file into cacheDir/images. It is linked to the 14th-morning note
        // through the media string "p1.webp, ".
        File(app.cacheDir, "images/p1.webp").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        db.addcontent(at(11, 9), "09:00", "11-12-2026", "eleventh", "")
        db.addcontent(at(14, 9), "09:00", "14-12-2026", "fourteenth morning", "p1.webp, ")
        db.addcontent(at(14, 20), "20:00", "14-12-2026", "fourteenth evening", "")
        db.addcontent(at(16, 21), "21:00", "16-12-2026", "sixteenth", "")

        // Each call opens a new print screen, then sets the start and end dates through the two
        // DatePickerDialogs in that order.
        fun print(from: Int, to: Int): String {
            val activity = open(AdvancedPrintingActivity::class.java)
            for ((view, day) in listOf(R.id.dateStart to from, R.id.dateEnd to to)) {
                activity.findViewById<View>(view).performClick()
                val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
                picker.updateDate(2026, Calendar.DECEMBER, day)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                idle()
            }
            // Cleared so that a page left over from an earlier print can't be returned.
            ReadNoteTest.PrintedPage.html = null
            activity.findViewById<View>(R.id.printbutton).performClick()
            // The page may be produced off the main looper, so the loop idles and sleeps up to
            // 200×50 ms. On timeout it throws with the latest toast, which shows why nothing
            // printed.
            for (i in 0 until 200) {
                idle()
                ReadNoteTest.PrintedPage.html?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError(ShadowToast.getTextOfLatestToast())
        }
        val notes = listOf("eleventh", "fourteenth morning", "fourteenth evening", "sixteenth")
        // A one-day range of 14 to 14 keeps both the 09:00 and the 20:00 notes, so the end day
        // counts in full. The notes on the 11th and 16th stay out.
        assertEquals(notes.drop(1).dropLast(1), print(14, 14).let { page -> notes.filter { page.contains(it) } })
        val page = print(11, 16)
        assertEquals(notes, notes.filter { page.contains(it) })
        // The note's picture is embedded in the page as a base64 JPEG data URI rather than linked
        // by file name.
        assertTrue(page.contains("<img src=\"data:image/jpeg;base64,"))
    }

    @Test
    fun theDateRangePrintOffersPremiumToAFreeUser() {
        val activity = open(AdvancedPrintingActivity::class.java)
        activity.findViewById<View>(R.id.printbutton).performClick()
        assertEquals(RelaunchPremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
