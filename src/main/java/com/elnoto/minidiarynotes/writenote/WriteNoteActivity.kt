/*
 * Runs the screen where a diary note is written or edited. Its text, attached photos, chosen date
 * and time, and dictated speech form one note, which saveNote stores through DatabaseHandler. When
 * a uid is stored, saveNote also writes the note to Firebase Realtime Database under that uid and
 * the note's minute-based timestamp. An "id" extra selects an existing row to edit; without it a
 * new note starts, and its unsaved draft is kept in the "pref" SharedPreferences, restored on the
 * next open and cleared after a save. Photos from the gallery or camera launchers are re-encoded
 * off the main thread into cacheDir/images and tracked by file name in cachephotoslist, which
 * PhotoAdapter shows.
 */
package com.elnoto.minidiarynotes.writenote

import app.image.BackgroundImageLoader

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ClickDispatcher2
import com.elnoto.minidiarynotes.adapters.PhotoAdapter
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.firebasehelper.FirebaseDataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.themes.AppTheme
import com.elnoto.minidiarynotes.utils.PermissionUtils
import com.telriro.premiumhelper.Premium
import backgrounds.DialogClickListener
import noteeditor.NoteDialogListener

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Acts as its own RecognitionListener, so the SpeechRecognizer created in the voice button handler
 * reports to the onBeginningOfSpeech, onResults and onError callbacks further down.
 */
class WriteNoteActivity : AppCompatActivity(), RecognitionListener {

    // views
    lateinit var toolbar: Toolbar
    lateinit var premiumnav: ImageView
    lateinit var discardnote: ImageView
    lateinit var createnote: ImageView
    lateinit var editscrollView: ScrollView
    lateinit var txtdate: TextView
    lateinit var images: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var backgroundimage: ImageView
    lateinit var txtcontent: EditText
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var photosAdapter: PhotoAdapter
    lateinit var fabdone: FloatingActionButton
    lateinit var fabimage: FloatingActionButton
    lateinit var fabvoiceinput: FloatingActionButton
    /**
     * Indicator shown while dictation is active; tapping it stops the in-process recognizer.
     */
    lateinit var listening: TextView

    // voice input (speech to text)
    private var speech: SpeechRecognizer? = null
    private var recognizerIntent: Intent? = null
    /**
     * True while the in-process SpeechRecognizer loop runs; the voice button uses it to choose
     * between starting and stopping, and onPause and a tap on listening reset it to false.
     */
    var listen: Boolean = false

    // variables that will be needed later
    var mYear: Int = 0
    var mMonth: Int = 0
    var mDay: Int = 0
    var mHour: Int = 0
    var mMinute: Int = 0
    /**
     * Note timestamp in epoch milliseconds, whole-minute when built from the clock or the pickers;
     * saveNote passes it to the database lookups and uses it as the Firebase child key, and for a
     * new note it is kept under writing_buffer_date.
     */
    var journalMilli: Long = 0
    lateinit var db: DatabaseHandler
    /**
     * Row id of the note being edited, or DEFAULT_VALUE for a new note; most branches compare
     * against the literal -1, so the constant and those literals must stay equal.
     */
    var idValue = DEFAULT_VALUE
    /**
     * File names (not paths) of the photos in cacheDir/images for this note; after onCreate the
     * same instance is held by PhotoAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than reassigned.
     */
    var cachephotoslist: ArrayList<String> = arrayListOf()
    /**
     * Text forms of journalMilli (dd-MMM-yyyy and hh:mm aa, default locale) that saveNote stores
     * beside it; they are rewritten wherever journalMilli is, and must be kept in step with it.
     */
    var diarydate = ""
    var diarytime = ""
    lateinit var prefs: SharedPreferences
    /**
     * One editor over prefs reused for every draft write: apply while typing or picking, commit
     * when saveNote clears the draft.
     */
    lateinit var writing_buffer:SharedPreferences.Editor

    // photos
    lateinit var typeface: Typeface
    /**
     * 1 when Premium.hasActivePurchase() was true at creation, else 0; 1 hides the premium button
     * and keeps attached photos at their decoded size.
     */
    var premiumuser: Int = 0

    // theme
    var themeint: Int = R.style.DarkTheme
    var fontresname = R.font.lato_regular
    /**
     * Body text size from the "font" preference; the date title uses it plus 3, e.g. 16 gives 19.
     */
    var fontprogress = 16

    // firebase
    var uid: String = ""

    // Create a launcher to get image from the Camera.
    private var latestTmpUri: Uri? = null


    // The camera result goes to onCameraResult.
    private val takeImageResult =
        registerForActivityResult(
            ActivityResultContracts.TakePicture()
        ) { isSuccess -> onCameraResult(this, isSuccess) }

