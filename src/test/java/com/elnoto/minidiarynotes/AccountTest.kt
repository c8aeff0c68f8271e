/*
 * Robolectric tests of the account flows: registering and signing in through the intro email
 * dialog, cloud sync of notes and of queued image deletions, and the account tab's stats, rename
 * and sign-out. The photos tab is covered too. Results are read from the current FirebaseAuth
 * user, the "pref" preferences and files under filesDir (firebase-database.json,
 * firebase-storage/diary/<uid>/). Each test clicks real views and drains the main looper with
 * idle() before asserting, so posted callbacks have run.
 */
package com.elnoto.minidiarynotes

import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterPhotoMemoriesSub
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.google.firebase.auth.FirebaseAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE)
    private val db = DatabaseHandler(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the intro sign-in screen, fills its email dialog and presses one of the dialog's buttons. */
    private fun intro(button: Int, email: String, password: String, name: String = ""): IntroSigninActivity {
        val activity = Robolectric.buildActivity(IntroSigninActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.email_sign_in_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.display_name)!!.setText(name)
        dialog.findViewById<EditText>(R.id.auth_email)!!.setText(email)
        dialog.findViewById<EditText>(R.id.auth_password)!!.setText(password)
        dialog.findViewById<EditText>(R.id.auth_password_again)!!.setText(password)
        dialog.getButton(button).performClick()
        idle()
        return activity
    }

    private fun register(name: String) = intro(DialogInterface.BUTTON_NEUTRAL, "$name@example.org", "password1", name)

    /**
     * Returns the activity together with the root view of the last fragment in the manager, read
     * after the tab switch has been idled.
     */
    private fun home(tab: Int): Pair<HomeMainActivity, View> {
        val home = Robolectric.buildActivity(HomeMainActivity::class.java).setup().get()
        home.binding.bottomNav.selectedItemId = tab
        idle()
        return home to home.supportFragmentManager.fragments.last().requireView()
    }

    /**
     * Builds a fresh home screen on each call and presses sync on its account tab.
     */
    private fun syncInAccountTab() {
        home(R.id.navigation_account).second.findViewById<View>(R.id.sync).performClick()
        idle()
    }

    @Test
    fun registeringAnEmailAccountInTheIntroSignsInAndLandsHome() {
        // Registration must start HomeMainActivity and store uid, email, the default photo URL and
        // introtutorial=1 in the preferences.
        val activity = register("ann")
        assertEquals(HomeMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val user = FirebaseAuth.getInstance().currentUser!!
        assertEquals("ann", user.displayName)
        assertEquals(user.uid, prefs.getString("uid", ""))
        assertEquals("ann@example.org", prefs.getString("email", ""))
        assertEquals(app.getString(R.string.default_photo_url), prefs.getString("photourl", ""))
        assertEquals(1, prefs.getInt("introtutorial", 0))
    }

    @Test
    fun notesSyncedToTheCloudComeBackAfterTheLocalDataIsWipedAndTheUserSignsInAgain() {
        register("bob")
        // The note goes straight into the local database. droptables plus signOut then wipe local
        // state before signing in again, and the note must come back, looked up by its timestamp
        // as a string.
        db.addcontent(1700000000000L, "10:00 AM", "14-Nov-2023", "a walk by the sea", "")
        syncInAccountTab()
        assertTrue(File(app.filesDir, "firebase-database.json").readText().contains("a walk by the sea"))

        db.droptables()
        FirebaseAuth.getInstance().signOut()
        intro(DialogInterface.BUTTON_POSITIVE, "bob@example.org", "password1")
        assertEquals("a walk by the sea", db.getPendingSingleContent("1700000000000").single().textcontent)
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheCodesMessage() {
        register("cy")
        FirebaseAuth.getInstance().signOut()
        // Same account, different password: the wrong_password toast shows and no user is signed
        // in.
        intro(DialogInterface.BUTTON_POSITIVE, "cy@example.org", "password2")
        assertEquals(app.getString(R.string.wrong_password), ShadowToast.getTextOfLatestToast())
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun anImageQueuedForDeletionIsRemovedFromStorageOnSync() {
        register("dan")
        db.addcontent(1700000000000L, "10:00 AM", "14-Nov-2023", "note", "")
        val view = home(R.id.navigation_account).second
        val stored = File(app.filesDir, "firebase-storage/diary/${prefs.getString("uid", "")}/old.webp")
        stored.parentFile!!.mkdirs()
        stored.writeText("image")
        // The file sits where storage keeps this user's images, and the name is queued with
        // adddeleted. Sync must delete the file and leave the deletion queue empty.
        db.adddeleted("old.webp")
        view.findViewById<View>(R.id.sync).performClick()
        idle()
        assertFalse(stored.exists())
        assertEquals(0, db.TotalCountDelete())
    }

    @Test
    fun theAccountStatsShowOnceTheFirstNoteIsWritten() {
        register("ann")
        prefs.edit().putLong("synctime", 1L).commit()
        // The same controller is restarted below, so the stats view captured here must be the one
        // that becomes visible once a note exists.
        val controller = Robolectric.buildActivity(HomeMainActivity::class.java).setup()
        controller.get().binding.bottomNav.selectedItemId = R.id.navigation_account
        idle()
        val stats = controller.get().supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.userStatsLinearlayout)
        assertEquals(View.GONE, stats.visibility)
        db.addcontent(1700000000000L, "10:00 AM", "14-Nov-2023", "first note", "")
        // Cycling the lifecycle lets the already-shown tab refresh its counts after the note is
        // added.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals(View.VISIBLE, stats.visibility)
    }

    @Test
    fun theAccountTabShowsTheUserRenamesThemAndSignsOut() {
        register("eve")
        val view = home(R.id.navigation_account).second
        val name = view.findViewById<TextView>(R.id.profilename)
        assertEquals("eve", name.text.toString())
        assertEquals("eve@example.org", view.findViewById<TextView>(R.id.profilemailid).text.toString())

        // Renaming must reach the label, the Firebase profile and displayname. Sign-out then
        // leaves uid as "" rather than removing it, and shows the email sign-in entry.
        name.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editname).setText("Eve Adams")
        dialog.findViewById<View>(R.id.save).performClick()
        idle()
        assertEquals("Eve Adams", name.text.toString())
        assertEquals("Eve Adams", FirebaseAuth.getInstance().currentUser!!.displayName)
        assertEquals("Eve Adams", prefs.getString("displayname", ""))

        view.findViewById<View>(R.id.sign_out_button).performClick()
        idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals("", prefs.getString("uid", null))
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.emailSignin).visibility)
    }

    @Test
    fun aPhotoCellBoundToAnUncachedPhotoDropsThePhotoItShowed() {
        // The image list is comma-separated and only shell.webp is cached. Rebinding the cell to
        // position 1 (sand.webp) must clear the old drawable, not keep it.
        db.addcontent(1700000000000L, "10:00 AM", "14-Nov-2023", "shells and sand", "shell.webp, sand.webp, ")
        File(app.cacheDir, "images").mkdirs()
        File(app.cacheDir, "images/shell.webp").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val photos = home(R.id.navigation_photos).second.findViewById<RecyclerView>(R.id.photo_list)
            .getChildAt(0).findViewById<RecyclerView>(R.id.photo_items_list)
        val cell = photos.findViewHolderForAdapterPosition(0) as RecyclerAdapterPhotoMemoriesSub.PhotoViewHolder
        // The first image loads asynchronously, so the loop polls up to 100 times, 50 ms apart,
        // before asserting.
        for (i in 0 until 100) if (cell.img.drawable == null) { Thread.sleep(50); idle() }
        assertNotNull(cell.img.drawable)
        photos.adapter!!.bindViewHolder(cell, 1)
        assertNull(cell.img.drawable)
    }

    @Test
    fun aPhotoThatFailsToUploadKeepsThePhotosTabOfferingTheBackup() {
        // uid is set directly without signing in. A directory named shell.webp in storage makes
        // that upload fail, while sand.webp still uploads.
        prefs.edit().putString("uid", "u1").commit()
        db.addcontent(1700000000000L, "10:00 AM", "14-Nov-2023", "shells and sand", "shell.webp, sand.webp, ")
        File(app.cacheDir, "images").mkdirs()
        for (name in listOf("shell.webp", "sand.webp")) File(app.cacheDir, "images/$name").writeText("image")
        File(app.filesDir, "firebase-storage/diary/u1/old.webp").apply { parentFile!!.mkdirs() }.writeText("image")
        File(app.filesDir, "firebase-storage/diary/u1/shell.webp").mkdirs()
        val sync = home(R.id.navigation_photos).second.findViewById<View>(R.id.photo_sync_status)
        sync.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteButton_binnote).performClick()
        idle()
        assertTrue(File(app.filesDir, "firebase-storage/diary/u1/sand.webp").isFile)
        // One failed upload is enough for the some_error toast, and the sync status stays visible.
        assertEquals(app.getString(R.string.some_error), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, sync.visibility)
    }

    @Test
    fun thePhotosTabListsANotesPhotosByDateAndOpensTheNote() {
        // Timestamp 1700000000000 falls on November 14, 2023, which the day title of the photos
        // list must start with.
        db.addcontent(1700000000000L, "10:00 AM", "14-Nov-2023", "shells on the beach", "shell.webp, ")
        val images = File(app.cacheDir, "images").apply { mkdirs() }
        File(images, "shell.webp").outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val (home, view) = home(R.id.navigation_photos)
        val day = view.findViewById<RecyclerView>(R.id.photo_list).getChildAt(0)
        assertTrue(day.findViewById<TextView>(R.id.date_title).text.startsWith("November 14, 2023"))
        val photos = day.findViewById<RecyclerView>(R.id.photo_items_list)
        assertEquals(listOf("shell.webp"), (photos.adapter as RecyclerAdapterPhotoMemoriesSub).list)
        photos.getChildAt(0).findViewById<View>(R.id.imagesitem).performClick()
        // The permission is granted while the image dialog is open, before saving, so the save
        // runs without a prompt and stores one image/jpeg picture.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.saveimageingallery).performClick()
        assertEquals(app.getString(R.string.image_saved_to_gallery), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("image/jpeg"), ReadNoteTest.savedPictures(app))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.Readnote).performClick()
        val read = shadowOf(home).nextStartedActivity
        assertEquals(ReadNoteActivity::class.java.name, read.component!!.className)
        // Read now opens ReadNoteActivity with the id of the note holding shell.webp.
        assertEquals(db.getJournalDetails("shell.webp").single().id, read.getIntExtra("id", -1))
    }
}
