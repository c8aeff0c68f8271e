/*
 * Drives the home screen under Robolectric against a real DatabaseHandler on the test application.
 * Helpers insert notes at chosen times and build HomeMainActivity. Tests then tap views and read
 * back lists, dialogs, started intents and the database. The main looper is idled after setup and
 * after each action, because list updates, dialogs and menu results are posted rather than applied
 * at once. Started activities are read from Robolectric's queue, so each check reads the intent of
 * the action just before it. The PrintedPage shadow, registered through @Config, captures the HTML
 * the PDF export loads so a test can inspect it.
 */
package com.elnoto.minidiarynotes

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.search.SearchActivity
import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowWebView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeTest.PrintedPage::class])
class HomeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The tests write notes through this handler and also query it to check what the screens did
     * to the stored data.
     */
    private val db = DatabaseHandler(app)

    /** Keeps the HTML the PDF export hands to its WebView. */
    @Implements(WebView::class)
    class PrintedPage : ShadowWebView() {
        @Implementation
        override fun loadDataWithBaseURL(base: String?, data: String?, mime: String?, encoding: String?, history: String?) {
            html = data
            super.loadDataWithBaseURL(base, data, mime, encoding, history)
        }

        companion object {
            /**
             * Kept in the companion so a test can read the page after a menu tap without reaching
             * the WebView or its shadow instance.
             */
            var html: String? = null
        }
    }

    /**
     * Stores a note keyed by its creation millis, with the time and date strings derived from that
     * same instant. The "dd-MMM-yyyy" date is the form tappingANoteOpensItToRead uses to look up a
     * day's notes. media is a comma-separated list of cached image names such as "kept.webp, ".
     */
    private fun note(created: Long, text: String, media: String = "") {
        val date = Date(created)
        db.addcontent(created, SimpleDateFormat("hh:mm aa").format(date), SimpleDateFormat("dd-MMM-yyyy").format(date), text, media)
    }

    /**
     * Returns noon of the day that lies days units back, counted in field: daysAgo(3) is three
     * days back, daysAgo(1, Calendar.YEAR) is one year back. Pinning the hour to 12 keeps the
     * small offsets the tests add (up to a minute) on the same calendar day, whatever time the
     * test runs.
     */
    private fun daysAgo(days: Int, field: Int = Calendar.DAY_OF_YEAR) =
        Calendar.getInstance().apply { add(field, -days); set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis

    /**
     * Runs every task already due on the main looper, since Robolectric's paused looper does not
     * run posted work by itself.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start and resume, and the idle afterwards lets
     * any work posted during setup finish before the test looks at views.
     */
    private fun home(): HomeMainActivity = Robolectric.buildActivity(HomeMainActivity::class.java).setup().get().also { idle() }

    private fun list(home: HomeMainActivity, id: Int) = home.findViewById<RecyclerView>(id)

    /** Long-presses the first note and picks item from its menu. */
    private fun menu(home: HomeMainActivity, item: Int) {
        // Position 0 is the newest note of the shown day, and the !! fails the test if no row was
        // laid out there.
        list(home, R.id.rcvHomeList).findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // The listener is called directly with the item found by id, instead of clicking a drawn
        // popup row.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item))
        idle()
    }

    /**
     * Robolectric removes the intent it returns, so two calls give two different starts, or null
     * once the queue is empty.
     */
    private fun started(home: HomeMainActivity) = shadowOf(home).nextStartedActivity

    @Test
    fun homeListsTheDaysAndTheNotesOfTheChosenDay() {
        // Two notes three days back, one minute apart, plus one today, give two days on the
        // timeline.
        note(daysAgo(3), "older one")
        note(daysAgo(3) + 60000, "older two")
        note(daysAgo(0), "today")
        val home = home()
        assertEquals(2, list(home, R.id.rcvDateTimeline).adapter!!.itemCount)
        val notes = list(home, R.id.rcvHomeList)
        // The home list starts on today, which holds one note.
        assertEquals(1, notes.adapter!!.itemCount)
        // Timeline position 0 is the day three days back. Selecting it reloads the home list with
        // that day's two notes, newest first, so "older two" (60000 ms later) leads.
        list(home, R.id.rcvDateTimeline).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals(2, notes.adapter!!.itemCount)
        assertEquals("older two", notes.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.diary_note).text)
    }

    /**
     * The tall screen qualifier makes room for all three rows, because
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    fun aNoteShowsItsCachedPictureAndNoCardWithoutOne() {
        File(app.cacheDir, "images").mkdirs()
        // Only kept.webp exists under cacheDir/images. Its three bytes are no picture, yet its
        // card is expected to show, so what counts is that the named file exists.
        File(app.cacheDir, "images/kept.webp").writeBytes(byteArrayOf(1, 2, 3))
        note(daysAgo(0), "with picture", "kept.webp, ")
        note(daysAgo(0) + 1000, "picture gone", "lost.webp, ")
        note(daysAgo(0) + 2000, "no picture")
        val notes = list(home(), R.id.rcvHomeList)
        // Rows run newest first: 0 is "no picture" with no media, 1 is "picture gone" whose file
        // is missing, and 2 is "with picture". So only the last card is VISIBLE.
        val cards = (0..2).map { notes.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.cardimg).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), cards)
    }

    @Test
    fun tappingANoteOpensItToRead() {
        note(daysAgo(0), "read me")
        val home = home()
        list(home, R.id.rcvHomeList).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = started(home)
        assertEquals(ReadNoteActivity::class.java.name, intent.component!!.className)
        // The id extra must be the database id of today's only note, found by the same date string
        // note() stored.
        assertEquals(db.getAllDiaryNotes(SimpleDateFormat("dd-MMM-yyyy").format(Date()))[0].id, intent.getIntExtra("id", -1))
    }

    @Test
    fun deleteMovesTheNoteToTheRecycleBin() {
        note(daysAgo(0), "throw away")
        val home = home()
        // Delete asks for confirmation, and the dialog's positive button carries it out.
        menu(home, R.id.action_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The note leaves the notes table, reappears in the bin table with its text, and the home
        // list empties.
        assertEquals(0, db.diarynotesCount())
        assertEquals("throw away", db.getAllDiaryBin().single().textcontent)
        assertEquals(0, list(home, R.id.rcvHomeList).adapter!!.itemCount)
    }

    @Test
    fun shareAndPdfHandTheNoteTextOn() {
        note(daysAgo(0), "my day")
        val home = home()
        menu(home, R.id.action_share)
        // Share goes through a chooser, so the note's send intent is the chooser's EXTRA_INTENT.
        // Its text ends with a blank line followed by the note body.
        val shared = started(home).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\n\nmy day"))
        menu(home, R.id.action_exportpdf)
        // The PDF export loads the note into a WebView, where PrintedPage records the page.
        assertTrue(PrintedPage.html!!.contains("<p>my day</p>"))
    }

    @Test
    fun toolbarAndButtonsOpenTheirScreens() {
        val home = home()
        // Each action is followed at once by reading its start, so the five class names come out
        // in action order.
        val opened = listOf(R.id.homeSearch, R.id.homeSettings, R.id.homePremium).map {
            home.binding.toolbar.menu.performIdentifierAction(it, 0)
            started(home).component!!.className
        } + listOf(home.binding.fab, home.binding.fabSecondary).map {
            it.performClick()
            started(home).component!!.className
        }
        assertEquals(
            listOf(SearchActivity::class, AppSettingsActivity::class, RelaunchPremiumActivity::class,
                WriteNoteActivity::class, AssistantActivity::class).map { it.java.name },
            opened
        )
        // The warning item opens a dialog whose positive button switches the bottom navigation to
        // the account tab rather than starting an activity.
        home.binding.toolbar.menu.performIdentifierAction(R.id.homeWarning, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(R.id.navigation_account, home.binding.bottomNav.selectedItemId)
    }

    @Test
    fun theStoryShowsPastEntries() {
        // A year back and a week back are taken into the story, but two days back is not.
        note(daysAgo(1, Calendar.YEAR), "a year back")
        note(daysAgo(1, Calendar.WEEK_OF_YEAR), "a week back")
        note(daysAgo(2), "not in the story")
        val home = home()
        // With these entries the story image is visible and opens the story dialog.
        assertEquals(View.VISIBLE, home.binding.image.visibility)
        home.binding.image.performClick()
        // Re-read after each tap, since the dialog's labels change as the story moves on.
        fun shown() = ShadowDialog.getLatestDialog().let {
            it.findViewById<TextView>(R.id.textViewDate).text.toString() to it.findViewById<TextView>(R.id.textView).text.toString()
        }
        // The week-old entry comes first, then view_next moves to the year-old one.
        assertEquals("A week ago" to "a week back", shown())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_next).performClick()
        assertEquals("1 year ago" to "a year back", shown())
        // view opens the entry on show, here the year-old note.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.view).performClick()
        val intent = started(home)
        assertEquals(ReadNoteActivity::class.java.name, intent.component!!.className)
        // Only the year-old note falls in the period from 0 to noon 300 days back, so single()
        // picks its id.
        assertEquals(db.getJournalsInPeriod(0, daysAgo(300)).single().id, intent.getIntExtra("id", -1))
    }
}