    // Create a launcher to get image from the Library
    private val selectImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { processImageGiven(it) }
        }

    /**
     * Launcher for the system dictation activity started by promptSpeechInput0. On RESULT_OK the
     * first match is appended with a trailing space and dictation is launched again, so it
     * continues until the user cancels or no result list comes back, which ends the loop.
     */
    var speechinput: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val res = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                if (res != null) {
                    val text = res[0]
                    try {
                        txtcontent.append("$text ")
                    } catch (e: Exception) {
                        FirebaseAnalytics.getInstance(this).logEvent(
                            "WriteBug_6",
                            bundleOf(
                                FirebaseAnalytics.Param.SCREEN_NAME to "Write Bug",
                                FirebaseAnalytics.Param.SCREEN_CLASS to "Write Bug"
                            )
                        )
                    }
                    promptSpeechInput0()
                }
            }
        }

    /**
     * Order matters here: preferences are read first because setTheme must run before
     * setContentView inflates the layout, and the draft is restored before the TextWatcher is
     * attached so that restoring it does not write it straight back.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // set activity theme
        prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)
        // A missing or unknown theme name falls back to AppTheme.WHITE; the !! relies on the
        // default "WHITE" being returned when the key is absent.
        themeint = (AppTheme.fromName(prefs.getString("app_theme", "WHITE")!!) ?: AppTheme.WHITE).resId
        uid = prefs.getString("uid", "")!!
        val imageUriString = prefs.getString("backgroundurl", "") ?: ""
        // Checked once per creation, so a purchase made while this screen is open shows only after
        // it is recreated.
        premiumuser = if (Premium.hasActivePurchase()) 1 else 0

        // font name and value
        fontresname = prefs.getInt("fontname", R.font.lato_regular)
        fontprogress = prefs.getInt("font", 16)
        // The stored "fontname" value is used as a font resource id; a null from getFont would
        // throw on the !!.
        typeface = ResourcesCompat.getFont(
            this,
            fontresname
        )!!

        // Created once so every later put on writing_buffer goes through this same editor.
        writing_buffer = prefs.edit()

        // Must precede setContentView so the inflated views take the chosen theme's attributes.
        setTheme(themeint)
        setContentView(R.layout.activity_write_note)

        // analytics
        try {
            // Analytics failures are swallowed so opening the editor carries on.
            FirebaseAnalytics.getInstance(this).logEvent(
                "Life_Create_Memory", bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to "Create Memory",
                    FirebaseAnalytics.Param.SCREEN_CLASS to "CreateMemory"
                )
            )
        } catch(e  :Exception) { }


        // database object
        db = DatabaseHandler(this)

        // get all the views
        backgroundimage = findViewById(R.id.image)
        toolbar = findViewById(R.id.toolbar)
        createnote = findViewById(R.id.rightSetting)
        discardnote = findViewById(R.id.topEndImage)
        premiumnav = findViewById(R.id.premiumnav)
        editscrollView = findViewById(R.id.scrollview2)
        txtdate = findViewById(R.id.uiTitle)
        images = findViewById(R.id.readNoteRecyclerView)
        txtcontent = findViewById(R.id.typeSection)
        fabdone = findViewById(R.id.showCopyButton)
        fabimage = findViewById(R.id.showDeleteButton)
        fabvoiceinput = findViewById(R.id.showHomeButton)
        listening = findViewById(R.id.showTxtLength)
        progressBar = findViewById(R.id.topLayout)


        // enable back button and set title of activity
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar?.setTitle(R.string.write)
        }

        // check if there is an intent.
        // if its there then open that else show current date time.
        idValue = intent.getIntExtra("id", DEFAULT_VALUE)


        // The chosen background (a preset name or the imported image).
        BackgroundImageLoader.loadBackground(this, application.cacheDir, imageUriString, backgroundimage)

        // Premium users do not see the premium entry point.
        if (premiumuser == 1) {
            premiumnav.visibility = View.GONE
        }

        // initalise all things
        listening.typeface = typeface
        listening.visibility = View.GONE

        txtdate.typeface = typeface
        // Float arithmetic: fontprogress + 3f, so the title is 3 sp larger than the body.
        txtdate.textSize = fontprogress + 3.toFloat()

        try {
            txtcontent.requestFocus()
        } catch (e: Exception) {
            // Each guarded step logs its own WriteBug_n event when it throws, so the event name
            // tells which step failed; the screen continues either way.
            FirebaseAnalytics.getInstance(this).logEvent(
                "WriteBug_1",
                bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to "Write Bug",
                    FirebaseAnalytics.Param.SCREEN_CLASS to "Write Bug"
                )
            )
        }

        try { txtcontent.typeface = typeface
            txtcontent.textSize = fontprogress.toFloat()
        } catch (e: Exception) {
            FirebaseAnalytics.getInstance(this).logEvent(
                "WriteBug_2",
                bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to "Write Bug",
                    FirebaseAnalytics.Param.SCREEN_CLASS to "Write Bug"
                )
            )
        }



        // restore unsaved text, images and date from the write buffer
        val bufferText = prefs.getString("writing_buffer","")
        val bufferImages = prefs.getString("writing_buffer_images","")
        val bufferDate = prefs.getLong("writing_buffer_date",0L)

            // copy paste existing images and text to edit that again
        if(idValue==-1 ) {
                // Only a new note restores the draft. The images string has the form "a.webp,
                // b.webp, " written by bufferDraftImages; splitting on ", " gives a trailing empty
                // item that removeLast drops. An exception abandons the rest of the restore
                // silently.
                try {
                    if  (bufferText!!.isNotEmpty()) {
                        txtcontent.setText(bufferText)
                        // Puts the cursor after the restored text.
                        txtcontent.setSelection(bufferText.length)
                    }
                    if (bufferImages!!.isNotEmpty()) {
                        cachephotoslist = bufferImages.split(", ".toRegex()).toTypedArray().toList() as ArrayList<String>
                        cachephotoslist.removeLast()
                    }
                    if (bufferDate != 0L) {
                        // A date picked earlier for this draft wins over the current time computed
                        // further down.
                        journalMilli = bufferDate
                    }
                } catch (e: Exception) { }
        }

        // updating buffer when user types
        try {
            // Fires on every edit; for a new note the whole text is stored with apply on each
            // change, so leaving or crashing keeps the draft. Edits to an existing note are not
            // buffered.
            txtcontent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(it: Editable) {
                    try {
                        if(idValue==-1) {
                            writing_buffer.putString("writing_buffer", it.toString())
                            writing_buffer.apply()
                        }
                    } catch(e: Exception) { }
                }
            })
        }catch(e: Exception) {
            FirebaseAnalytics.getInstance(this).logEvent(
                "WriteBug_3",
                bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to "Write Bug",
                    FirebaseAnalytics.Param.SCREEN_CLASS to "Write Bug"
                )
            )
        }

        // incoming intent only
        if (idValue != -1) {
            // Editing path: the row's stored creation time becomes journalMilli, and the title,
            // diarydate and diarytime are derived from it.
            journalMilli = db.getRowCreated(idValue)
            var date = Date(journalMilli)
            txtdate.text = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa").format(date)
            diarydate = SimpleDateFormat("dd-MMM-yyyy").format(date)
            diarytime = SimpleDateFormat("hh:mm aa").format(date)
            try {
                txtcontent.setText(db.getRowContent(idValue))
                // The content is read a second time only to place the cursor at its end.
                txtcontent.setSelection(db.getRowContent(idValue)!!.length)
            } catch (e: Exception) {
                FirebaseAnalytics.getInstance(this).logEvent(
                    "WriteBug_4",
                    bundleOf(
                        FirebaseAnalytics.Param.SCREEN_NAME to "Write Bug",
                        FirebaseAnalytics.Param.SCREEN_CLASS to "Write Bug"
                    )
                )
            }
            // The stored media string uses the same ", "-terminated format saveNote writes; an
            // empty or null value leaves cachephotoslist empty and the photo strip hidden.
            val get = db.getmediacontent(idValue)
            if (get != "" && get != null) {
                cachephotoslist = get.split(", ".toRegex()).toTypedArray().toList() as ArrayList<String>
                cachephotoslist.removeLast()
                if (cachephotoslist.size != 0) {
                    images.visibility = View.VISIBLE
                }
            }
        }

        // setting up current date and time on intent
        else {
            try {
                // New note: Calendar.MONTH is zero-based, hence +1 below, and formatting then
                // reparsing through yyyy/MM/dd HH:mm drops seconds and milliseconds, so a note
                // started at 09:07:42 gets the 09:07:00 timestamp.
                val c = Calendar.getInstance()
                mYear = c.get(Calendar.YEAR)
                mMonth = c.get(Calendar.MONTH)
                mDay = c.get(Calendar.DAY_OF_MONTH)
                mHour = c.get(Calendar.HOUR_OF_DAY)
                mMinute = c.get(Calendar.MINUTE)
                val string = "$mYear/${mMonth+1}/$mDay $mHour:$mMinute"
                var date = SimpleDateFormat("yyyy/MM/dd HH:mm").parse(string)!!
                journalMilli = date.time

                // if there was some stuff already written before that will
                // get extracted in above code blocks
                if (bufferDate != 0L) {
                    // The draft's picked time replaces the clock time, and date is rebuilt so the
                    // texts below match it.
                    journalMilli = bufferDate
                    date = Date(journalMilli)
                }

                txtdate.text = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa").format(date)
                diarydate = SimpleDateFormat("dd-MMM-yyyy").format(date)
                diarytime = SimpleDateFormat("hh:mm aa").format(date)

                // Photos restored from the draft make the strip visible.
                if (cachephotoslist.size != 0) {
                    images.visibility = View.VISIBLE
                }

            } catch (e: Exception) {
            }
        }

        //recycler view images adapter
        linearLayoutManager = LinearLayoutManager(this)
        // Photos scroll sideways in one row.
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        images.layoutManager = linearLayoutManager
        // PhotoAdapter receives cachephotoslist itself and this activity, so the later list
        // changes here reach it after notifyDataSetChanged.
        photosAdapter = PhotoAdapter(this, this, cachephotoslist, this)
        images.adapter = photosAdapter

        txtdate.setOnClickListener {
            setDateofMemory()
        }

        // Both the floating done button and the toolbar button run the same save.
        fabdone.setOnClickListener {
            saveNote()
        }
        createnote.setOnClickListener {
            saveNote()
        }
        premiumnav.setOnClickListener(ClickDispatcher2(this, 7))

        // users can attach photos to their diary
        fabimage.setOnClickListener {
            // API 33 and above ask for READ_MEDIA_IMAGES, older versions for the storage read and
            // write pair; the source dialog opens only when requestPermission returns true.
            if (Build.VERSION.SDK_INT >= 33) {
                if (PermissionUtils.requestPermission(
                        this,
                        2,
                        android.Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    fabimageFunction()
                }
            } else {
                if (PermissionUtils.requestPermission(
                        this,
                        2,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    fabimageFunction()
                }
            }
        }

        // query if something is done and someone is about to discard it
        discardnote.setOnClickListener {
            // With no text and no photos the screen closes at once; otherwise the dialog's discard
            // button goes to NoteDialogListener and the button labelled cancel only dismisses it.
            if (cachephotoslist.size == 0 && txtcontent.text.toString() == "") {
                finish()
            } else {
                val builder= MaterialAlertDialogBuilder(this, if(themeint== R.style.DarkTheme) R.style.MyAlertDialogThemeblack else R.style.MyAlertDialogThemewhite)
                    .setTitle(R.string.save_prompt).setCancelable(true)
                    .setNegativeButton(R.string.discard, NoteDialogListener(this)).setPositiveButton(R.string.cancel) { dialog, which -> }.create()
                builder.show()
            }
        }

        // voice input
        fabvoiceinput.setOnClickListener {
            // Disabled at once to block repeat taps; each branch below decides whether to enable
            // it again.
            fabvoiceinput.isClickable = false
            if (PermissionUtils.requestPermission(this@WriteNoteActivity, 1,android.Manifest.permission.RECORD_AUDIO)) {
                if (!listen) {
                    // No in-process recognizer: fall back to the system dictation activity. The
                    // button stays unclickable while it runs and onPause enables it again; a
                    // launch failure enables it with a toast.
                    if (!SpeechRecognizer.isRecognitionAvailable(this)) {
                        fabvoiceinput.isClickable = false
                        try {
                            promptSpeechInput0()
                        } catch (e: Exception) {
                            Toast.makeText(this, "Not supported", Toast.LENGTH_SHORT).show()
                            fabvoiceinput.isClickable = true
                        }
                    } else {
                        // A fresh SpeechRecognizer is made on each start and destroyed on stop,
                        // reporting to this activity; this path uses the web-search language
                        // model, the fallback the free-form one.
                        speech = SpeechRecognizer.createSpeechRecognizer(this)
                        speech?.setRecognitionListener(this)
                        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                            .putExtra(
                                RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,
                                Locale.getDefault()
                            )
                            .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
                            .putExtra(
                                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH
                            )
                        try {
                            speech!!.startListening(recognizerIntent)
                        } catch (e: Exception) { }
                        // Indicator and toggle are set even if startListening threw, so the next
                        // tap takes the stop branch.
                        listening.visibility = View.VISIBLE
                        listen = true
                        fabvoiceinput.isClickable = true
                    }
                } else {
                    // Second tap stops the loop: destroy ends the restarts issued from onResults
                    // and onError.
                    listening.visibility = View.GONE
                    try {
                        if (SpeechRecognizer.isRecognitionAvailable(this)) { speech?.destroy() }
                    } catch (e: Exception) { }
                    listen = false
                    fabvoiceinput.isClickable = true
                }
            } else {
                // Permission not granted: the button is enabled again so the user can retry.
                fabvoiceinput.isClickable = true
            }
        }

        // Tapping the indicator stops dictation the same way as the second tap.
        listening.setOnClickListener {
            fabvoiceinput.isClickable = true
            listening.visibility = View.GONE
            try {
                if (SpeechRecognizer.isRecognitionAvailable(this)) {
                    speech!!.destroy()
                }
            } catch (e: Exception) {
            }
            listen = false
        }
    }     // end of oncreate

    /**
     * Asks for the photo source: the negative button opens the gallery picker, the positive button
     * the camera.
     */
    fun fabimageFunction() {
        val builder = MaterialAlertDialogBuilder(
            this, if(themeint== R.style.DarkTheme) R.style.MyAlertDialogThemeblack else R.style.MyAlertDialogThemewhite
        ).setTitle(R.string.choose_image_from).setCancelable(true)
            .setNegativeButton(
                R.string.gallery
            ) { _, _ -> openImagePicker(this)
            }.setPositiveButton(
                R.string.camera
            ) { _, _ -> loadMediaAsync(this)
            }.create()
        builder.show()
    }



    /**
     * Create a temporary file Uri for saving a camera image
     */
    private  fun getTmpFileUri(): Uri {
        // createTempFile already creates an empty unique file under cacheDir; the camera writes
        // into it through the returned content Uri, and getUriForFile throws if the provider does
        // not cover cacheDir.
        val tmpFile = File.createTempFile("tmp_image_file", ".png", cacheDir).apply {
            createNewFile()
            deleteOnExit()
        }
        return FileProvider.getUriForFile(applicationContext, "com.elnoto.minidiarynotes.provider", tmpFile)
    }

    // this part will enable for user to attach a image to diary
    // optimize the image and then show it to them.
    private fun processImageGiven(imageUri: Uri) {
        // Progress stays visible until the load fails or the worker finishes; the failure,
        // write-error and success paths hide it.
        progressBar.visibility = View.VISIBLE
        // Glide decodes the gallery or camera Uri into a Bitmap and calls onResourceReady on the
        // main thread.
        Glide.with(this).asBitmap().load(imageUri).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) { }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                progressBar.visibility = View.GONE
            }

            override fun onResourceReady(resource: Bitmap,  transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                try {
                    // Compression and file writes run on a single-thread executor off the main
                    // thread; handler posts the results back to it.
                    val executorService: ExecutorService = Executors.newSingleThreadExecutor()
                    val handler = Handler(Looper.getMainLooper())
                    executorService.execute {
                        // Current milliseconds make the name unique per pick; only the name, not a
                        // path, is stored and listed.
                        val filename = System.currentTimeMillis().toString() + ".webp"
                        val bfinal: Bitmap?
                        bfinal = if (premiumuser == 1) {
                            resource
                        } else { scaleBitmapDown(resource,700)}
                        val imagesDir = File(application.cacheDir, "images")
                        imagesDir.mkdirs()
                        try {
                            // WEBP_LOSSY needs API 30; older devices write PNG into the same
                            // .webp-named file.
                            FileOutputStream(imagesDir.toString() + "/" + filename).use { stream ->
                                if (Build.VERSION.SDK_INT >= 30) bfinal?.compress(Bitmap.CompressFormat.WEBP_LOSSY, 70, stream) else bfinal?.compress(Bitmap.CompressFormat.PNG, 70, stream)
                            }
                            // if the saved file is still too big, scale down and compress harder
                            val fileSize = File(application.cacheDir, "/images/$filename").length() / 1024
                            // Size is in KiB, so the limit is 4000 KiB. Past it, the decoded
                            // bitmap is scaled to at most 1920 px and re-encoded at quality 35
                            // over the same file.
                            if (fileSize > 4000) {
                                val bfinal1 = scaleBitmapDown(resource, 1920)
                                FileOutputStream(imagesDir.toString() + "/" + filename).use { stream1 ->
                                    if (Build.VERSION.SDK_INT >= 30) bfinal1?.compress(Bitmap.CompressFormat.WEBP_LOSSY, 35, stream1) else bfinal1?.compress(Bitmap.CompressFormat.PNG, 35, stream1)
                                }
                            }
                        } catch (e: Exception) {
                            // On a write failure the photo is dropped: progress hidden, nothing
                            // recorded or listed.
                            handler.post { progressBar.visibility = View.GONE }
                            return@execute
                        }
                        // Recorded through the database from the worker thread, before the UI
                        // update is posted.
                        db.addcache(filename)

                        // The list is changed on the main thread, together with the adapter
                        // notification.
                        handler.post {
                            // Changing the list on the main thread, together with the adapter
                            // notification, keeps it in step with PhotoAdapter; for a new note the
                            // draft images are saved again.
                            cachephotoslist.add(filename)
                            try {
                                bufferDraftImages()
                            } catch(e: Exception) { }
                            if (cachephotoslist.size != 0) {
                                images.visibility = View.VISIBLE
                            }
                            photosAdapter.notifyDataSetChanged()
                            progressBar.visibility = View.GONE
                        }
                    }
                } catch (err: Exception) {
                }
            }
        })
    }

    /**
     * Fits the bitmap inside a maxDimension square keeping its aspect ratio, and keeps the
     * original size when both sides are already smaller. Integer truncation applies, e.g.
     * 2000x3000 at 700 gives 466x700. A square at or above the limit, e.g. 1000x1000, matches
     * neither ratio branch and becomes 700x700. Scaling runs without filtering.
     */
    fun scaleBitmapDown(bitmap: Bitmap, maxDimension: Int): Bitmap? {
        val originalWidth = bitmap.width
        val originalHeight = bitmap.height
        var resizedWidth = maxDimension
        var resizedHeight = maxDimension
        if (originalHeight < maxDimension && originalWidth < maxDimension) {
            resizedWidth = originalWidth
            resizedHeight = originalHeight
        } else if (originalHeight > originalWidth) {
            resizedHeight = maxDimension
            resizedWidth =
                (resizedHeight * originalWidth.toFloat() / originalHeight.toFloat()).toInt()
        } else if (originalWidth > originalHeight) {
            resizedWidth = maxDimension
            resizedHeight =
                (resizedWidth * originalHeight.toFloat() / originalWidth.toFloat()).toInt()
        }
        return Bitmap.createScaledBitmap(bitmap, resizedWidth, resizedHeight, false)
    }

    /**
     * Serialises photo names as "name, " each (e.g. "a.webp, b.webp, ") and refuses an empty note
     * with a toast. It then chooses update, insert or a conflict dialog from the database lookups
     * on journalMilli. Both successful paths clear a new note's draft, store diarydate as
     * diarydateselected, write to Firebase and leave through adShowFunction.
     */
    fun saveNote() {
        var contentString = txtcontent.text.toString()
        var imageString = ""
        for(i in 0 until cachephotoslist.size) {
            imageString = imageString + cachephotoslist[i] + ", " }

        if ((contentString == "") && (imageString == "")) {
            Toast.makeText(this@WriteNoteActivity, getString(R.string.please_write_something), Toast.LENGTH_SHORT).show()
        }
        else {
            // A row already exists at this timestamp: saving goes ahead only if datePresentId
            // returns idValue; otherwise the user must discard or pick another time. journalMilli
            // is also the Firebase child key, so two notes at one minute would share it.
            if (db.timeinmilliPresentCount(journalMilli) != 0) {
                if (db.datePresentId(journalMilli) == idValue) {
                    db.updatecontent(journalMilli,diarytime,diarydate,contentString, imageString, idValue)
                    if (db.alreadypendingedit(journalMilli) == 0) {
                        db.addpendingedit(journalMilli)
                    }
                    if (idValue==-1)  {
                        writing_buffer.putString("writing_buffer","")
                        writing_buffer.putString("writing_buffer_images","")
                        writing_buffer.putLong("writing_buffer_date",0L)
                    }
                    writing_buffer.putString("diarydateselected",diarydate)
                    // commit writes synchronously, so the cleared draft is stored before
                    // finishAffinity leaves the screen.
                    writing_buffer.commit()

                    ////////////////////////////////////////////////////////////////////
                    // firebase adding time and content to firebase
                    //////////////////////////////////////////////////////////////////
                    val databaseReference = FirebaseDatabase.getInstance().reference
                    val dataItemStringToFirebase =
                        FirebaseDataItemDiaryTimeDateTextMedia(diarytime, diarydate, contentString, imageString)
                    // Skipped when no uid is stored; setValue has no completion listener here, so
                    // leaving the screen does not wait for it.
                    if (uid != "") databaseReference.child(uid).child(journalMilli.toString())
                        .setValue(dataItemStringToFirebase)
                    // This always leaves the screen and returns to HomeMainActivity.
                    adShowFunction()
                } else {
                    // already note present in database
                    val builder = MaterialAlertDialogBuilder( this, if(themeint== R.style.DarkTheme)R.style.MyAlertDialogThemeblack
                        else R.style.MyAlertDialogThemewhite
                    ).setTitle(R.string.note_exists_change_time).setCancelable(true)
                        .setNegativeButton(R.string.discard, DialogClickListener(this, 1)).setPositiveButton(R.string.change_time) { dialog, which ->
                            setDateofMemory()
                        }.create()
                    // Change time reopens the date and time pickers; the user then has to save
                    // again.
                    builder.show()
                }
            } else {
                // No row at this timestamp: an edited note, whose time may have moved, is updated
                // by id, and a new note is inserted.
                if (idValue != -1) {
                    db.updatecontent(journalMilli,diarytime,diarydate,contentString, imageString, idValue)
                    if (db.alreadypendingedit(journalMilli) == 0) {
                        db.addpendingedit(journalMilli)
                    }
                } else {
                    db.addcontent(journalMilli,diarytime,diarydate,contentString, imageString)
                }
                if (idValue==-1) {
                    writing_buffer.putString("writing_buffer","")
                    writing_buffer.putString("writing_buffer_images","")
                    writing_buffer.putLong("writing_buffer_date",0L)
                }
                writing_buffer.putString("diarydateselected",diarydate)
                writing_buffer.commit()

                ////////////////////////////////////////////////////////////////////
                // firebase adding time and content to firebase
                //////////////////////////////////////////////////////////////////

                val databaseReference = FirebaseDatabase.getInstance().reference
                val dataItemStringToFirebase =
                    FirebaseDataItemDiaryTimeDateTextMedia(diarytime, diarydate, contentString, imageString)
                if (uid != "") databaseReference.child(uid).child(journalMilli.toString())
                    .setValue(dataItemStringToFirebase)  // journalMilli is used as the key here
                adShowFunction()
            }
        }
    }

    /**
     * Chains a date picker into a 12-hour time picker. journalMilli, the three texts and, for a
     * new note, the draft date change only when a time is confirmed, so cancelling either dialog
     * changes nothing. When editing, both pickers start from the stored creation time; for a new
     * note they start from the current clock.
     */
    fun setDateofMemory() {
        val c = Calendar.getInstance()
        if (idValue != -1) {
            c.time = Date(db.getRowCreated(idValue))
        }
        mYear = c.get(Calendar.YEAR)
        mMonth = c.get(Calendar.MONTH)
        mDay = c.get(Calendar.DAY_OF_MONTH)

        //Show date Dialog
        val datePickerDialog = DatePickerDialog(
            this,
            { view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
                val c = Calendar.getInstance()
                if (idValue != -1) {
                    c.time = Date(db.getRowCreated(idValue))
                }
                mHour = c.get(Calendar.HOUR_OF_DAY)
                mMinute = c.get(Calendar.MINUTE)

                //Show time Dialog
                val timePickerDialog = TimePickerDialog(
                    this,
                    { view: TimePicker?, hourOfDay: Int, minute: Int ->
                        try {
                            // monthOfYear is zero-based, hence +1; reparsing at minute precision
                            // keeps journalMilli on a whole minute, like the timestamps built in
                            // onCreate.
                            val string = "$year/${monthOfYear+1}/$dayOfMonth $hourOfDay:$minute"
                            val date = SimpleDateFormat("yyyy/MM/dd HH:mm").parse(string)!!
                            journalMilli = date.time
                            if (idValue==-1) {
                                writing_buffer.putLong("writing_buffer_date",journalMilli)
                                writing_buffer.apply()
                            }
                            txtdate.text = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa").format(date)
                            diarydate = SimpleDateFormat("dd-MMM-yyyy").format(date)
                            diarytime = SimpleDateFormat("hh:mm aa").format(date)
                        } catch (e: Exception) {
                        }
                    }, mHour, mMinute, false
                )
                timePickerDialog.show()
                // The dialog's buttons exist only once it is shown, so their colour is set after
                // show().
                timePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(Color.BLACK)
                timePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(Color.BLACK)
            }, mYear, mMonth, mDay
        )
        datePickerDialog.show()
        datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
        datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
    }

    /**
     * position indexes cachephotoslist and must be in range. The name goes to DeleteCache when
     * CountCache finds it and to adddeleted in every case. It is then removed from the list, the
     * draft images are saved again and the adapter is refreshed.
     */
    fun imageItemRemove(position: Int) {
        if (db.CountCache(cachephotoslist[position]) != 0) {
            db.DeleteCache(cachephotoslist[position])
        }

        db.adddeleted(cachephotoslist[position])
        cachephotoslist.removeAt(position)
        bufferDraftImages()
        photosAdapter.notifyDataSetChanged()
    }

    /**
     * Writes the "name, "-terminated list that onCreate splits and trims; only new-note drafts are
     * buffered, and an empty list stores "", which restore skips.
     */
    private fun bufferDraftImages() {
        if (idValue==-1)  {
            var bufferImages = ""
            for(i in 0 until cachephotoslist.size) {
                bufferImages = bufferImages + cachephotoslist[i] + ", " }
            writing_buffer.putString("writing_buffer_images",bufferImages)
            writing_buffer.apply()
        }
    }

    /**
     * Every path shows the saved toast, starts HomeMainActivity and clears this task with
     * finishAffinity.
     */
    fun adShowFunction() {
        Toast.makeText(this@WriteNoteActivity, getString(R.string.saved), Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, HomeMainActivity::class.java))
        finishAffinity()
    }

    /**
     * Speech detected: show the indicator.
     */
    override fun onBeginningOfSpeech() {
        listening.visibility = View.VISIBLE
    }

    override fun onBufferReceived(arg0: ByteArray) {}

    override fun onEndOfSpeech() {
        listening.visibility = View.GONE
    }

    /**
     * Every recognizer error, including no match or timeout, restarts listening with the same
     * intent, so the loop runs until it is stopped by the button, the indicator or onPause.
     */
    override fun onError(errorCode: Int) {
        try {
            speech!!.startListening(recognizerIntent)
        } catch (e: Exception) {
        }
        listening.visibility = View.VISIBLE
    }

    override fun onEvent(arg0: Int, arg1: Bundle?) {}
    override fun onPartialResults(arg0: Bundle?) {}
    override fun onReadyForSpeech(arg0: Bundle?) {}

    /**
     * Appends the top match with a trailing space and listens again at once; a missing result list
     * is caught and skipped, and the indicator is shown either way.
     */
    override fun onResults(results: Bundle) {
        val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        try {
            val text = matches!![0]
            txtcontent.append("$text ")
            speech!!.startListening(recognizerIntent)
        } catch (e: Exception) { }
        listening.visibility = View.VISIBLE
    }

    override fun onRmsChanged(rmsdB: Float) {}

    /**
     * Fallback dictation through the system recognizer activity, using free-form language and the
     * listening prompt; its result arrives in speechinput, which calls this again after each
     * success.
     */
    private fun promptSpeechInput0() {
        val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        i.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
        i.putExtra(
            RecognizerIntent.EXTRA_PROMPT,
            getString(R.string.listening)
        )
        speechinput.launch(i)
    }

    /**
     * Pausing stops an in-process recognizer and resets the toggle and indicator, so the screen
     * comes back idle.
     */
    override fun onPause() {
        super.onPause()
        if (speech != null) {
            fabvoiceinput.isClickable = true
            listening.visibility = View.GONE
            listen = false
            try {
                if (SpeechRecognizer.isRecognitionAvailable(this)) {
                    speech?.destroy()
                }
            } catch (e: Exception) {
            }
        }
        // Enables the button left disabled by the fallback path; launching the system dictation
        // activity pauses this screen, which lands here.
        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            fabvoiceinput.isClickable = true
        }
    }

    /**
     * Back closes an empty note without saving; a note with text or photos is saved, and if
     * saveNote shows a dialog instead the screen stays.
     */
    override fun onBackPressed() {
        if (txtcontent.text.toString() == "" && cachephotoslist.size == 0) {
            finish()
        } else {
            saveNote()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow follows the same rule as back.
        if (item.itemId == android.R.id.home) {
            if (txtcontent.text.toString() == "" && cachephotoslist.size == 0) {
                finish()
            } else {
                saveNote()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The helpers take the activity explicitly and can reach its private launchers and methods
     * because a companion object shares the class's private access.
     */
    companion object {
        /** The id a new note has (no "id" extra). */
        const val DEFAULT_VALUE = -1
        const val noteIndex = 0

        /** Gallery: the picked image arrives in selectImageFromGalleryResult. */
        fun openImagePicker(activity: WriteNoteActivity) {
            try {
                activity.selectImageFromGalleryResult.launch("image/*")
            } catch (e: Exception) {
                FirebaseAnalytics.getInstance(activity).logEvent(
                    "WriteBug_5",
                    bundleOf(
                        FirebaseAnalytics.Param.SCREEN_NAME to "Write Bug",
                        FirebaseAnalytics.Param.SCREEN_CLASS to "Write Bug"
                    )
                )
            }
        }

        /** Camera: the photo is taken into a FileProvider file; the result comes to onCameraResult. */
        fun loadMediaAsync(activity: WriteNoteActivity) {
            // launchWhenStarted waits until the activity is at least STARTED; latestTmpUri is
            // stored before launching so onCameraResult knows which file the camera wrote.
            activity.lifecycleScope.launchWhenStarted {
                activity.getTmpFileUri().let { uri ->
                    activity.latestTmpUri = uri
                    activity.takeImageResult.launch(uri)
                }
            }
        }

        fun onCameraResult(activity: WriteNoteActivity, isSuccess: Boolean?) {
            // Only an explicit true is processed; false or null leaves the temporary file
            // unprocessed.
            if (isSuccess == true) {
                activity.latestTmpUri?.let { uri ->
                    activity.processImageGiven(uri)
                }
            }
        }
    }
}
