/*
 * Locks the diary behind a four-digit passcode or a biometric prompt, opening HomeMainActivity on
 * success, and offers a cloud sync and a forgot-passcode flow for signed-in users. Sync is a chain
 * of callbacks rather than a loop: fetchFirebaseData pages through the user's notes in the
 * realtime database and adds missing ones locally, prepareUploadQueue and uploadDiary push
 * local-only and edited notes one at a time, listRemoteImages and onListResult compare cached
 * images with storage, uploadImage and clearCachedImage send the missing ones, and
 * deleteNextRemoteFile removes queued storage files before showSyncDialogDone ends the run. Each
 * step starts the next from its success or failure callback, so only one request is in flight and
 * most failures skip ahead instead of stopping. The list fields are state filled by earlier steps
 * and read by later ones.
 */
package com.elnoto.minidiarynotes.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.firebasehelper.FirebaseDataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.models.DataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.themes.AppTheme

import app.image.loadBackground
import com.google.firebase.storage.ListResult
import listeners.PasscodeActionListener
import listeners.PasscodeKeypadListener

import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executor

/**
 * The companion functions take the activity and run inside with(activity), so they read and change
 * its private lists and views as if they were members.
 */
class PasscodeActivity : AppCompatActivity() {
    /**
     * Set to 1 by the step 1 button; showSyncDialogDone enables step 2 only when it is 1, and a
     * failed database read puts it back to 0.
     */
    private var mode = 0
    /**
     * Read from the "uid" preference; an empty value means signed out, which hides the
     * forgot-passcode steps and makes the sync button do nothing.
     */
    private var userId: String = ""
    lateinit var db: DatabaseHandler
    /**
     * The four-digit code compared against the keypad input once it reaches four characters.
     */
    var savedPasscode: String = ""

    //Firebase
    lateinit var fDatabase: DatabaseReference
    /**
     * Every note key read from the database during a sync, used to find local notes the cloud
     * lacks.
     */
    val remoteKeys: ArrayList<String> = ArrayList()
    /**
     * Local note keys, filled only when some notes exist on either side.
     */
    private var localDiaryKeys: ArrayList<String> = ArrayList()
    lateinit var fStorage: StorageReference
    /**
     * Keys that uploadDiary sends in order, indexed by its i argument.
     */
    private var keysToUpload: ArrayList<String> = ArrayList()
    /**
     * Names of files found under the user's storage folder, collected across every listing page.
     */
    private val cloudImageNames: ArrayList<String> = ArrayList()
    /**
     * Image names parsed from the local database, in reversed order.
     */
    private var imageNames: ArrayList<String> = ArrayList()
    /**
     * Cached images whose names are not in cloudImageNames and whose file is non-empty;
     * uploadImage and clearCachedImage walk it by index.
     */
    private val pendingImages: ArrayList<String> = ArrayList()

    //Biometrics
    lateinit var executor: Executor
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo

    //Ui
    lateinit var step2Button: MaterialButton
    /**
     * The three step buttons are assigned each time the forgot-passcode dialog opens, so they
     * point at the views of the latest dialog.
     */
    lateinit var step3Button: MaterialButton
    lateinit var step1Button: MaterialButton
    lateinit var one: Button
    lateinit var two: Button
    lateinit var three: Button
    lateinit var four: Button
    lateinit var five: Button
    lateinit var six: Button
    lateinit var seven: Button
    lateinit var eight: Button
    lateinit var nine: Button
    lateinit var zero: Button
    lateinit var backs: ImageView
    lateinit var sync: ImageView
    lateinit var finger: ImageView
    lateinit var forgotpasscode: ImageView
    lateinit var txt: TextView
    lateinit var passtxt: EditText
    lateinit var backgroundimage: ImageView
    lateinit var progressTextview: TextView
    /**
     * Built once in onCreate and shared by both sync entry points; only showSyncDialogDone
     * dismisses it.
     */
    lateinit var progressDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pref = getSharedPreferences("pref", MODE_PRIVATE)
        val themeString = pref.getString("app_theme", "WHITE")
        // All settings come from the "pref" file; resetAccount clears this same file.
        userId = pref.getString("uid", "")!!
        val backgroundUrl = pref.getString("backgroundurl", null)
        savedPasscode = pref.getString("pass_shared", "")!!

