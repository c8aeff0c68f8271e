/*
 * Gates entry to the diary behind a four-digit passcode or an optional biometric prompt. On
 * success it opens HomeActivity, first showing a preloaded interstitial ad when the launch carries
 * no notification or shared text. The same screen runs a manual cloud sync as a chain of
 * callbacks: download note keys page by page, upload local-only or edited notes, list cloud
 * photos, upload local-only photos, delete photos marked as deleted, then record the sync time.
 * Each step starts the next from its completion listener, and list fields carry state between the
 * steps. The forgot-passcode dialog reuses that chain with dataRecoveryFlag set to 1, so the end
 * of the sync unlocks a wipe step and then a restart step.
 */
package com.elnoto.minidiarynotes

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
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
import androidx.core.net.toUri

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

import java.io.File
import java.util.Date
import java.util.concurrent.Executor

class PasscodeActivity : AppCompatActivity() {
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
    lateinit var passtxt: EditText
    lateinit var backs: ImageView
    lateinit var finger: ImageView
    lateinit var executor: Executor
    lateinit var biometricPrompt: BiometricPrompt
    lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Filled asynchronously by loadAd and set back to null once an ad is dismissed or fails to
     * show; the unlock paths check it at unlock time, so an ad that has not finished loading is
     * simply skipped.
     */
    var mInterstitialAd: InterstitialAd? = null
    lateinit var db: DatabaseHandler
    /**
     * Stored passcode that typed input is compared against; onCreate strips commas from it before
     * any comparison can run.
     */
    var pass_shared: String = ""
    /**
     * Empty means no signed-in cloud account; it selects the sync icon, the forgot-passcode
     * message, and forms the root of every database and storage path used in the sync chain.
     */
    var uid: String = ""
    lateinit var sync: ImageView
    lateinit var forgotpasscode: ImageView
    lateinit var fDatabase: DatabaseReference
    lateinit var fStorage: StorageReference
    /**
     * Keys of every note found in the cloud; cloudDatabaseDownload fills it page by page and
     * syncDatabaseProcessing compares local keys against it.
     */
    var cloudCreatedList: ArrayList<String> = ArrayList()
    var offlineCreatedList: ArrayList<String> = ArrayList()
    /**
     * Note keys still to be written to the cloud; cloudDatabaseUpload walks it by index, so it
     * must be complete before upload index 0 starts.
     */
    var pendingCreatedList: ArrayList<String> = ArrayList()
    /**
     * Storage file names under the user's diary folder, filled by cloudStorageDownload and used to
     * find photos that exist only on the device.
     */
    var cloudPhotosList: ArrayList<String> = ArrayList()
    var offlinePhotosList: ArrayList<String> = ArrayList()
    /**
     * Photo file names that need uploading; cloudStorageUpload walks it by index and counts down
     * the remaining number from its size.
     */
    var pendingPhotosList: ArrayList<String> = ArrayList()
    lateinit var progressDialog: Dialog
    lateinit var progressTextview: TextView
    /**
     * 0 for a plain sync, 1 for the forgot-passcode sync; lastSyncDetailsSaver reads it to decide
     * whether to enable step 2.
     */
    var dataRecoveryFlag: Int = 0
    /**
     * Held in fields rather than locals because syncComplete enables step 2 long after the
     * dialog's click handler has returned.
     */
    lateinit var step1Button: MaterialButton
    lateinit var step2Button: MaterialButton
    lateinit var step3Button: MaterialButton
    /**
     * Read in onCreate before loadAd runs, so 0 (the default) requests both the interstitial and
     * the banner, and any other value skips them.
     */
    var premiumuser: Int = 0
    lateinit var txt: TextView
    lateinit var backgroundimage: ImageView
    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is read from preferences and applied before setContentView, because a theme
        // set after inflation would not style the already created views.
        super.onCreate(savedInstanceState)
        //Preferences
        val pref: SharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        val themeint = pref.getInt("theme", R.style.DarkTheme)
        uid = pref.getString("uid", "")!!
        var backgroundurl = pref.getString("backgroundurl", "")
        pass_shared = pref.getString("pass_shared", "")!!
        // Defaults to true, so biometric unlock is offered unless the user has turned it off.
        val biometricstatus = pref.getBoolean("biometricstatus", true)
        premiumuser = pref.getInt("premiumuser", 0)
        setTheme(themeint)
        setContentView(R.layout.activity_passcode)
        //Firebase
        try {
            // Ad loading and analytics sit in one try block, so a failure in either is swallowed
            // and the passcode screen still opens.
            loadAd()
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Passcode")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Passcode")
            firebaseAnalytics.logEvent("Life_Passcode", bundle)
        } catch (_: Exception) { }
        //variables
        db= DatabaseHandler(this)
        one = findViewById(R.id.one)
        two = findViewById(R.id.two)
        three = findViewById(R.id.three)
        four = findViewById(R.id.four)
        five = findViewById(R.id.five)
        six = findViewById(R.id.six)
        seven = findViewById(R.id.seven)
        eight = findViewById(R.id.eight)
        nine = findViewById(R.id.nine)
        zero = findViewById(R.id.zero)
        backs = findViewById(R.id.backs)
        finger = findViewById(R.id.finger)
        txt = findViewById(R.id.txt)
        passtxt = findViewById(R.id.passtxt)
        sync = findViewById(R.id.sync)
        forgotpasscode = findViewById(R.id.forgotpasscode)
        backgroundimage = findViewById(R.id.backgroundimage)
        //get intents
        val intent = intent
        var notifyintent = ""
        var sharedintent = ""
        // When no sharedText extra is present, getStringExtra returns null and the !! throws; the
        // catch then leaves sharedintent empty. A notification value assigned on the line above
        // survives, because it was set before the throw.
        try {
            if(intent.hasExtra("notification")) { notifyintent = intent.getStringExtra("notification")!! }
            sharedintent = intent.getStringExtra("sharedText")!!
        } catch (_: java.lang.Exception) {}
        //loading background image
        if(backgroundurl == null) {
            backgroundurl = ""
        }
        // A web URL or an empty value goes straight to Glide. Any other value means a local
        // background, loaded from the cache file with disk and memory caching turned off so that a
        // replaced file is not served stale.
        if(backgroundurl.contains("http")|| backgroundurl == "") {
            Glide.with(this).load(backgroundurl).into(backgroundimage)
        } else {
            Glide.with(this).load(Uri.fromFile(File("${application.cacheDir}/images/background.jpg"))).diskCacheStrategy(
                DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(backgroundimage)
        }
        //tinting imagview and button according to theme
        if(themeint == R.style.WhiteTheme) {
            one.setBackgroundResource(R.drawable.circle_timeline)
            one.setTextColor(Color.parseColor("#000000"))
            two.setBackgroundResource(R.drawable.circle_timeline)
            two.setTextColor(Color.parseColor("#000000"))
            three.setBackgroundResource(R.drawable.circle_timeline)
            three.setTextColor(Color.parseColor("#000000"))
            four.setBackgroundResource(R.drawable.circle_timeline)
            four.setTextColor(Color.parseColor("#000000"))
            five.setBackgroundResource(R.drawable.circle_timeline)
            five.setTextColor(Color.parseColor("#000000"))
            six.setBackgroundResource(R.drawable.circle_timeline)
            six.setTextColor(Color.parseColor("#000000"))
            seven.setBackgroundResource(R.drawable.circle_timeline)
            seven.setTextColor(Color.parseColor("#000000"))
            eight.setBackgroundResource(R.drawable.circle_timeline)
            eight.setTextColor(Color.parseColor("#000000"))
            nine.setBackgroundResource(R.drawable.circle_timeline)
            nine.setTextColor(Color.parseColor("#000000"))
            zero.setBackgroundResource(R.drawable.circle_timeline)
            zero.setTextColor(Color.parseColor("#000000"))
            backs.setImageResource(R.drawable.ic_baseline_backspace_black_24)
        } else if(themeint == R.style.YellowTheme) {
            //yellow
            backs.setImageResource(R.drawable.ic_baseline_backspace_black_24)
        }
        txt.text = getString(R.string.enter_passcode2)
        //keypads click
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
        // Removes the last digit, if any, then moves the cursor to the end, because setText would
        // otherwise leave the cursor at the start.
        backs.setOnClickListener {
            val stringpass: String = passtxt.text.toString()
            if(stringpass.isNotEmpty()){
                passtxt.setText(stringpass.substring(0, stringpass.length - 1))
            }
            passtxt.setSelection(passtxt.length())
        }
        //initialize firebase
        fDatabase = Firebase.database.reference
        fStorage = FirebaseStorage.getInstance().reference
        //remove commas.
        if(pass_shared.contains(",")) {
            pass_shared = pass_shared.replace(",","")
            val savepasscode = getSharedPreferences("pref", MODE_PRIVATE).edit()
            savepasscode.putString("pass_shared", pass_shared)
            savepasscode.commit()
        }
        //tinting biometric button
        if(biometricstatus) {
            if(themeint == R.style.WhiteTheme || themeint == R.style.YellowTheme) {
                finger.setImageResource(R.drawable.ic_baseline_fingerprint_black_24)
            } else {
                finger.setImageResource(R.drawable.ic_baseline_fingerprint_24)
            }
            //initiating biometric
            executor = ContextCompat.getMainExecutor(this)
            // Only success is overridden, so a failed match, a cancel, or the "use passcode"
            // button falls back to the superclass handlers and leaves the user on the keypad.
            biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // With neither extra present, the ad path runs. With either one present, the
                    // ad is skipped and both extras are forwarded so that HomeActivity can act on
                    // the notification or shared text.
                    if(notifyintent == ""&& sharedintent == "") {
                        if (mInterstitialAd != null) {
                            //show please wait dialog box
                            @Suppress("DEPRECATION")
                            val dialog = if(themeint == R.style.DarkTheme) {
                                Dialog(this@PasscodeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                            } else {
                                Dialog(this@PasscodeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                            }
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.dialog_please_wait)
                            //show the Ad
                            mInterstitialAd?.show(this@PasscodeActivity)
                            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                                // Clears the ad reference so that it cannot be shown twice, then
                                // moves to HomeActivity and closes this screen so that Back does
                                // not return to the lock.
                                override fun onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    mInterstitialAd = null
                                    startActivity(Intent(this@PasscodeActivity, HomeActivity::class.java))
                                    finish()
                                    dialog.dismiss()
                                }
                                // If the ad cannot be shown, the user still reaches HomeActivity;
                                // the please-wait dialog was never shown on this path.
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    // Called when fullscreen content failed to show.
                                    mInterstitialAd = null
                                    startActivity(Intent(this@PasscodeActivity, HomeActivity::class.java))
                                    finish()
                                }
                                override fun onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    dialog.show()
                                }
                            }
                        } else {
                            //Ad not loaded
                            startActivity(Intent(this@PasscodeActivity, HomeActivity::class.java))
                            finish()
                        }
                    } else {
                        //skip ad
                        val homeintent = Intent(this@PasscodeActivity, HomeActivity::class.java)
                        homeintent.putExtra("notification", notifyintent)
                        homeintent.putExtra("sharedText", sharedintent)
                        startActivity(homeintent)
                        finish()
                    }
                }
            })
            promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.app_name)+" - "+getString(R.string.biometric_unlock))
                .setSubtitle(getString(R.string.biometric_message))
                .setNegativeButtonText(getString(R.string.use_passcode))
                .build()
            // Opens the prompt as soon as the screen is created, so a biometric user need not tap
            // anything.
            biometricPrompt.authenticate(promptInfo)
            finger.setOnClickListener{biometricPrompt.authenticate(promptInfo)}
        } else {
            //tinting finger button according to theme
            if(themeint == R.style.WhiteTheme || themeint == R.style.YellowTheme) {
                finger.setImageResource(R.drawable.ic_done_black)
            } else {
                finger.setImageResource(R.drawable.ic_done_black_24dp)
            }
            finger.setOnClickListener{
                if(passtxt.text.toString().length < 4) {Toast.makeText(this,getString(R.string.short_passcode), Toast.LENGTH_SHORT).show()}
            }
        }
        passtxt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val typedpass = s.toString()
                // Fires only when the input reaches exactly four characters. The 200 ms delay lets
                // the fourth digit appear before the field clears, and typedpass holds that
                // four-digit value even if more is typed during the delay.
                if (typedpass.length == 4){
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        // Clearing the field fires afterTextChanged again with length 0, which
                        // does nothing, so every attempt starts from an empty field.
                        passtxt.setText("")
                        // A match follows the same ad, skip-ad and extras-forwarding path as
                        // biometric success; a mismatch only shows a toast and leaves the field
                        // empty for another try.
                        if (typedpass == pass_shared) {
                            if(notifyintent == ""&& sharedintent == "") {
                                if (mInterstitialAd != null) {
                                    //show please wait dialog box
                                    @Suppress("DEPRECATION")
                                    val dialog = if(themeint == R.style.DarkTheme) {
                                        Dialog(this@PasscodeActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                                    } else {
                                        Dialog(this@PasscodeActivity, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                                    }
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    dialog.setContentView(R.layout.dialog_please_wait)
                                    //show the Ad
                                    mInterstitialAd?.show(this@PasscodeActivity)
                                    mInterstitialAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            mInterstitialAd = null
                                            startActivity(Intent(this@PasscodeActivity, HomeActivity::class.java))
                                            finish()
                                            dialog.dismiss()
                                        }
                                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                            // Called when fullscreen content failed to show.
                                            mInterstitialAd = null
                                            startActivity(Intent(this@PasscodeActivity, HomeActivity::class.java))
                                            finish()
                                        }
                                        override fun onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            dialog.show()
                                        }
                                    }
                                } else {
                                    //Ad not loaded
                                    startActivity(Intent(this@PasscodeActivity, HomeActivity::class.java))
                                    finish()
                                }
                            } else {
                                //skip ad
                                val homeintent = Intent(this@PasscodeActivity, HomeActivity::class.java)
                                homeintent.putExtra("notification", notifyintent)
                                homeintent.putExtra("sharedText", sharedintent)
                                startActivity(homeintent)
                                finish()
                            }
                        } else if(typedpass != pass_shared){
                            Toast.makeText(this@PasscodeActivity,getString(R.string.incorrect_passcode), Toast.LENGTH_SHORT).show()
                        }
                    },200)
                }
            }
        })
        //Set sync icon
        if (uid.isNotEmpty()) {
            sync.setImageResource(R.drawable.ic_sync_black_24dp)
        } else {
            sync.setImageResource(R.drawable.ic_baseline_cloudsync_off_24)
        }
        // One progress dialog and its text view are shared by the whole sync chain; each step
        // updates the text, and lastSyncDetailsSaver or a failed read dismisses the dialog.
        progressDialog = Dialog(this)
        @Suppress("DEPRECATION")
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.dialogbox_progress)
        progressTextview = progressDialog.findViewById(R.id.progressTextview)
        sync.setOnClickListener {
            // Resets the flag so that a plain sync after an abandoned recovery does not enable the
            // recovery's step 2.
            dataRecoveryFlag = 0
            if (uid.isNotEmpty()) {
                progressDialog.show()
                progressTextview.text = getString(R.string.syncing_notes)
                // An empty string starts the paging from the first key; the rest of the chain runs
                // from callbacks.
                cloudDatabaseDownload("")
            } else {
                val builder: AlertDialog = MaterialAlertDialogBuilder(this)
                    .setCancelable(true)
                    .setTitle(R.string.cloud_off_warning_title)
                    .setMessage(R.string.cloud_off_warning_message)
                    .setPositiveButton(R.string.okay) { _, _ ->}
                    .create()
                builder.show()
            }
        }
        forgotpasscode.setOnClickListener {
            val builderSingle: AlertDialog.Builder = AlertDialog.Builder(this)
            builderSingle.setCancelable(true)
            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialogbox_forgot_passcode, null)
            val messageTextview: TextView = dialogView.findViewById(R.id.messageTextview)
            val stepsLinearlayout: LinearLayout = dialogView.findViewById(R.id.stepsLinearlayout)
            // Steps 2 and 3 start disabled and dimmed; step 2 unlocks only when a recovery sync
            // completes, and step 3 only after step 2 has run.
            step1Button = dialogView.findViewById(R.id.step1Button)
            step2Button = dialogView.findViewById(R.id.step2Button)
            step3Button = dialogView.findViewById(R.id.step3Button)
            step2Button.isEnabled = false
            step3Button.isEnabled = false
            step2Button.alpha = 0.3f
            step3Button.alpha = 0.3f
            if (uid.isNotEmpty()) {
                messageTextview.setText(R.string.forgot_passcode_signedin_message)
            } else {
                // A signed-out user gets a different message and no steps, since there is no cloud
                // copy to secure before wiping.
                messageTextview.setText(R.string.forgot_passcode_not_signedin_message)
                stepsLinearlayout.visibility = View.GONE
            }
            builderSingle.setView(dialogView)
            val dialog = builderSingle.create()
            dialog.show()
            // Runs the full sync with dataRecoveryFlag 1, so local notes and photos are pushed to
            // the cloud before step 2 wipes the device.
            step1Button.setOnClickListener {
                dataRecoveryFlag = 1
                progressDialog.show()
                progressTextview.text = getString(R.string.syncing_notes)
                cloudDatabaseDownload("")
            }
            // Clears uid, drops the local tables, clears all preferences (including the passcode
            // and theme) and signs out of Firebase Auth, then enables step 3.
            step2Button.setOnClickListener {
                uid = ""
                db.droptables()
                val clearpref = getSharedPreferences("pref", MODE_PRIVATE).edit()
                clearpref.clear()
                clearpref.commit()
                val auth = FirebaseAuth.getInstance()
                auth.signOut()
                step3Button.isEnabled = true
                step3Button.alpha = 1f
                Toast.makeText(this, getString(R.string.cleared_success), Toast.LENGTH_SHORT)
                    .show()
            }
            // Starts StartScreenActivity and finishes every activity in this task, so no screen
            // built on the wiped state remains.
            step3Button.setOnClickListener {
                startActivity(Intent(this, StartScreenActivity::class.java))
                finishAffinity()
            }
        }
        //show Banner Ad if not premium user
        val mAdView = findViewById<AdView>(R.id.adView)
        // The banner is shown and loaded only for non-premium users; otherwise it is hidden and
        // never requested.
        if(premiumuser == 0) {
            mAdView.visibility = View.VISIBLE
            val adRequestbanner = AdRequest.Builder().build()
            mAdView.loadAd(adRequestbanner)
        } else {
            mAdView.visibility = View.GONE
        }
    }
    /**
     * Reads notes under the uid node in key order, 256 at a time. Each page calls this method
     * again with the last key it saw, until an empty page hands over to syncDatabaseProcessing.
     * For example, 300 notes give pages of 256 and 44 and then an empty page, three calls in all.
     */
    private fun cloudDatabaseDownload(next: String) {
        //Download cloud entries and store offline if not present
        val query: Query = if(next == "") {
            fDatabase.child("$uid/").orderByKey().limitToFirst(256)
        } else {
            fDatabase.child("$uid/").orderByKey().startAfter(next).limitToFirst(256)
        }
        // A single-value listener reads once and detaches, so each page triggers exactly one
        // callback and one further step.
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                if(snapshot.childrenCount > 0) {
                    var lastkey = ""
                    for (child in snapshot.children) {
                        // Every cloud key is recorded, even one already stored locally, because
                        // the comparison in syncDatabaseProcessing needs the full cloud set.
                        cloudCreatedList.add(child.key!!)
                        val readtemp = child.getValue(FirebaseDataItemDiaryTimeDateTextMedia::class.java)
                        // Keys are parsed as Long for the local table, so cloud keys are expected
                        // to be numeric; a note is inserted only when the local table does not
                        // have it, so existing local notes are never overwritten by the download.
                        if (db.isContentPresent(child.key!!.toLong()) == 0) {
                            if(readtemp != null) {
                                val index = child.key!!
                                db.addcontent(index.toLong(), readtemp.diarytime, readtemp.diarydate, readtemp.textcontent,
                                    readtemp.mediacontent)
                            }
                        }
                        if(child.key.toString() == "null") {
                            lastkey = ""
                        } else {
                            lastkey = child.key!!
                        }
                    }
                    //fetch the next page after the last key
                    cloudDatabaseDownload(lastkey)
                } else {
                    syncDatabaseProcessing()
                }
            }
            // A failed read stops the sync here, so no sync time is recorded and step 2 stays
            // disabled.
            override fun onCancelled(error: DatabaseError) {
                Toast.makeText(this@PasscodeActivity,getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                if (!isFinishing) {
                    progressDialog.dismiss()
                }
            }
        })
    }
    /**
     * Picks one of three paths. Local notes with an empty cloud upload every local key. Both sides
     * empty ends the sync at once, skipping the photo and delete steps. Otherwise the pending list
     * gets local keys missing from the cloud, plus pending edits not already listed.
     */
    private fun syncDatabaseProcessing() {
        if(db.diarynotesCount() != 0 && cloudCreatedList.size == 0) {
            // Uses the local key list directly as the upload queue, since none of these keys is in
            // the cloud.
            pendingCreatedList = db.diaryCreatedList
            cloudDatabaseUpload(0)
        } else if (db.diarynotesCount() == 0 && cloudCreatedList.size == 0) {
            lastSyncDetailsSaver()
        } else {
            //Find cloud and offline diary notes differences.
            //If found upload local notes to cloud.
            offlineCreatedList  = db.diaryCreatedList
            // For example, cloud keys {1, 2}, local keys {1, 2, 3} and a pending edit on 2 give
            // the pending list [3, 2]; the contains check keeps 2 from being added twice.
            for (i in offlineCreatedList.indices) {
                if(!cloudCreatedList.contains(offlineCreatedList[i])) {
                    pendingCreatedList.add(offlineCreatedList[i])
                }
            }
            val editdiaryid = db.getpendingeditList()
            for (i in editdiaryid.indices) {
                if(!pendingCreatedList.contains(editdiaryid[i])) {
                    pendingCreatedList.add(editdiaryid[i])
                }
            }
            // With nothing to upload, the chain skips straight to listing the cloud photos.
            if(pendingCreatedList.size == 0) {
                progressTextview.text = getString(R.string.syncing_photos)
                cloudStorageDownload(null)
            } else {
                cloudDatabaseUpload(0)
            }
        }
    }
    /**
     * Uploads pending notes one at a time, starting the next only from the previous write's
     * success or failure listener, so writes never overlap and the order follows
     * pendingCreatedList.
     */
    private fun cloudDatabaseUpload(i: Int) {
        if(i < pendingCreatedList.size) {
            val pendinglist = db.getPendingSingleContent(pendingCreatedList[i])
            // A key with no local row (for example one deleted since listing) is skipped with a
            // toast rather than stopping the chain.
            if(pendinglist.size != 0) {
                val diarynotes = DataItemDiaryTimeDateTextMedia(
                    pendinglist[0].diarytime!!,
                    pendinglist[0].diarydate!!,
                    pendinglist[0].textcontent!!, pendinglist[0].mediacontent!!
                )
                val onSuccessListener =
                    fDatabase.child(uid).child(pendingCreatedList[i]).setValue(diarynotes)
                        .addOnSuccessListener {
                            //completed successfully
                            val index = pendingCreatedList[i].toLong()
                            // After a successful write, the pending-edit marker for this key is
                            // removed if one exists, so that the next sync does not upload it
                            // again.
                            if(db.alreadypendingedit(index) != 0){
                                db.Deletependingedit(index)
                            }
                            cloudDatabaseUpload(i + 1)
                        }
                // A failed write shows a toast and moves on, so that note stays unsynced but the
                // chain still reaches the photo steps.
                onSuccessListener.addOnFailureListener {
                    //completed failure
                    Toast.makeText(this,getString(R.string.entries_ignored), Toast.LENGTH_SHORT).show()
                    cloudDatabaseUpload(i + 1)
                }
            } else {
                Toast.makeText(this,getString(R.string.entries_ignored), Toast.LENGTH_SHORT).show()
                cloudDatabaseUpload(i + 1)
            }
        } else {
            progressTextview.text = getString(R.string.syncing_photos)
            cloudStorageDownload(null)
        }
    }
    /**
     * Lists storage files under diary/uid in pages of 256, following the page token until it is
     * null; a listing failure or exception skips the upload phase and goes straight to deleting
     * photos marked as deleted.
     */
    fun cloudStorageDownload(pageToken: String?) {
        try {
            val databaseStorageReference = fStorage.child("diary/$uid")
            val listtask = if (pageToken != null) databaseStorageReference.list(256, pageToken)
            else databaseStorageReference.list(256)
            listtask.addOnSuccessListener {
                for (item in it.items) { cloudPhotosList.add(item.name) }
                if (it.pageToken == null) { syncStorageProcessing() }
                else { cloudStorageDownload(it.pageToken) }
            }.addOnFailureListener {
                Toast.makeText(this,getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                cloudStorageDelete()
            }
        } catch (ignored: Exception) {
            Toast.makeText(this,getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            cloudStorageDelete()
        }
    }
    private fun syncStorageProcessing() {
        try {
            val allimagesdesc = db.allimagesdesc
            // The local image list is one string joined with ", ". removeLast drops the final
            // element, which for a value such as "a.jpg, b.jpg, " is the empty string after the
            // last separator.
            if (allimagesdesc != null && allimagesdesc != "") {
                val offlinephotos = allimagesdesc.split(", ".toRegex()).toTypedArray()
                offlinePhotosList = ArrayList(listOf(*offlinephotos))
                offlinePhotosList.removeLast()
            }
            // A photo is queued only if the cloud lacks it and its cache file exists with non-zero
            // length, so empty placeholder files are never uploaded.
            for (i in offlinePhotosList.indices) {
                //upload local only attachments to cloud
                if (!cloudPhotosList.contains(offlinePhotosList[i])) {
                    //check whether file exists in cache or not.
                    val filecheck = File("${application.cacheDir}/images/" + offlinePhotosList[i])
                    //exclude nullfile
                    if (filecheck.exists() && filecheck.length() != 0L) {
                        pendingPhotosList.add(offlinePhotosList[i])
                    }
                }
            }
            //Calling Cloud Storage Upload Manager
            if(pendingPhotosList.size > 0) {
                progressTextview.text = pendingPhotosList.size.toString()+" "+getString(R.string.photos_remaining)
                cloudStorageUpload(0)
            } else {
                progressTextview.text = getString(R.string.sync_finishing)
                cloudStorageDelete()
            }
        } catch (ignored: Exception) {
            Toast.makeText(this,getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            cloudStorageDelete()
        }
    }
    /**
     * Uploads queued photos one at a time from the cache folder, moving to the next index from
     * each success or failure listener. The remaining count is size minus (index + 1); for
     * example, with 5 queued, finishing index 0 shows 4.
     */
    fun cloudStorageUpload(index: Int) {
        if (index < pendingPhotosList.size) {
            val filecheck = File("${application.cacheDir}/images/" + pendingPhotosList[index])
            //exclude nullfile
            if (filecheck.exists() && filecheck.length() != 0L) {
                try {
                    val photosStorageReference = fStorage.child("diary/$uid/"+pendingPhotosList[index])
                    photosStorageReference.putFile(File("${application.cacheDir}/images/" + pendingPhotosList[index]).toUri())
                        .addOnSuccessListener {
                            //Completing successfully
                            progressTextview.text = (pendingPhotosList.size-(index+1)).toString()+" "+getString(R.string.photos_remaining)
                            // The local cache row for the photo is removed only after a successful
                            // upload; a failed upload keeps it and moves on without retrying.
                            if(db.CountCache(pendingPhotosList[index]) != 0) {
                                db.DeleteCache(pendingPhotosList[index])
                                }
                            cloudStorageUpload(index + 1)
                        }.addOnFailureListener {
                            //completing failure
                            progressTextview.text = (pendingPhotosList.size-(index+1)).toString()+" "+getString(R.string.photos_remaining)
                            cloudStorageUpload(index + 1)
                        }
                } catch (ignored: Exception) {
                    // An exception thrown while starting the upload abandons the remaining photos
                    // and jumps to the delete step, which still ends in lastSyncDetailsSaver.
                    Toast.makeText(this,getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    cloudStorageDelete()
                }
            } else {
                progressTextview.text = (pendingPhotosList.size-(index+1)).toString()+" "+getString(R.string.photos_remaining)
                if(db.CountCache(pendingPhotosList[index]) != 0) {
                    db.DeleteCache(pendingPhotosList[index])
                }
                cloudStorageUpload(index + 1)
            }
        } else {
            progressTextview.text = getString(R.string.sync_finishing)
            cloudStorageDelete()
        }
    }
    /**
     * Deletes, one at a time, each photo name that the local deleted table lists. Each storage
     * delete removes its local row and then calls this method again, until the count reaches zero
     * and the sync is recorded.
     */
    fun cloudStorageDelete() {
        //This function deletes files listed as deleted from cloud storage
        if (db.TotalCountDelete() != 0) {
            val file = db.RowDeleted
            val photo: StorageReference =
                fStorage.child("diary/$uid/$file")
            photo.delete()
                .addOnSuccessListener {
                    //Completing successfully
                    if(db.CountDeleted(file!!) != 0) {
                        db.DeleteDeleted(file)
                        cloudStorageDelete()
                        }
                }
                .addOnFailureListener {
                    //Completing failure
                    if(db.CountDeleted(file!!) != 0) {
                        db.DeleteDeleted(file)
                        cloudStorageDelete()
                        }
                }
        } else {
            lastSyncDetailsSaver()
        }
    }
    /**
     * Final step of every completed sync. It stores the current time in milliseconds under
     * "synctime", shows a toast and dismisses the progress dialog unless the activity is
     * finishing.
     */
    fun lastSyncDetailsSaver() {
        //save last sync details
        val synctime = Date().time
        val newpref = getSharedPreferences("pref", MODE_PRIVATE).edit()
        //save sync timestamp
        newpref.putLong("synctime",synctime)
        newpref.commit()
        Toast.makeText(this,getString(R.string.synced_successfully), Toast.LENGTH_LONG).show()
        try {
            if (!isFinishing) {
                progressDialog.dismiss()
            }
        } catch (ignored: Exception) { }
        // Only a sync started from forgot-passcode step 1 enables step 2; a plain sync leaves the
        // recovery dialog untouched.
        if(dataRecoveryFlag == 1) {
            syncComplete()
        }
    }
    //syncComplete only runs from Forgot Passcode
    fun syncComplete() {
        step2Button.isEnabled = true
        step2Button.alpha = 1f
    }
    //load ad
    fun loadAd() {
        // Premium users never load an interstitial, so mInterstitialAd stays null and every unlock
        // goes straight to HomeActivity.
        if(premiumuser == 0) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this,getString(R.string.full_ad_unit_id2), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
        }
    }
}
