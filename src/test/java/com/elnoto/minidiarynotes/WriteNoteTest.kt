/*
 * Robolectric tests of the note editor. They cover a new note with a gallery photo and a camera
 * photo, the draft that survives while the user is writing, removing a photo, editing an existing
 * note, and refusing an empty one. addPhoto drives the whole photo path: the chooser dialog, the
 * intent started for a result, a PNG written where the app expects it, the delivered result, and
 * polling until the progress bar hides. A saved note is then checked in DatabaseHandler, in the
 * preferences and under the user's id in Firebase Realtime Database.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WriteNoteTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Opened on the same application as the editor, so saved notes can be read back here.
     */
    private val db = DatabaseHandler(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** FileProvider keeps its roots in a static cache, while each test has its own cache dir. */
    @Before
    fun forgetFileProviderRoots() =
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

    /**
     * Picks "gallery" or "camera" in the photo chooser and answers the picker, or writes into the camera's
     * file, with a PNG of the given size.
     */
    private fun addPhoto(activity: WriteNoteActivity, width: Int, height: Int, camera: Boolean = false) {
        // In the chooser, the positive button picks the camera and the negative button picks the
        // gallery.
        activity.findViewById<View>(R.id.showDeleteButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(if (camera) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val action = if (camera) MediaStore.ACTION_IMAGE_CAPTURE else Intent.ACTION_GET_CONTENT
        // Takes intents started for a result until one has the wanted action, skipping any other
        // request. If none matches, the sequence ends at null and first() throws.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.first { it.action == action }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        if (camera) {
            // The app names the output URI through EXTRA_OUTPUT. The PNG is written there, and the
            // result intent stays empty because the photo lives in that file.
            app.contentResolver.openOutputStream(request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!
                .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent())
        } else {
            val f = File(app.filesDir, "pick.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        }
        // the progress bar hides once the photo is stored
        val progress = activity.findViewById<View>(R.id.topLayout)
        // The photo is processed in the background, so the loop idles and sleeps up to 200×50 ms
        // until topLayout is GONE.
        for (i in 0 until 200) {
            idle()
            if (progress.visibility == View.GONE) break
            Thread.sleep(50)
        }
    }

    @Test
    fun newNoteWithTextAGalleryAndACameraPhotoIsSavedUnderItsDateAndToTheCloud() {
        // uid "u1" is what places the cloud copy under u1/<created>.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("uid", "u1").commit()
        // Granted up front, so picking from the gallery is not held up by a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        // from the home screen's add button
        val home = Robolectric.buildActivity(HomeMainActivity::class.java).setup().get()
        home.binding.fab.performClick()
        // The intent the home screen's fab started is passed in, so the editor opens just as it
        // would from home.
        val activity = Robolectric.buildActivity(WriteNoteActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        activity.findViewById<EditText>(R.id.typeSection).setText("A day at the sea")
        addPhoto(activity, 1400, 1000)
        addPhoto(activity, 300, 200, camera = true)
        // The cache list holds the gallery photo first, then the camera photo.
        assertEquals(2, activity.cachephotoslist.size)
        // not premium: the gallery photo is scaled down to 700 px
        val first = File(app.cacheDir, "images/" + activity.cachephotoslist[0]).inputStream().use { BitmapFactory.decodeStream(it) }
        // The 1400-px-wide source comes back 700 px wide. Only the gallery photo's width is
        // checked.
        assertEquals(700, first.width)
        // the draft is kept while writing: another write screen opens with the same text and photos
        val draft = Robolectric.buildActivity(WriteNoteActivity::class.java).setup().get()
        assertEquals("A day at the sea", draft.findViewById<EditText>(R.id.typeSection).text.toString())
        assertEquals(activity.cachephotoslist, draft.cachephotoslist)
        // This button saves the note, as the asserts below confirm.
        activity.findViewById<View>(R.id.showCopyButton).performClick()
        idle()

        // Notes are looked up by the date the editor chose, and exactly one was saved.
        val notes = db.getAllDiaryNotes(activity.diarydate)
        assertEquals(1, notes.size)
        assertEquals("A day at the sea", notes[0].textcontent)
        // Each cached photo name is followed by ", ", so two names x and y give "x, y, ".
        assertEquals(activity.cachephotoslist.joinToString("") { "$it, " }, notes[0].mediacontent)
        // The saved note's date is also stored as diarydateselected.
        assertEquals(activity.diarydate, app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("diarydateselected", ""))
        assertEquals(HomeMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        var cloudText: String? = null
        // Reads the cloud copy once, keyed by the uid and the note's created time. The idle lets
        // the callback run before cloudText is checked.
        FirebaseDatabase.getInstance().getReference("u1/${notes[0].created}")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    cloudText = snapshot.child("textcontent").getValue(String::class.java)
                }
                override fun onCancelled(error: DatabaseError) {}
            })
        idle()
        assertEquals("A day at the sea", cloudText)
    }

    @Test
    fun aPhotoRemovedFromANewNoteStaysOutOfItsDraft() {
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        val activity = Robolectric.buildActivity(WriteNoteActivity::class.java).setup().get()
        addPhoto(activity, 300, 200)
        val images = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.readNoteRecyclerView)
        // The images list is measured and laid out by hand, so the holder at position 0 exists and
        // can be clicked.
        images.measure(0, 0); images.layout(0, 0, 1000, 400)
        images.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.photocard).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(activity.cachephotoslist.isEmpty())
        // A new editor opens its draft with no photos, so the removal reached the stored draft as
        // well as the open screen.
        assertTrue(Robolectric.buildActivity(WriteNoteActivity::class.java).setup().get().cachephotoslist.isEmpty())
    }

    @Test
    fun editingANoteChangesItsStoredText() {
        db.addcontent(1_700_000_000_000L, "10:00 AM", "14-Nov-2023", "first words", "")
        val id = db.getAllDiaryNotes("14-Nov-2023")[0].id
        // Passing the row's id as "id" opens the editor on that note, with its text filled in.
        val intent = Intent(app, WriteNoteActivity::class.java).putExtra("id", id)
        val activity = Robolectric.buildActivity(WriteNoteActivity::class.java, intent).setup().get()
        val text = activity.findViewById<EditText>(R.id.typeSection)
        assertEquals("first words", text.text.toString())
        text.setText("second words")
        activity.findViewById<View>(R.id.showCopyButton).performClick()
        idle()
        // Saving rewrites the stored text of that same row.
        assertEquals("second words", db.getRowContent(id))
        // After the save, the edit is also recorded against the note's created time.
        assertEquals(1, db.alreadypendingedit(1_700_000_000_000L))
    }

    @Test
    fun anEmptyNoteIsNotSaved() {
        val activity = Robolectric.buildActivity(WriteNoteActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.showCopyButton).performClick()
        // An empty save only shows a toast. The screen stays open.
        assertEquals(app.getString(R.string.please_write_something), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // Back then closes the editor without storing anything, so the notes table is still empty.
        assertTrue(activity.isFinishing)
        assertEquals(0, db.diarynotesCount())
    }
}
