/*
 * Shows one stored diary note read-only, with its date, its text and a horizontal strip of
 * attached images, and offers edit, share, print and delete actions. onCreate reads theme, font
 * and user settings from the "pref" preferences, then pushes at most one pending Firebase Storage
 * deletion and one cached image upload. It then loads the note named by the "id" intent extra and
 * closes with a toast if no row comes back. The image name list parsed there is shared by the
 * photo adapter, printing and deletion. Printing builds an HTML page in an offscreen WebView whose
 * PrintWebViewClient prints once loading ends, while deletion moves the note to the bin, clears
 * its Firebase record and returns to the home screen.
 */
package com.elnoto.minidiarynotes.readnote

import app.account.callbacks.ImageLoadAction
import app.account.callbacks.SuccessDispatcher
import app.image.BackgroundImageLoader
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ClickDispatcher
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterPhotos
import com.elnoto.minidiarynotes.adapters.SuccessRouter
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeActionHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.themes.AppTheme
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.telriro.permissions.MultiplePermissionsRequester
import com.telriro.premiumhelper.Premium
import listeners.DeleteFailureListener
import listeners.UploadFailureListener
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class ReadNoteActivity : AppCompatActivity() {

    lateinit var db: DatabaseHandler
    lateinit var backgroundImage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var deleteButton: ImageView
    lateinit var printButton: ImageView
    lateinit var shareButton: ImageView
    lateinit var editButton: ImageView
    lateinit var titleView: TextView
    lateinit var noteView: TextView
    lateinit var imagesView: RecyclerView
    lateinit var photosAdapter: RecyclerAdapterPhotos
    /**
     * Row id of the shown note, taken from the "id" extra in onCreate and used by edit, print and
     * delete; it stays NO_ID (0) when the extra is missing.
     */
    private var noteId = NO_ID
    lateinit var storagePermissionsRequester: MultiplePermissionsRequester
    lateinit var typeface: Typeface
    private var userId = ""
    private var fontNameResId = R.font.versionregular
    private var fontSize = 14
    /**
     * Image file names relative to cacheDir/images, filled in onCreate; it stays empty when the
     * note has no media, and then printing adds no images and deletion queues nothing.
     */
    private var mediaNames = ArrayList<String>()
    private var dateText = ""
    private var noteText = ""
    /**
     * Keeps the print WebView referenced by the activity while its page loads and prints.
     */
    private var printWebView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val preferences = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val savedTheme = preferences.getString("app_theme", "WHITE")
        userId = preferences.getString("uid", "")!!
        val imageUrl = preferences.getString("backgroundurl", null)
        // The stored int is a font resource id, and versionregular is used when none is saved.
        fontNameResId = preferences.getInt("fontname", R.font.versionregular)
        fontSize = preferences.getInt("font", 14)
        typeface = ResourcesCompat.getFont(this, fontNameResId)!!
        // A missing saved theme name falls back to WHITE.
        val appTheme = savedTheme?.let { AppTheme.fromName(it) } ?: AppTheme.WHITE
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(appTheme.resId)
        setContentView(R.layout.activity_read_note)
        // API 33 and up ask for the media-images permission, while older versions ask for read and
        // write external storage; the requester is passed to the photo adapter.
        storagePermissionsRequester = if (Build.VERSION.SDK_INT >= 33) {
            MultiplePermissionsRequester(this, *arrayOf("android.permission.READ_MEDIA_IMAGES"))
        } else {
            MultiplePermissionsRequester(
                this,
                *arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            )
        }
        db = DatabaseHandler(this)
        backgroundImage = findViewById(R.id.readNoteImageBackground)
        toolbar = findViewById(R.id.readToolbar)
        deleteButton = findViewById(R.id.deleteButton)
        printButton = findViewById(R.id.printNoteButton)
        shareButton = findViewById(R.id.shareButton)
        editButton = findViewById(R.id.editButton)
        titleView = findViewById(R.id.DateTimeRead)
        imagesView = findViewById(R.id.imagesLayout)
        noteView = findViewById(R.id.NoteRead)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        BackgroundImageLoader.loadBackground(this, application.cacheDir, imageUrl, backgroundImage)
        // Sync pending deletions and cached images with Firebase Storage
        try {
            // Sync runs only when a uid is stored; any exception in this block is ignored so the
            // note still opens.
            if (userId != "") {
                val storage = FirebaseStorage.getInstance().reference
                // A nonzero count means deletions are pending, and only one row per onCreate is
                // deleted remotely, with its name handed to both listeners.
                val diaryRef = db.TotalCountDelete()
                if (diaryRef != 0) {
                    val rowDeleted = db.getRowDeleted()
                    storage.child("diary/$userId/$rowDeleted").delete()
                        .addOnSuccessListener(SuccessDispatcher(HomeActionHandler(3, this, rowDeleted), 2))
                        .addOnFailureListener(DeleteFailureListener(this, rowDeleted, 0))
                }
                // Likewise only one cached image is handled per onCreate: a present, non-empty
                // file is uploaded, while a missing or zero-length file is not uploaded and its
                // cache entry is removed instead.
                if (db.Cacheempty() != 0) {
                    val rowDeleted = db.getCachedImage()
                    val rootFile = File(application.cacheDir, "images/$rowDeleted")
                    if (rootFile.exists() && rootFile.length() != 0L) {
                        val storageReference = storage.child("diary/$userId/$rowDeleted")
                        storageReference.putFile(Uri.fromFile(rootFile))
                            .addOnSuccessListener(SuccessRouter(ImageLoadAction(3, this, rowDeleted), 5))
                            .addOnFailureListener(UploadFailureListener(0))
                    } else {
                        val handler = db
                        handler.DeleteCache(rowDeleted!!)
                    }
                }
            }
        } catch (e: Exception) {
        }
        noteId = intent.getIntExtra("id", NO_ID)
        val content = db.getSingleDetailedContent(noteId)
        // An empty result shows an error toast and ends the screen before any view is filled or
        // the photo adapter is created, which is why onDestroy checks the adapter.
        if (content.isEmpty()) {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val date = content[0].created
        // created is epoch milliseconds, formatted as weekday, day, short month, year and 12-hour
        // time with AM/PM in the device locale.
        dateText = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa", Locale.getDefault()).format(Date(date))
        val note = content[0].textcontent
        // A null body is shown and shared as an empty string.
        noteText = note ?: ""
        titleView.text = dateText
        titleView.setTextSize(fontSize.toFloat())
        titleView.setTypeface(typeface)
        noteView.text = noteText
        // The body is drawn 3 sp larger than the date line, so the default size 14 gives 17.
        noteView.setTextSize((fontSize + 3).toFloat())
        noteView.setTypeface(typeface)
        val imageContent = db.getmediacontent(noteId)
        if (imageContent != null && imageContent != "") {
            // The stored media text is a ", "-separated list with a trailing separator: "a.jpg,
            // b.jpg, " splits into ["a.jpg", "b.jpg", ""], and the last, empty element is then
            // removed.
            mediaNames = ArrayList(Regex(", ").split(imageContent).toTypedArray().toList())
            mediaNames.removeAt(mediaNames.lastIndex)
            if (mediaNames.size != 0) {
                imagesView.visibility = View.VISIBLE
            }
        }
        imagesView.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        photosAdapter = RecyclerAdapterPhotos(this, this, mediaNames, storagePermissionsRequester)
        imagesView.setAdapter(photosAdapter)
        editButton.setOnClickListener { openEditor() }
        shareButton.setOnClickListener { shareNote() }
        printButton.setOnClickListener { buildPrintableNote() }
        deleteButton.setOnClickListener(ClickDispatcher(savedTheme, this))
    }

    /**
     * Builds a print-ready HTML page of the note and loads it into a new WebView that is not
     * attached to any layout; PrintWebViewClient starts the print job when loading ends.
     */
    private fun buildPrintableNote() {
        val webView = WebView(this)
        printWebView = webView
        webView.setWebViewClient(PrintWebViewClient(this))
        // The creation time is read from the database again and split into a left day-month
        // heading, a right-floating year and a weekday-time subheading.
        val created = db.getRowCreated(noteId)
        val date = Date(created)
        val dayMonth = SimpleDateFormat("dd MMMM", Locale.getDefault()).format(date)
        val year = SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
        val dateTime = SimpleDateFormat("EEEE, hh:mm aa", Locale.getDefault()).format(date)
        // From API 29 each image is decoded and inlined as a base64 JPEG at quality 90, so the
        // HTML carries the image bytes itself; an image that fails to load or decode is skipped
        // silently.
        val imagesHtml = if (Build.VERSION.SDK_INT >= 29) {
            var html = ""
            for (index in 0 until mediaNames.size) {
                try {
                    val source = ImageDecoder.createSource(contentResolver,
                        Uri.fromFile(File(application.cacheDir, "/images/" + mediaNames[index])))
                    val bitmap = ImageDecoder.decodeBitmap(source)
                    val output = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output)
                    // Flag 0 is Base64.DEFAULT.
                    val encoded = Base64.encodeToString(output.toByteArray(), 0)
                    html += "<img src=\"data:image/jpeg;base64,$encoded\"><br><br>"
                } catch (_: Exception) {
                }
            }
            html
        } else {
            var html = ""
            for (index in 0 until mediaNames.size) {
                html += "<img src=\"" +
                        Uri.fromFile(File(application.cacheDir,
                            "/images/" + mediaNames[index])) + "\"><br><br>"
            }
            html
        }
        // Without an active purchase a footer linking to the store listing is appended below the
        // images.
        val attribution = if (Premium.hasActivePurchase()) {
            ""
        } else {
            "<p>Generated by <a href=\"https://play.google.com/store/apps/details?id=com.elnoto.minidiarynotes\">Life Personal Diary</a><br>Please purchase Premium version to remove this.</p>"
        }
        // The displayed text is HTML-escaped so characters such as < and & print literally, then
        // newlines become <br> because HTML would otherwise collapse them into spaces.
        val noteHtml = TextUtils.htmlEncode(noteView.getText().toString()).replace("\n", "<br>", false)
        val html = StringBuilder()
        html.append("<html><body>\n\n<h1>\n<p style=\"text-align:left;\">")
        html.append(dayMonth)
        html.append("<span style=\"float:right;\">")
        html.append(year)
        html.append("</span></p>\n</h1>\n<h3>\n<p>")
        html.append(dateTime)
        html.append("</p>\n</h3>\n<p>")
        html.append(noteHtml)
        html.append("</p>\n<center>\n<br>")
        html.append(imagesHtml)
        html.append(attribution)
        html.append("</center>\n</body></html>")
        // The base URL is the cache images folder with a trailing slash, so relative paths resolve
        // inside it.
        webView.loadDataWithBaseURL(Uri.fromFile(File(application.cacheDir, "images")).toString() + "/", html.toString(), "text/HTML", "UTF-8", null)
    }

    /**
     * Each image name is recorded with adddeleted before the note row is removed, so the name list
     * must already be parsed by onCreate.
     */
    fun deleteCurrentNote() {
        if (mediaNames.size > 0) {
            for (index in 0 until mediaNames.size) {
                db.adddeleted(mediaNames[index])
            }
        }
        // The Firebase record is keyed by uid and the note's creation value; writing null removes
        // it, and this is skipped when no user is stored.
        if (userId.length > 0) {
            val rowId = db.getRowCreated(noteId)
            FirebaseDatabase.getInstance().getReference("$userId/$rowId").setValue(null)
        }
        // The note is copied into the bin before deleteNote; if copying fails, the error is logged
        // and toasted and the note is still deleted.
        try {
            val deletedNotes = db.getSingleDetailedContent(noteId)
            if (!deletedNotes.isEmpty()) {
                db.addDiaryBin(
                    deletedNotes[0].created, deletedNotes[0].diarytime,
                    deletedNotes[0].diarydate, deletedNotes[0].textcontent, deletedNotes[0].mediacontent
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
        db.deleteNote(noteId)
        Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_LONG).show()
        val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val dateInPref = pref.getString("diarydateselected", "")
        // If the date selected on the home screen has no notes left but other notes exist, the
        // selection moves to getRowCreated(); commit writes it synchronously before the home
        // screen starts.
        if (db.datePresentCount(dateInPref!!) == 0 && db.diarynotesCount() > 0) {
            val edit = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            edit.putString("diarydateselected", db.getRowCreated())
            edit.commit()
        }
        startActivity(Intent(this, HomeMainActivity::class.java))
        // finishAffinity closes this screen and the ones beneath it in the task, so back cannot
        // return to the deleted note.
        finishAffinity()
    }

    fun shareNote() {
        // Shares the same date line and body shown on screen, separated by a blank line.
        val shareText = dateText + "\n\n" + noteText
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("text/plain")
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(Intent.createChooser(intent, getString(R.string.shareheader)))
    }

    private fun openEditor() {
        // The editor gets the same note id, and this screen stays open beneath it.
        val intent = Intent(this, WriteNoteActivity::class.java)
        intent.putExtra("id", noteId)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is not created when the note could not be loaded
        if (::photosAdapter.isInitialized) {
            photosAdapter.dismissDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow acts like back, and the item is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Id used when the intent carries no "id" extra.
         */
        const val NO_ID = 0
        const val DEFAULT_VALUE = 0
    }
}