        // Biometrics default to on when the key was never written.
        val useBiometrics = pref.getBoolean("biometricstatus", true)

        // A missing or unknown theme name falls back to WHITE.
        val appTheme = if (themeString == null) {
            AppTheme.WHITE
        } else {
            AppTheme.fromName(themeString) ?: AppTheme.WHITE
        }

        // The theme is set before setContentView so the layout inflates with it.
        setTheme(appTheme.resId)
        setContentView(R.layout.activity_passcode_main)

        db = DatabaseHandler(this)
        one = findViewById(R.id.button_one)
        two = findViewById(R.id.button_two)
        three = findViewById(R.id.button_three)
        four = findViewById(R.id.button_four)
        five = findViewById(R.id.button_five)
        six = findViewById(R.id.button_six)
        seven = findViewById(R.id.button_seven)
        eight = findViewById(R.id.button_eight)
        nine = findViewById(R.id.button_nine)
        zero = findViewById(R.id.button_zero)
        backs = findViewById(R.id.backspace_button)
        finger = findViewById(R.id.fingerprint_button)
        txt = findViewById(R.id.title)
        passtxt = findViewById(R.id.passwordinput)
        sync = findViewById(R.id.sync_image)
        forgotpasscode = findViewById(R.id.forgot_passcode_image)
        backgroundimage = findViewById(R.id.background_imageview)

        val fileDir = application.cacheDir
        loadBackground(this, fileDir, backgroundUrl, backgroundimage)

        // The title reads from the enter_new_passcode string even on the unlock screen.
        txt.text = getString(R.string.enter_new_passcode)

        one.setOnClickListener { passtxt.append("1") }
        two.setOnClickListener { passtxt.append("2") }
        three.setOnClickListener { passtxt.append("3") }
        four.setOnClickListener { passtxt.append("4") }
        five.setOnClickListener { passtxt.append("5") }
        six.setOnClickListener { passtxt.append("6") }
        seven.setOnClickListener { passtxt.append("7") }
        eight.setOnClickListener { passtxt.append("8") }
        nine.setOnClickListener { passtxt.append("9") }
        zero.setOnClickListener { passtxt.append("0") }
        // Backspace drops the last character; an empty field is left as is.
        backs.setOnClickListener {
            val text = passtxt.text.toString()
            if (text.isNotEmpty()) {
                passtxt.setText(text.substring(0, text.length - 1))
            }
        }

        // Initialize Firebase
        fDatabase = FirebaseDatabase.getInstance().reference
        fStorage = FirebaseStorage.getInstance().reference

        // A stored code with commas has them removed and written back, e.g. "1,2,3,4" becomes
        // "1234"; commit writes synchronously, so the next launch reads the cleaned value.
        if (savedPasscode.contains(",")) {
            savedPasscode = Regex(",").replace(savedPasscode, "")
            val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
            editor.putString("pass_shared", savedPasscode)
            editor.commit()
        }

