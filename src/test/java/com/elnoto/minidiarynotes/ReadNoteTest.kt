/*
 * Opens a saved note in ReadNoteActivity under Robolectric and checks its display, photo sharing
 * and saving, signed-in sync chores, printing and deletion. openNote() seeds both the cached
 * picture file and the database row before the activity is built, because the screen loads the
 * note by its id. It then idles the looper so posted loading has run. Native graphics mode lets
 * the bitmap written to the cache compress to real bytes, and the PrintedPage shadow keeps the
 * HTML handed to the print WebView. Results are read from views, dialogs, toasts, started intents,
 * the MediaStore and database tables.
 */
package com.elnoto.minidiarynotes

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ReadNoteTest.PrintedPage::class])
class ReadNoteTest {
    /** Keeps the last page a WebView was given, the page that goes to the printer. */
    @Implements(WebView::class)
    class PrintedPage : ShadowWebView() {
        @Implementation
        override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
            html = data
        }

        companion object {
            /**
             * Kept in the companion so a test can read the page after a tap without reaching the
             * WebView.
             */
            var html: String? = null
        }
    }

    companion object {
        /** The MIME types of the pictures saved into the MediaStore's Pictures. */
        fun savedPictures(context: Context): List<String> = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.MediaColumns.MIME_TYPE),
            null, null, null)!!.use { c -> List(c.count) { c.moveToPosition(it); c.getString(0) } }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val db = DatabaseHandler(app)
    /**
     * These creation millis key the note and are passed to datePresentId and
     * timeinmilliPresentCount.
     */
    private val created = 1700000000000L

    private fun openNote(): ReadNoteActivity {
        File(app.cacheDir, "images").mkdirs()
        // An 8x8 bitmap compressed as PNG into p1.webp, the name the note's media lists.
        File(app.cacheDir, "images/p1.webp").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The text holds "<3" so the print test can check escaping, and media "p1.webp, " names
        // the cached picture.
        db.addcontent(created, "10:00", "14-11-2023", "Walked by the sea <3", "p1.webp, ")
        // The screen takes the note's database id, looked up here by its creation millis.
        val intent = Intent(app, ReadNoteActivity::class.java).putExtra("id", db.datePresentId(created))
        val activity = Robolectric.buildActivity(ReadNoteActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aSavedNoteOpensWithItsTextAndPhotosAndAPhotoIsSharedThroughTheFileProvider() {
        val activity = openNote()
        assertEquals("Walked by the sea <3", activity.findViewById<TextView>(R.id.NoteRead).text.toString())
        val photos = activity.findViewById<RecyclerView>(R.id.imagesLayout)
        assertEquals(View.VISIBLE, photos.visibility)
        assertEquals(1, photos.adapter!!.itemCount)

        // Tapping the photo opens a dialog with share and save actions.
        photos.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.photocard).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.shareimage)!!.performClick()
        // Share goes through a chooser, and the photo uri inside it uses the app's FileProvider
        // authority.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.elnoto.minidiarynotes.provider", uri.authority)

        // READ_MEDIA_IMAGES is granted before saving, and the save then adds one JPEG to the
        // MediaStore.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveimage).performClick()
        assertEquals(app.getString(R.string.imagehasbeensaved), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("image/jpeg"), savedPictures(app))
    }

    @Test
    fun openingWhileSignedInDoesOnePendingStorageDeleteAndOneCachedUpload() {
        // A stored uid marks the user as signed in for the sync work done when a note opens.
        app.getSharedPreferences("pref", 0).edit().putString("uid", "u1").commit()
        // Queues one pending Storage delete and one pending upload, the latter being the cached
        // p1.webp that openNote writes.
        db.adddeleted("gone.webp")
        db.addcache("p1.webp")
        openNote()
        // Both queues end empty, and the upload appears under the user's folder in
        // firebase-storage.
        assertEquals(0, db.TotalCountDelete())
        assertEquals(0, db.Cacheempty())
        assertTrue(File(app.filesDir, "firebase-storage/diary/u1/p1.webp").exists())
    }

    @Test
    fun printBuildsThePageWithTheEscapedNoteAndTheFreeUserFooter() {
        openNote().findViewById<View>(R.id.printNoteButton).performClick()
        val page = PrintedPage.html!!
        // Passing page as the message prints the whole HTML if the check fails. "<3" must appear
        // as "&lt;3".
        assertTrue(page, page.contains("Walked by the sea &lt;3"))
        // The photo is inlined as base64 JPEG data.
        assertTrue(page.contains("<img src=\"data:image/jpeg;base64,"))
        // This is the footer text a free user's print carries.
        assertTrue(page.contains("Please purchase Premium version to remove this."))
    }

    @Test
    fun deleteMovesTheNoteAndItsPhotosToTheRecycleBin() {
        val activity = openNote()
        activity.findViewById<View>(R.id.deleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The note is gone from the notes table and kept in the bin with its text. Its photo name,
        // without the ", " separator, is queued in the deleted table, and the screen returns home.
        assertEquals(0, db.timeinmilliPresentCount(created))
        assertEquals("Walked by the sea <3", db.getAllDiaryBin().single().textcontent)
        assertEquals("p1.webp", db.getRowDeleted())
        assertEquals(HomeMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