        // When biometrics are on, the prompt opens at once and can be reopened from the
        // fingerprint icon; when off, the icon only shows a hint.
        if (useBiometrics) {
            finger.setImageResource(R.drawable.ic_fingerprint)
            executor = ContextCompat.getMainExecutor(this)
            biometricPrompt =
                BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
                    // Only success is handled, so an error, a cancel or the use-passcode button
                    // leaves the keypad in place.
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        val i = Intent(this@PasscodeActivity, HomeMainActivity::class.java)
                        startActivity(i)
                        finish()
                    }
                })
            promptInfo = BiometricPrompt.PromptInfo.Builder().apply {
                setTitle(getString(R.string.create_new_note) + " - " + getString(R.string.use_biometrics))
                setSubtitle(getString(R.string.use_biometrics_for_passcode))
                setNegativeButtonText(getString(R.string.use_passcode))
            }.build()
            biometricPrompt.authenticate(promptInfo)
            finger.setOnClickListener { biometricPrompt.authenticate(promptInfo) }
        } else {
            finger.setImageResource(R.drawable.ic_use_biometrics)
            finger.setOnClickListener {
                Toast.makeText(this, getString(R.string.use_biometrics_for_passcode), Toast.LENGTH_SHORT).show()
            }
        }

        // The keypad and backspace only edit passtxt; this watcher is the single place the code is
        // checked.
        passtxt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val passCode = s.toString()
                // The check runs only at exactly four characters, 200 ms later so the fourth digit
                // shows first. A wrong code is cleared, which fires this watcher again with length
                // 0 and does nothing.
                if (passCode.length == 4) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Open the diary when the entered passcode matches the saved one
                        if (passCode == savedPasscode) {
                            startActivity(Intent(this@PasscodeActivity, HomeMainActivity::class.java))
                            finish()
                        } else {
                            passtxt.setText("")
                        }
                    }, 200)
                }
            }
        })

        // The sync icon shows restore when signed out and sync when signed in.
        if (userId.isEmpty()) {
            sync.setImageResource(R.drawable.ic_restore)
        } else {
            sync.setImageResource(R.drawable.ic_sync)
        }

        // The dialog is not cancelable, so the user cannot dismiss it while callbacks are still
        // running.
        val progDailog = layoutInflater.inflate(R.layout.progressbar_activity, null)
        val dialogBuilder = MaterialAlertDialogBuilder(this, R.style.DialogStyle)
        dialogBuilder.setView(progDailog)
        dialogBuilder.setCancelable(false)
        progressDialog = dialogBuilder.create()
        progressTextview = progDailog.findViewById(R.id.progress_text)

        // An empty key starts the read from the user's first note.
        sync.setOnClickListener {
            if (userId.isNotEmpty()) {
                progressDialog.show()
                progressTextview.text = getString(R.string.stay_on)
                fetchFirebaseData("")
            }
        }

        // Each tap inflates a new dialog and reassigns the step buttons, so their listeners and
        // enabled state belong to the newest dialog.
        forgotpasscode.setOnClickListener {
            val dialogView = layoutInflater.inflate(R.layout.dialog_forgot_passcode, null)
            val messageText = dialogView.findViewById<TextView>(R.id.forgot_text)
            val stepsLayout = dialogView.findViewById<LinearLayout>(R.id.steps_layout)
            step1Button = dialogView.findViewById(R.id.step1)
            step2Button = dialogView.findViewById(R.id.step2)
            step3Button = dialogView.findViewById(R.id.step3)
            // Steps 2 and 3 start disabled and faded each time the dialog opens. Only a finished
            // sync started from step 1 enables step 2.
            step2Button.isEnabled = false
            step3Button.isEnabled = false
            step2Button.alpha = 0.3f
            step3Button.alpha = 0.3f
            // Signed-out users get only an info message; the steps layout is hidden.
            if (userId.length > 0) {
                messageText.setText(R.string.forgot_passcode_steps)
            } else {
                messageText.setText(R.string.forgot_passcode_info)
                stepsLayout.visibility = View.GONE
            }
            val builder = MaterialAlertDialogBuilder(this, R.style.DialogStyle)
            builder.setCancelable(true)
            builder.setView(dialogView)
            builder.create().show()
            // mode is set before the sync starts, so showSyncDialogDone can enable step 2 when the
            // chain ends. Signed-out users get a login-required dialog instead.
            step1Button.setOnClickListener {
                mode = 1
                if (userId.length > 0) {
                    progressTextview.text = getString(R.string.stay_on)
                    progressDialog.show()
                    fetchFirebaseData("")
                } else {
                    val loginDialog = MaterialAlertDialogBuilder(this)
                    loginDialog.setCancelable(true)
                    loginDialog.setTitle(R.string.login_required)
                    loginDialog.setMessage(R.string.login_required_message)
                    loginDialog.setPositiveButton(R.string.ok, null)
                    loginDialog.show()
                }
            }
            // Step 2 drops all local tables, clears every preference (saved passcode included) and
            // signs out (resetAccount). Step 3 restarts the app from the start screen.
            step2Button.setOnClickListener(PasscodeKeypadListener(3, this))
            step3Button.setOnClickListener(PasscodeActionListener(3, this))
        }
    }

    /**
     * Gives other classes access to the passcode field.
     */
    fun getPasswordInput(): EditText = passtxt

    companion object {
        const val DEFAULT_VALUE = 0
        const val DEFAULT_MODE = 0

        // userId is emptied, so the sync button does nothing afterward.
        @JvmStatic
        fun resetAccount(activity: PasscodeActivity) {
            activity.userId = ""
            activity.db.droptables()
            val editor = activity.getSharedPreferences("pref", MODE_PRIVATE).edit()
            editor.clear()
            editor.apply()
            FirebaseAuth.getInstance().signOut()
            activity.step3Button.isEnabled = true
            activity.step3Button.alpha = 1f
            Toast.makeText(activity, activity.getString(R.string.data_cleared), Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun onListResult(activity: PasscodeActivity, listResult: ListResult): Any = with(activity) {
            val items = listResult.items
            val pageToken = listResult.pageToken
            for (item in items) {
                cloudImageNames.add(item.name)
            }
            if (pageToken == null) {
                try {
                    val allImages = db.getAllimagesdesc()
                    if (allImages != null && allImages != "") {
                        // The stored list is split on ", " and reversed, e.g. "a.jpg, b.jpg" gives
                        // ["b.jpg", "a.jpg"]. If nothing is stored, imageNames keeps its earlier
                        // contents.
                        imageNames = Regex(", ").split(allImages).toTypedArray().toMutableList() as ArrayList<String>
                        imageNames.reverse()
                    }
                    val size = imageNames.size
                    for (i in 0 until size) {
                        // An image is queued only when storage lacks its name and its cached file
                        // exists with data; e.g. local [a, b, c] with cloud [a] and an empty
                        // cached c queues only b.
                        if (!cloudImageNames.contains(imageNames[i])) {
                            val file = File(application.cacheDir, "images/" + imageNames[i])
                            if (file.exists() && file.length() != 0L) {
                                pendingImages.add(imageNames[i])
                            }
                        }
                    }
                    // With images queued the counter starts at their count and uploads begin at
                    // index 0; otherwise the run goes straight to remote deletions.
                    if (pendingImages.size > 0) {
                        progressTextview.text = pendingImages.size.toString() + " " + getString(R.string.remaining)
                        uploadImage(0)
                    } else {
                        progressTextview.text = getString(R.string.images_synced)
                        deleteNextRemoteFile()
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT).show()
                    deleteNextRemoteFile()
                }
            } else {
                // A page token means more files remain; the next page is requested and this
                // function runs again.
                listRemoteImages(pageToken)
            }
        }

        @JvmStatic
        fun clearCachedImage(i: Int, activity: PasscodeActivity): Any = with(activity) {
            progressTextview.text = (pendingImages.size - 1 - i).toString() + " " + getString(R.string.remaining)
            if (db.CountCache(pendingImages[i]) != 0) {
                db.DeleteCache(pendingImages[i])
            }
            uploadImage(i + 1)
        }
    }

    /**
     * An empty keyStartWidth reads the user's node from its first key. Otherwise the read starts
     * after that key in key order. Each non-empty page calls this again with the last key seen, and
     * an empty result moves on to the upload step.
     */
    private fun fetchFirebaseData(keyStartWidth: String) {
        // Notes live under a node named by userId and are ordered by key. With no limit on the
        // query, the first read returns every child, so the read that follows from the last key
        // normally comes back empty.
        var query = fDatabase.child("$userId/").orderByKey()
        if (keyStartWidth != "") {
            query = fDatabase.child("$userId/").orderByKey().startAfter(keyStartWidth)
        }
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                Toast.makeText(this@PasscodeActivity, getString(R.string.some_error), Toast.LENGTH_SHORT).show()
                // A failed read skips the note upload and image steps and goes straight to the
                // remote deletions. Step 2 stays disabled until a step 1 sync reads the cloud.
                mode = 0
                deleteNextRemoteFile()
            }
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // An empty snapshot ends the download phase and starts the upload phase.
                if(dataSnapshot.childrenCount>0) {
                    var lastKey = ""
                    for (postSnapshot in dataSnapshot.children) {
                        // Every key is remembered, even for notes already stored locally, so later
                        // steps can tell which local notes the cloud lacks.
                        remoteKeys.add(postSnapshot.key!!)
                        val diaryObject =
                            postSnapshot.getValue(FirebaseDataItemDiaryTimeDateTextMedia::class.java)
                        // Keys must parse as Long, or toLong throws. Only notes missing locally
                        // are inserted; an existing local copy is never overwritten by the cloud
                        // one.
                        if (db.isContentPresent(postSnapshot.key!!.toLong()) == 0) {
                            if (diaryObject != null) {
                                db.addcontent(
                                    postSnapshot.key!!.toLong(),
                                    diaryObject.diarytime,
                                    diaryObject.diarydate,
                                    diaryObject.textcontent,
                                    diaryObject.mediacontent
                                )
                            }
                        }
                        if (postSnapshot.key.toString() != "null") {
                            lastKey = postSnapshot.key!!
                        }
                    }
                    // Reads again from after the last key seen, so no note is read twice.
                    fetchFirebaseData(lastKey)

                } else {
                    prepareUploadQueue()
                }
            }
        })
    }

    /**
     * Three cases: local notes but nothing remote queues every local key; nothing on either side
     * ends the sync; otherwise local keys missing remotely are queued, followed by pending edits
     * not already queued. For example local [1, 2, 3], remote [1, 2] and pending edit [2] give [3,
     * 2].
     */
    private fun prepareUploadQueue() {
        val diarynotesCount = db.diarynotesCount()
        if (diarynotesCount != 0 && remoteKeys.size == 0) {
            keysToUpload = db.getDiaryCreatedList()
        } else {
            if (db.diarynotesCount() == 0 && remoteKeys.size == 0) {
                showSyncDialogDone()
                return
            }
            localDiaryKeys = db.getDiaryCreatedList()
            val size = localDiaryKeys.size
            for (i in 0 until size) {
                if (!remoteKeys.contains(localDiaryKeys[i])) {
                    keysToUpload.add(localDiaryKeys[i])
                }
            }
            val pendingEdits = db.getpendingeditList()
            val pendingSize = pendingEdits.size
            for (i in 0 until pendingSize) {
                if (!keysToUpload.contains(pendingEdits[i])) {
                    keysToUpload.add(pendingEdits[i])
                }
            }
            // When nothing needs uploading, note upload is skipped and the image step begins.
            if (keysToUpload.size == 0) {
                progressTextview.text = getString(R.string.diaries_synced)
                listRemoteImages(null)
                return
            }
        }
        uploadDiary(0)
    }

    /**
     * Uploads keysToUpload[i] and, from either callback, moves on to i + 1, so notes go one at a
     * time in queue order; past the end it starts the image step.
     */
    private fun uploadDiary(i: Int) {
        if (i < keysToUpload.size) {
            // Each field of the first row is read with !!, so a row with a null field throws
            // instead of uploading.
            val results: ArrayList<DataItemDiary> = db.getPendingSingleContent(keysToUpload[i])
            if (results.size != 0) {
                val data = DataItemDiaryTimeDateTextMedia(
                    results[0].diarytime!!, results[0].diarydate!!, results[0].textcontent!!,
                    results[0].mediacontent!!
                )
                // setValue replaces the whole note at userId/key with the local values.
                fDatabase.child(userId).child(keysToUpload[i]).setValue(data)
                    .addOnSuccessListener {
                        // A successful upload also removes the note's pending-edit row, so it is
                        // not queued again next sync.
                        val key = keysToUpload[i].toLong()
                        if (db.alreadypendingedit(key) != 0) {
                            db.Deletependingedit(key)
                        }
                        uploadDiary(i + 1)
                    }
                    .addOnFailureListener {
                        Toast.makeText(this, getString(R.string.error_uploading), Toast.LENGTH_SHORT).show()
                        uploadDiary(i + 1)
                    }

            } else {
                // A key with no local row is reported and skipped.
                Toast.makeText(this,getString(R.string.error_uploading),Toast.LENGTH_SHORT).show()
                uploadDiary(i + 1)
            }
        } else {
            progressTextview.text = getString(R.string.diaries_synced)
            listRemoteImages(null)
        }
    }

    /**
     * The final step of every sync path: deletes one queued storage file at a time and ends with
     * showSyncDialogDone once the queue is empty.
     */
    fun deleteNextRemoteFile() {
        if (db.TotalCountDelete() != 0) {
            // The queued row is removed after success or failure alike, so each row is tried once
            // and the chain ends; e.g. 2 queued rows mean 2 delete calls and then the done step.
            val key = db.getRowDeleted()!!
            fStorage.child("diary/$userId/$key").delete()
                .addOnSuccessListener {
                    db.DeleteDeleted(key)
                    deleteNextRemoteFile()
                }
                .addOnFailureListener {
                    db.DeleteDeleted(key)
                    deleteNextRemoteFile()
                }
        } else {
            showSyncDialogDone()
        }
    }

    /**
     * A null token lists the whole folder at once; a token continues a paged listing of 100 items
     * per page.
     */
    fun listRemoteImages(nextPageToken: String?) {
        try {
            val refToImage = fStorage.child("diary/$userId")
            val listTask = if (nextPageToken != null) {
                refToImage.list(100, nextPageToken)
            } else {
                refToImage.listAll()
            }
            listTask
                .addOnSuccessListener { listResult -> onListResult(this, listResult) }
                .addOnFailureListener {
                    Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT).show()
                    deleteNextRemoteFile()
                }
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT).show()
            deleteNextRemoteFile()
        }
    }

    /**
     * Uploads pendingImages[i] to diary/userId/name; both callbacks continue with the next index,
     * so images go one at a time.
     */
    fun uploadImage(i: Int) {
        if (i < pendingImages.size) {
            val file = File(application.cacheDir, "images/" + pendingImages[i])
            if (file.exists() && file.length() != 0L) {
                try {
                    val reference = fStorage.child("diary/$userId/" + pendingImages[i])
                    val fileLocation = Uri.fromFile(file)
                    val uploadTask = reference.putFile(fileLocation)
                    uploadTask.addOnSuccessListener { clearCachedImage(i, this) }
                    uploadTask.addOnFailureListener {
                        progressTextview.text = (pendingImages.size - 1 - i).toString() + " " + getString(R.string.remaining)
                        uploadImage(i + 1)
                    }
                } catch (e: Exception) {
                    Toast.makeText(this, getString(R.string.some_error), Toast.LENGTH_SHORT)
                        .show()
                    deleteNextRemoteFile()
                }
            } else {
                // A file that vanished or emptied since queueing is skipped, and its cache row
                // removed.
                progressTextview.text = (pendingImages.size - 1 - i).toString() + " " + getString(R.string.remaining)
                if (db.CountCache(pendingImages[i]) != 0) {
                    db.DeleteCache(pendingImages[i])
                }
                uploadImage(i + 1)
            }
        } else {
            // Past the last index, image sync is done and deletions start.
            progressTextview.text = getString(R.string.images_synced)
            deleteNextRemoteFile()
        }
    }

    /**
     * Records the finish time, reports success, closes the progress dialog and, for a step 1 run,
     * unlocks step 2.
     */
    fun showSyncDialogDone() {
        val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
        // Stored as milliseconds since the epoch under "synctime"; commit writes it before the
        // toast shows.
        val currentTime = Date().time
        editor.putLong("synctime", currentTime)
        editor.commit()
        Toast.makeText(this, getString(R.string.sync_completed), Toast.LENGTH_LONG).show()
        try {
            // The dialog is dismissed only while the activity is still running.
            if (!isFinishing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
            //Just to be crash free
        }
        // mode becomes 1 only from the step 1 button, which exists only after the forgot-passcode
        // dialog assigned step2Button. That keeps this lateinit access initialized.
        if (mode == 1) {
            //Enabling the step 2 button
            step2Button.isEnabled = true
            step2Button.alpha = 1f
        }
    }

}
