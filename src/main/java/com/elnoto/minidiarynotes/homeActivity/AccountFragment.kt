/*
 * Runs the diary app's account tab. Users sign in through Firebase Auth with Google or with email
 * and password, edit their profile name, email and photo, delete their account, and sync notes and
 * photos between the local DatabaseHandler and Firebase. A sync is a chain of asynchronous steps,
 * where each callback starts the next: cloudDatabaseDownload, syncDatabaseProcessing,
 * cloudDatabaseUpload, cloudStorageDownload, syncStorageProcessing, cloudStorageUpload,
 * cloudStorageDelete and lastSyncDetailsSaver. The steps share state through fields rather than
 * parameters: uid, the six key and photo lists, redirectFlag, and the progress dialog and its text
 * view. onViewCreated must bind every lateinit view and service before onStart calls updateUI,
 * which reads most of them and can start the first sync. The companion object holds static helpers
 * that take the fragment as a parameter, such as the camera result handler and the helpers that
 * show and hide dialogs.
 */
package com.elnoto.minidiarynotes.homeActivity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.core.content.FileProvider
import app.account.callbacks.AccountDialogAction
import app.account.callbacks.AccountSaveAction
import app.account.callbacks.ClickDispatcher
import app.account.callbacks.ContextActionHandler
import app.account.callbacks.CountingFailureListener
import app.account.callbacks.UploadCompleteCallback
import app.account.callbacks.UploadFailureListener
import app.account.callbacks.DialogActionListener
import app.account.callbacks.DialogButtonListener
import app.account.callbacks.ProgressCallback
import app.account.callbacks.ReauthClickListener
import app.account.callbacks.SaveSyncTimeAction
import app.account.callbacks.SuccessForwarder
import app.account.callbacks.TaskCompleteHandler
import app.account.callbacks.UserContextAction
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ButtonClickDispatcher
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.firebasehelper.FirebaseDataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.models.DataItemDiaryTimeDateTextMedia
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import com.elnoto.minidiarynotes.premium.PurchaseActivity
import com.elnoto.minidiarynotes.themes.AppTheme
import com.elnoto.minidiarynotes.utils.PermissionUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ListResult
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.google.firebase.storage.ktx.component1
import com.google.firebase.storage.ktx.component2
import com.google.firebase.storage.ktx.component3
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * A single fragment holds the UI, the sign-in flows, the sync chain and the account deletion. Its
 * methods are stateful and depend on fields set in onViewCreated, so none of them should be called
 * before the view exists.
 */
class AccountFragment : Fragment() {

    //basics
    lateinit var journalStats: TextView
    lateinit var photoStats: TextView
    /**
     * Created once per view in onViewCreated from dialogbox_progress, with no title bar. Both sync
     * entry points show it, the sync steps write their status into progressTextview, and
     * lastSyncDetailsSaver dismisses it.
     */
    lateinit var progressDialog: Dialog
    lateinit var progressTextview: TextView

    //sign in details
    lateinit var auth: FirebaseAuth
    /**
     * Built with the Firebase web client id as the requested ID token. That token lets
     * firebaseAuthWithGoogle and the Google branches of reAuthenticate and reAuthenticate2 build a
     * GoogleAuthProvider credential.
     */
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Root of the Realtime Database. Notes are written and read under <uid>/<created key>, and
     * deleteCloudData removes the whole <uid> node.
     */
    lateinit var fDatabase: DatabaseReference
    /**
     * Root of Firebase Storage. Photos live under diary/<uid>/<image name>, and both the sync and
     * the account deletion list that folder.
     */
    lateinit var fStorage: StorageReference
    /**
     * Local SQLite handler. The sync reads notes, image names, pending edits, cached images and
     * deleted rows from it, and deleteUser drops its tables.
     */
    lateinit var  db: DatabaseHandler
    /**
     * The "pref" file. Keys read or written here are app_theme, uid, premiumuser, synctime, email,
     * photourl and displayname. deleteUser clears the whole file.
     */
    lateinit var prefs : SharedPreferences
    lateinit var profilename: TextView
    lateinit var profilemailid: TextView
    lateinit var profileimage: ImageView
    lateinit var sign_in_button: SignInButton
    lateinit var sign_out_button: MaterialButton
    lateinit var emailSignin: MaterialButton
    lateinit var verifyEmailButton: MaterialButton
    lateinit var verifyemaillin: LinearLayout
    lateinit var logedindetailslin: LinearLayout
    lateinit var profileback:ImageView
    lateinit var progressBar: ProgressBar
    lateinit var deleteAccount: TextView
    lateinit var userStatsLinearlayout: LinearLayout

    //sync details
    var uid = ""
    lateinit var fabimage: FloatingActionButton
    lateinit var sync: MaterialButton
    lateinit var cloudtxt2: TextView
    lateinit var cloudtxt: TextView
    lateinit var cloudtxt0:TextView

    //dialogboxes for email and password signin/signup
    private lateinit var dialog1: Dialog
    private lateinit var dialog2: Dialog
    /**
     * Stays zero until a sync starts. Both the sync button and the first-sync branch of updateUI
     * set it just before cloudDatabaseDownload is called.
     */
    var redirectFlag = 0

    //camera permission and image input
    internal var latestTmpUri: Uri? = null
    /**
     * Read once from prefs in onViewCreated. A value of 0 makes a tap on the email label open
     * PurchaseActivity instead of the email dialog.
     */
    var premiumuser = 0
    lateinit var privacy: TextView

    //themes
    var themeName = AppTheme.WHITE.name

    /**
     * Keys of every note seen in the cloud, appended page by page during the download.
     * syncDatabaseProcessing checks local keys against this list with contains.
     */
    var cloudCreatedList = ArrayList<String>()
    /**
     * Every local note key, taken from getDiaryCreatedList in the branch where both the local and
     * the cloud side have notes.
     */
    var offlineCreatedList = ArrayList<String>()
    /**
     * Keys that cloudDatabaseUpload walks by index: local keys missing from the cloud, plus keys
     * with pending edits. Each key appears once, because a pending edit is added only if its key
     * is not already present.
     */
    var pendingCreatedList = ArrayList<String>()
    /**
     * Photo names from the Storage listing of diary/<uid>, filled page by page in
     * cloudStorageDownload.
     */
    var cloudPhotosList = ArrayList<String>()
    /**
     * Local photo names, split out of getAllimagesdesc.
     */
    var offlinePhotosList = ArrayList<String>()
    /**
     * Local photo names that are absent from the cloud and have a non-empty cached file.
     * cloudStorageUpload uploads them by index.
     */
    var pendingPhotosList = ArrayList<String>()

    //for-result for processing camera captured image or gallery selected image as uri
    internal val takeImageResult =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            onPhotoTaken(this, isSuccess)
        }
    private val selectImageFromGalleryResult =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            if (uri != null) {
                processImageGiven(uri)
            }
        }

    /**
     * Only inflates the layout. Passing false leaves attaching to the fragment manager, and all
     * view binding happens in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account, container, false)

    /**
     * Reads saved preferences and binds the views of the account tab. The host activity applies
     * the theme.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment itself, passed to the helper methods that take an AccountFragment
        // parameter.
        val activity = this
        //for shared preferences.
        prefs = requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
        // Falls back to WHITE when the key is missing or null. Only DARK changes anything later,
        // namely the chooser dialog style in profilePicChanger.
        themeName = prefs.getString("app_theme", AppTheme.WHITE.name) ?: AppTheme.WHITE.name
        // The default of "" keeps the !! from throwing when the key is absent. An empty uid means
        // signed out, and the sync button checks for it.
        uid = prefs.getString("uid", "")!!
        premiumuser = prefs.getInt("premiumuser", 0)
        // A value of 0 means no sync has been recorded. It skips the reminder snackbar below, and
        // in updateUI it triggers an automatic first sync.
        val synctimevar = prefs.getLong("synctime", 0)

        db = DatabaseHandler(requireContext())

        //---FIREBASE ANALYTICS---
        try {
            // Analytics is wrapped in try/catch, so a failure to log never stops the view binding
            // that follows.
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "User Profile")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "UserHome")
            mFirebaseAnalytics.logEvent("Life_User_Profile", bundle)
        } catch (e: Exception) {
            //case when something went wrong with analytics.
        }

        //basic
        sign_in_button = view.findViewById(R.id.sign_in_button)
        // Every view field is lateinit. All of them must be bound here before onStart runs
        // updateUI, which reads almost every one of them.
        sign_out_button = view.findViewById(R.id.sign_out_button)
        profileimage = view.findViewById(R.id.profileimage)
        profileback = view.findViewById(R.id.profileback)
        cloudtxt0 = view.findViewById(R.id.cloudtxt0)
        cloudtxt = view.findViewById(R.id.cloudtxt)
        cloudtxt2 = view.findViewById(R.id.cloudtxt2)
        profilename = view.findViewById(R.id.profilename)
        profilemailid = view.findViewById(R.id.profilemailid)
        sync = view.findViewById(R.id.sync)
        emailSignin = view.findViewById(R.id.emailSignin)
        verifyEmailButton = view.findViewById(R.id.verifyEmailButton)
        verifyemaillin = view.findViewById(R.id.verifyemaillin)
        logedindetailslin = view.findViewById(R.id.logedindetailslin)
        fabimage = view.findViewById(R.id.fabimage)
        deleteAccount = view.findViewById(R.id.deleteAccount)
        privacy = view.findViewById(R.id.privacy)
        progressBar = view.findViewById(R.id.progressBar)
        userStatsLinearlayout = view.findViewById(R.id.userStatsLinearlayout)
        journalStats = view.findViewById(R.id.journalStats)
        photoStats = view.findViewById(R.id.photoStats)

        //SNACKBAR TO INFORM THE USER THAT THE SYNC NEEDS TO BE DONE AGAIN.
        if(synctimevar != 0L){
            // The elapsed milliseconds since the last recorded sync. For example, a sync saved
            // 1,000,000 ms ago gives 1,000,000, which is not above 604800000, so no snackbar is
            // shown. Only a larger gap shows the not-synced reminder.
            val snackbarTimeVar = Date().time - synctimevar

            if(snackbarTimeVar > 604800000L) {

                // Uses a long snackbar tinted with the parsed hex colour. It is shown on the
                // fragment's root view, so no host layout is needed.
                Snackbar.make(view,
                    R.string.not_synced_msg,
                    Snackbar.LENGTH_LONG).
                    setBackgroundTint(Color.parseColor("#a4342b")).
                    show()
            }
        }

        // Built once here and reused by every sync started while this view exists.
        progressDialog = Dialog(requireContext())
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(R.layout.dialogbox_progress)
        //to display the progress.
        progressTextview = progressDialog.findViewById(R.id.progressTextview)

        //FIREBASE CODE
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id_firebase))
            .requestEmail()
            .build()

        // Needs the options above. Without requestIdToken, account.idToken would be null at the !!
        // in the sign-in result handler.
        googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)

        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance()
        // Initiating the database.
        fDatabase = FirebaseDatabase.getInstance().reference
        // Firebase Storage
        fStorage = FirebaseStorage.getInstance().reference

        //when Sign in button is clicked.
        sign_in_button.setOnClickListener {
            signIn(activity)
        }
        //when Email Signin button is clicked.
        emailSignin.setOnClickListener {
            EmailSignIn(activity)
        }
        //when Sign out button is clicked.
        sign_out_button.setOnClickListener {
            signOut(activity)
        }
        //when Delete Account is clicked
        deleteAccount.setOnClickListener {
            // Opens a confirmation dialog. The actual deletion needs a recent sign-in and goes
            // through reAuthenticate.
            accountDeleteFunction()
        }
        //when Verify email Account is clicked
        verifyEmailButton.setOnClickListener {
            // On success, sendEmailVerification also signs the user out, so the user has to sign
            // in again after verifying.
            sendEmailVerification(activity)
        }
        //when sync is clicked.
        sync.setOnClickListener {

            //to avoid situation when user is not signed in.
            if(uid != "") {

                //progress bar.
                progressBar.visibility = View.VISIBLE
                //progress dialog.
                progressDialog.show()
                progressTextview.text = getString(R.string.syncing_notes)
                // Note count before the sync starts. lastSyncDetailsSaver compares the new count
                // against it to decide whether to reopen HomeMainActivity.
                redirectFlag = db.diarynotesCount()
                // An empty lastkey asks for the first page of keys.
                cloudDatabaseDownload(activity, "")
            }
        }

        //to change profile name.
        profilename.setOnClickListener {
            profileNamefunction(activity)
        }
        //to change profile mail id.
        profilemailid.setOnClickListener {
            // The premium gate applies to the email only. Changing the name has no such check.
            if(premiumuser == 0) {
                //toast to show that premium feature.
                val Toast = Toast.makeText(requireContext(), getString(R.string.premium_for_mail_change), Toast.LENGTH_SHORT)
                Toast.show()
                //redirects the user to purchase sub premium page
                val intentPremium = Intent(requireContext(), PurchaseActivity::class.java)
                // Non-premium users get both the toast and a jump to the purchase screen in the
                // same tap.
                startActivity(intentPremium)

            }
            else {
                profileMailfunction(activity)
            }
        }

        //---PROFILE IMAGE CHANGING FROM FAB---
        fabimage.setOnClickListener {
            // The FAB and the profile image both open the same photo dialog.
            profilePicChanger(activity)
        }
        profileimage.setOnClickListener {
            profilePicChanger(activity)
        }

        //To view the privacy policy website.
        privacy.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.journal.example/privacy.html")
                    )
                )
            } catch (e: Exception) {
                //case when no app is available to open the link.
            }
        }
    }

    /**
     * Reads the user's notes in pages of 256 keys, in key order. An empty lastkey starts from the
     * first key; otherwise startAfter skips lastkey itself, so pages never overlap. The method
     * calls itself until it gets an empty page, then moves on to syncDatabaseProcessing. Example:
     * 600 notes take four queries, returning 256, 256, 88 and then 0 rows.
     */
    private fun cloudDatabaseDownload(activity: AccountFragment, lastkey:String) {

        var mQuery = if (lastkey == "") {
            fDatabase.child(uid + "/").orderByKey().limitToFirst(256)
        } else {
            fDatabase.child(uid + "/").orderByKey().startAfter(lastkey).limitToFirst(256)
        }
        mQuery.addListenerForSingleValueEvent(object: ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                // An empty page is the only exit to the next sync step. A page that is full or
                // partial always triggers one more query.
                if(dataSnapshot.childrenCount > 0) {
                    //key of the last item of this page, to continue from it.
                    var nextkey = ""
                    for (postSnapshot in dataSnapshot.children) {
                        //contains all the cloud created items list.
                        cloudCreatedList.add(postSnapshot.key!!)
                        val get = postSnapshot.getValue(FirebaseDataItemDiaryTimeDateTextMedia::class.java)
                        // Keys must be numeric strings, because toLong is applied to them. A note
                        // is added locally only when isContentPresent returns 0 and the value
                        // decoded, so local copies are never overwritten by the download.
                        if (db.isContentPresent(postSnapshot.key.toString().toLong()) == 0 && get != null) {
                            //restoring the content.
                            db.addcontent(
                                postSnapshot.key.toString().toLong(),
                                get.diarytime,
                                get.diarydate,
                                get.textcontent,
                                get.mediacontent
                            )
                        }
                        // After the loop this holds the key of the last child, which becomes the
                        // startAfter point of the next page.
                        nextkey = if (postSnapshot.key.toString() != "null") postSnapshot.key!! else ""
                    }
                    cloudDatabaseDownload(activity, nextkey)
                } else {
                    syncDatabaseProcessing(activity)
                }
            }
            // A cancelled read logs an analytics event and jumps straight to cloudStorageDelete.
            // The note upload and both photo steps are skipped, but the chain still ends in
            // lastSyncDetailsSaver.
            override fun onCancelled(databaseError: DatabaseError) {
                try {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.requireContext())
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_201")
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_201")
                    mFirebaseAnalytics.logEvent("Error_201", bundle)
                } catch (e: Exception) {
                    //case when something went wrong with analytics.
                }
                cloudStorageDelete()
            }
        })
    }

    /**
     * Picks one of three cases. If there are local notes but the cloud has none, every local key
     * is uploaded. If both sides are empty, the sync finishes at once. Otherwise the lists are
     * compared. Example: local keys [1,2,3], cloud keys [2,3,4] and pending edits [3] give
     * pendingCreatedList [1,3]. Key 4 was already restored by the download.
     */
    private fun syncDatabaseProcessing(activity: AccountFragment){
        if(db.diarynotesCount() != 0 && cloudCreatedList.size == 0) {

            // Every local key becomes pending. The !! throws if the handler returns null.
            pendingCreatedList = db.getDiaryCreatedList()!!
            cloudDatabaseUpload(activity, 0)
        }
        else if(db.diarynotesCount() == 0 && cloudCreatedList.size == 0) {

            //saving the last sync details.
            lastSyncDetailsSaver()
        }
        else {

            offlineCreatedList = db.getDiaryCreatedList()!!
            for (i in 0 until offlineCreatedList.size) {
                if (!cloudCreatedList.contains(offlineCreatedList[i])) {
                    pendingCreatedList.add(offlineCreatedList[i])
                }
            }
            // Keys edited locally since their upload. They are added after the missing keys, so a
            // key that is both missing and edited is uploaded only once.
            var pendingeditlist = db.getpendingeditList()
            for (i in 0 until pendingeditlist.size) {
                if (!pendingCreatedList.contains(pendingeditlist[i])) {
                    pendingCreatedList.add(pendingeditlist[i])
                }
            }

            // With nothing to upload, the note phase ends and the photo phase starts with a first
            // listing page.
            if (pendingCreatedList.size == 0) {
                progressTextview.text = getString(R.string.syncing_photos)
                cloudStorageDownload(null)
            } else {
                cloudDatabaseUpload(activity, 0)
            }
        }
    }

    //to update the new items in firebase database.
    internal fun cloudDatabaseUpload(activity: AccountFragment, index: Int){

        // Uploads one key at a time. The next write starts only from the success or failure
        // callback of the current one, so writes run serially in list order. Once index reaches
        // the list size, the photo phase begins.
        if(index < pendingCreatedList.size){

            //collecting the single content list from sqlite database to be uploaded.
            val SingleContentList = db.getPendingSingleContent(pendingCreatedList[index])
            // An empty result means there is no local row for the key. The key is logged and
            // skipped, and the chain goes on with index + 1.
            if (SingleContentList.size != 0) {

                // Each field of the first row is read with !!, so a row with a null field throws
                // here and stops the chain.
                val diarytime = SingleContentList[0].diarytime!!
                val diarydate = SingleContentList[0].diarydate!!
                val textcontent = SingleContentList[0].textcontent!!
                val mediacontent = SingleContentList[0].mediacontent!!
                // Same fields as the value read in cloudDatabaseDownload.
                val post = DataItemDiaryTimeDateTextMedia(diarytime, diarydate, textcontent, mediacontent)
                // The note is written under uid/<created key>. Writing to the same key replaces
                // the cloud copy, which is how edits reach the cloud.
                //To remove from list after upload which were edited, then go on with the next.
                fDatabase.child(uid).child(pendingCreatedList[index]).setValue(post).addOnSuccessListener(
                    SuccessForwarder(0, ProgressCallback(pendingCreatedList[index], this, index + 1))
                ).addOnFailureListener {
                    // The failure path does not go through ProgressCallback. It only logs and
                    // moves on to the next index.
                    try {
                        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.requireContext())
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_101")
                        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_101")
                        mFirebaseAnalytics.logEvent("Error_101", bundle)
                    } catch (e: Exception) {
                        //case when something went wrong with analytics.
                    }
                    cloudDatabaseUpload(activity, index+1)
                }
            }
            else {
                try {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_102")
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_102")
                    mFirebaseAnalytics.logEvent("Error_102", bundle)
                } catch (e: Exception) {
                    //case when something went wrong with analytics.
                }
                cloudDatabaseUpload(activity, index+1)
            }
        }
        else {
            // All pending notes have been attempted, successful or not. The photo listing starts
            // with no page token.
            progressTextview.text = getString(R.string.syncing_photos)
            cloudStorageDownload(null)
        }
    }

    /************************************************************************/
    fun cloudStorageDownload(continuationToken: String?){

        // The fragment is kept for the listeners, which need requireContext.
        val activity = this
        try {
            val stor = fStorage.child("diary/" + uid)
            // Lists diary/<uid> in pages of 256 items, resuming from the continuation token when
            // one is given. Example: 300 photos take two calls, returning 256 names with a token
            // and then 44 names with a null token, after which syncStorageProcessing runs.
            var downloader: Task<ListResult> = if (continuationToken != null) {
                stor.list(256, continuationToken)
            } else {
                stor.list(256)
            }
            // The ktx component1 to component3 imports let the ListResult destructure into items,
            // prefixes and pageToken. Prefixes (subfolders) are ignored.
            downloader.addOnSuccessListener { (items, prefixes, pageToken) ->
                val itemlist = items.listIterator()
                while (itemlist.hasNext()) {
                    val it = itemlist.next()
                    // Only the file name is kept, because it is compared against the local names
                    // from getAllimagesdesc.
                    cloudPhotosList.add(it.name)
                }
                if(pageToken == null)
                    syncStorageProcessing(activity)
                else
                    cloudStorageDownload(pageToken)
            }.
            addOnFailureListener {
                // A failed listing logs an event and skips both photo steps, going straight to the
                // pending deletions.
                try {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity.requireContext())
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_202")
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_202")
                    mFirebaseAnalytics.logEvent("Error_202", bundle)
                } catch (e: Exception) {
                    //case when something went wrong with analytics.
                }
                cloudStorageDelete()
            }
        } catch (e: Exception) {
            // This catch handles exceptions thrown synchronously while building the listing
            // request, not task failures, and ends the same way as the failure listener.
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_203")
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_203")
                mFirebaseAnalytics.logEvent("Error_203", bundle)
            } catch (e: Exception) {
                //case when something went wrong with analytics.
            }
            cloudStorageDelete()
        }
    }

    /**
     * Works out which local photos still need uploading. It then starts cloudStorageUpload at
     * index 0, or goes on to the deletions when nothing is pending. Any exception here is logged
     * and also leads to cloudStorageDelete.
     */
    private fun syncStorageProcessing(activity: AccountFragment){

        try {
            // The names are joined by ", ", and the last split element is always dropped. With
            // "a.jpg, b.jpg, " the split gives ["a.jpg", "b.jpg", ""], and dropping the empty tail
            // leaves two names.
            val descphoto = db.getAllimagesdesc()
            if (descphoto != null && descphoto != "") {
                //splitting the stored image names.
                val delim = ", ".toRegex()
                offlinePhotosList = ArrayList(descphoto.split(delim))
                offlinePhotosList.removeLast()
            }

            // A photo is pending only if the cloud listing lacks its name and its cached copy
            // exists and is not empty. Without that copy there is nothing to upload from.
            for(i in 0 until offlinePhotosList.size){
                if(!cloudPhotosList.contains(offlinePhotosList[i])){
                    //to avoid case where the storage permission is not given and perform
                    //the Uploading function.
                    val cachefile =
                        File(requireActivity().application.cacheDir, "images/" + offlinePhotosList[i])
                    if (cachefile.exists() && cachefile.length() != 0L) {
                        pendingPhotosList.add(offlinePhotosList[i])
                    }
                }
            }
            // The label starts with the full pending count and counts down as cloudStorageUpload
            // advances.
            if(pendingPhotosList.size > 0) {
                progressTextview.text = pendingPhotosList.size.toString() + " " + getString(R.string.photos_remaining)
                cloudStorageUpload(0)
            }
            else {
                progressTextview.text = getString(R.string.sync_finishing)
                cloudStorageDelete()
            }
        } catch (e: Exception) {
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_204")
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_204")
                mFirebaseAnalytics.logEvent("Error_204", bundle)
            } catch (e: Exception) {
                //case when something went wrong with analytics.
            }
            cloudStorageDelete()
        }
    }

    //fun for storing the pictures in storage firebase.
    fun cloudStorageUpload(index: Int){

        // Uploads pending photos one at a time, serially, each to diary/<uid>/<name>. The label
        // shows size - (index + 1). Example: with 5 pending, finishing index 0 shows "4 photos
        // remaining". Only a successful upload removes the cache row through DeleteCache; a failed
        // one just moves on.
        if(index < pendingPhotosList.size) {

            // The file is checked again here, because it may have gone from the cache since
            // syncStorageProcessing checked it.
            val cachefile = File(requireActivity().application.cacheDir, "images/" +pendingPhotosList[index])
            if (cachefile.exists() && cachefile.length() != 0L) {
                try {
                    val riversRef = fStorage.child("diary/" + uid + "/" + pendingPhotosList[index])
                    val uploadTask = riversRef.putFile(Uri.fromFile(cachefile))

                    uploadTask.addOnSuccessListener(object : (UploadTask.TaskSnapshot) -> Unit {
                        override fun invoke(it: UploadTask.TaskSnapshot) {
                            progressTextview.text = (pendingPhotosList.size - (index+1)).toString() + " " + getString(R.string.photos_remaining)
                            db.DeleteCache(pendingPhotosList[index])
                            cloudStorageUpload(index+1)
                        }
                    }).addOnFailureListener {
                        progressTextview.text = (pendingPhotosList.size - (index+1)).toString() + " " + getString(R.string.photos_remaining)
                        cloudStorageUpload(index+1)
                    }
                } catch (e: Exception) {
                    try {
                        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                        val bundle = Bundle()
                        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_205")
                        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_205")
                        mFirebaseAnalytics.logEvent("Error_205", bundle)
                    } catch (e: Exception) {
                        //case when something went wrong with analytics.
                    }
                    cloudStorageDelete()
                }
            }
            else {
                // With the cached file gone, there is nothing to upload. Its cache row, if any, is
                // removed so the same name is not tried again.
                progressTextview.text = (pendingPhotosList.size - (index+1)).toString() + " " + getString(R.string.photos_remaining)
                if (db.CountCache(pendingPhotosList[index]) != 0) {
                    db.DeleteCache(pendingPhotosList[index])
                }
                cloudStorageUpload(index+1)
            }

        } else {

            // Every pending photo has been attempted, so the chain moves on to the cloud
            // deletions.
            progressTextview.text = getString(R.string.sync_finishing)
            cloudStorageDelete()
        }
    }

    /**
     * Removes one cloud photo per call, for rows recorded as deleted, and calls itself until
     * TotalCountDelete reaches 0. Then lastSyncDetailsSaver finishes the sync.
     */
    fun cloudStorageDelete(){

        if (db.TotalCountDelete() != 0) {
            val row_deleted = db.getRowDeleted()
            val desertRef = fStorage.child("diary/" + uid + "/" + row_deleted)

            // Delete the file
            desertRef.delete().addOnSuccessListener {
                // Success and failure clear the local row in the same way, so a photo already
                // missing from Storage cannot hold up the loop. The next call happens only inside
                // the CountDeleted check.
                if (db.CountDeleted(row_deleted!!) != 0) {
                    db.DeleteDeleted(row_deleted)

                    cloudStorageDelete()
                }
            }.addOnFailureListener {
                if (db.CountDeleted(row_deleted!!) != 0) {
                    db.DeleteDeleted(row_deleted)

                    cloudStorageDelete()
                }
            }
        } else {

            //saving the last sync details.
            lastSyncDetailsSaver()
        }
    }


    /**
     * Last sync step. Stores the sync time, updates the label, closes the progress UI and may
     * restart at HomeMainActivity.
     */
    fun lastSyncDetailsSaver(){

        // The fragment is used below for context and strings.
        val activity = this
        val currentdate = Date()
        val currentmilli = currentdate.time
        // Written at once (commit), so the sync time is saved before finishAffinity below can
        // end this screen.
        checkIfFragmentAttached(SaveSyncTimeAction(this, currentmilli))
        //Display the time of last sync while syncing with cloud.
        val formatter = SimpleDateFormat("dd MMM yyyy hh:mm aa")
        // The pattern gives day, short month name, year, and 12-hour time with an AM/PM marker,
        // all in the device's default locale.
        val date = formatter.format(currentdate)
        cloudtxt2.text = getString(R.string.synced_on) + ": " + date

        val snacktoast = Toast.makeText(
            activity.requireContext(),
            activity.getString(R.string.synced_successfully),
            Toast.LENGTH_LONG
        )
        snacktoast.show()

        //to hide the progressbar.
        progressBar.visibility = View.GONE
        //to dismiss the dialog box.
        try {
            // requireActivity throws if the fragment is no longer attached, and the catch absorbs
            // that. isFinishing avoids dismissing into a closing activity.
            if (!activity.requireActivity().isFinishing) {
                progressDialog.dismiss()
            }
        } catch (e: Exception) {
        }

        // redirectFlag holds the note count from before the sync. If notes were restored,
        // HomeMainActivity is reopened so it lists them, and this task is closed.
        if(db.diarynotesCount() > redirectFlag) {
            // Example: with redirectFlag at 10 and 14 notes after the sync, 14 > 10, so the home
            // screen is restarted. With 10 notes after, nothing more happens.
            val intent = Intent(activity.requireContext(), HomeMainActivity::class.java)
            startActivity(intent)
            requireActivity().finishAffinity()
        }
    }


    //function for changing profile pic.
    private fun profilePicChanger(activity: AccountFragment) {

        // Shows the current photo in a cancelable dialog. The photo URL is loaded unless it is
        // empty or equals default_photo_url, in which case the landingday drawable is shown. The
        // upload button opens the gallery-or-camera chooser only after
        // PermissionUtils.requestPermission returns true.
        val layoutInflaterAndroid =
            layoutInflater
        val mView =
            layoutInflaterAndroid.inflate(R.layout.dialogbox_profile_pic, null)
        val updateuserdpic =
            mView.findViewById<View>(R.id.profileimage) as ImageView
        val uploadimagebtn = mView.findViewById<View>(R.id.uploadimage) as MaterialButton
        val alertDialogBuilderUserInput =
            MaterialAlertDialogBuilder(activity.requireContext())
                .setCancelable(true)
        alertDialogBuilderUserInput.setView(mView)

        val alertDialog = alertDialogBuilderUserInput.create()
        alertDialog.show()

        val user = auth.currentUser
        if (user != null && user.photoUrl != null) {
            if (!(user.photoUrl.toString() == getString(R.string.default_photo_url) || user.photoUrl.toString() == "")) {
                Glide.with(activity).
                load(user.photoUrl.toString()).
                into(updateuserdpic)
            }
            else
                Glide.with(activity).
                load(R.drawable.landingday).
                into(updateuserdpic)
        }
        else
            Glide.with(activity).
            load(R.drawable.landingday).
            into(updateuserdpic)

        uploadimagebtn.setOnClickListener {

            // From API 33 (TIRAMISU) the media permission READ_MEDIA_IMAGES is requested. Older
            // versions ask for the read and write external storage pair, both with request code 2.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if(PermissionUtils.requestPermission(requireActivity(), 2, Manifest.permission.READ_MEDIA_IMAGES)) {
                    alertDialog.dismiss()

                    // Only the DARK theme selects the black dialog style. Any other stored name
                    // gets the white one.
                    val theme = when (themeName) {
                        AppTheme.DARK.name -> R.style.MyAlertDialogThemeblack
                        else -> R.style.MyAlertDialogThemewhite
                    }

                    val dialog = MaterialAlertDialogBuilder(requireContext(), theme)
                        .setTitle(R.string.choose_image_from)
                        .setCancelable(true)
                        .setNegativeButton(R.string.gallery, DialogActionListener(this, 2))
                        //capturing the picture into a temporary file.
                        .setPositiveButton(R.string.camera, DialogButtonListener(this, 0))
                        .create()

                    dialog.show()
                }
            }
            else {
                if(PermissionUtils.requestPermission(requireActivity(), 2, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    alertDialog.dismiss()

                    val theme = when (themeName) {
                        AppTheme.DARK.name -> R.style.MyAlertDialogThemeblack
                        else -> R.style.MyAlertDialogThemewhite
                    }

                    val dialog = MaterialAlertDialogBuilder(requireContext(), theme)
                        .setTitle(R.string.choose_image_from)
                        .setCancelable(true)
                        .setNegativeButton(R.string.gallery, DialogActionListener(this, 2))
                        //capturing the picture into a temporary file.
                        .setPositiveButton(R.string.camera, DialogButtonListener(this, 0))
                        .create()

                    dialog.show()
                }
            }
        }
    }

    //getting the temporary uri where the image will be stored for the camera
    internal fun getTmpFileUri(): Uri {
        // The file is created in the app cache. createTempFile has already made the file, so
        // createNewFile then has nothing to do, and deleteOnExit only acts at VM exit.
        val tmpFile = File.createTempFile("tmp_image_file", ".png", requireContext().cacheDir).apply {
            createNewFile()
            deleteOnExit()
        }

        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws. The camera app writes to this content Uri.
        return FileProvider.getUriForFile(requireContext().applicationContext, "com.elnoto.minidiarynotes.provider", tmpFile)
    }

    //to process the camera given image as a Uri variable.
    private fun processImageGiven(uri: Uri) {
        // Profile photo pipeline (ProfilePictureTarget): decode, shrink to at most 512 px on a
        // side, JPEG at quality 70, upload, then point the auth profile at the new download URL.
        progressBar.visibility = View.VISIBLE
        // Runs before the load starts, so the progress bar is already showing when
        // ProfilePictureTarget receives the bitmap.
        val toast = Toast.makeText(requireContext(), getString(R.string.uploading) + ". " + getString(R.string.please_wait) + "..!", Toast.LENGTH_SHORT)
        toast.show()
        try {
            // Loading through the application context keeps the request from being cancelled when
            // this fragment stops. DiskCacheStrategy.NONE stops Glide from keeping the picked
            // image on disk.
            Glide.with(requireContext().applicationContext)
                .asBitmap()
                .load(uri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ProfilePictureTarget(this))
        } catch (e: Exception) {
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Error_208")
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Error_208")
                mFirebaseAnalytics.logEvent("Error_208", bundle)
            } catch (e: Exception) {
                //case when something went wrong with analytics.
            }
        }
    }

    // function for changing profile name.
    private fun profileNamefunction(activity: AccountFragment) {

        // Opens the name dialog prefilled with the current label. Save sends the text as the
        // Firebase display name with no checks, so an empty name goes through as it is. Only on
        // success are the label and AccountSaveAction updated. The dialog closes as soon as the
        // request is sent, not when it finishes.
        val layoutInflaterAndroid =
            layoutInflater
        val mView =
            layoutInflaterAndroid.inflate(R.layout.dialogbox_profile_name, null)
        val updateuserbday =
            mView.findViewById<View>(R.id.editname) as EditText
        val updateusername = mView.findViewById<View>(R.id.save) as TextView
        val cancelusername = mView.findViewById<View>(R.id.cancel) as TextView
        updateuserbday.setText(profilename.text.toString())

        val alertDialogBuilderUserInput =
            MaterialAlertDialogBuilder(activity.requireContext())
                .setCancelable(true)
        alertDialogBuilderUserInput.setView(mView)

        val alertDialog = alertDialogBuilderUserInput.create()
        alertDialog.show()

        cancelusername.setOnClickListener {
            alertDialog.dismiss()
        }

        updateusername.setOnClickListener {
            activity.progressBar.visibility = View.VISIBLE
            val user = activity.auth.currentUser
            val profileUpdates =
                UserProfileChangeRequest.Builder().setDisplayName(updateuserbday.text.toString())
                    .build()

            // The !! throws if no user is signed in.
            user!!.updateProfile(profileUpdates)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val snacktoast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.name_changed),
                            Toast.LENGTH_SHORT
                        )
                        snacktoast.show()

                        activity.profilename.text = updateuserbday.text.toString()

                        AccountSaveAction(0, activity, updateuserbday).invoke(null)

                    } else {
                        val snacktoast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        )
                        snacktoast.show()
                    }
                    activity.progressBar.visibility = View.GONE
                }
            alertDialog.dismiss()
        }
    }

    //function for changing Email id.
    private fun profileMailfunction(activity: AccountFragment) {

        // Reuses the name dialog layout with its label changed to the email string. A change is
        // allowed only within 600,000 ms of the last sign-in. After that, a dialog offers signing
        // in again through DialogActionListener codes 1 and 0.
        val layoutInflaterAndroid =
            layoutInflater
        val mView =
            layoutInflaterAndroid.inflate(R.layout.dialogbox_profile_name, null)
        val namelabel =
            mView.findViewById<View>(R.id.namelabel) as TextView
        val updateuserbday =
            mView.findViewById<View>(R.id.editname) as EditText
        val updateusername = mView.findViewById<View>(R.id.save) as TextView
        val cancelusername = mView.findViewById<View>(R.id.cancel) as TextView
        namelabel.setText(activity.getString(R.string.email))
        updateuserbday.setText(profilemailid.text.toString())

        val alertDialogBuilderUserInput =
            MaterialAlertDialogBuilder(activity.requireContext())
                .setCancelable(true)
        alertDialogBuilderUserInput.setView(mView)

        val alertDialog = alertDialogBuilderUserInput.create()
        alertDialog.show()

        cancelusername.setOnClickListener {
            alertDialog.dismiss()
        }

        updateusername.setOnClickListener {
            alertDialog.dismiss()
            val email = updateuserbday.text.toString()

            activity.progressBar.visibility = View.VISIBLE

            val user = FirebaseAuth.getInstance().currentUser
            // Example: a sign-in 300,000 ms ago is within 10 * 60 * 1000 = 600,000, so the change
            // goes ahead. A null timestamp always takes the sign-in-again branch.
            val currentMillis = System.currentTimeMillis()
            var lastMillis: Long? = null
            if(user != null) {
                if(user.metadata != null) {
                    lastMillis = user.metadata!!.lastSignInTimestamp
                }
            }

            if (lastMillis == null || (currentMillis - lastMillis) > (10 * 60 * 1000)) { // current time and the last sign in time are more than ten minutes apart

                val builder: AlertDialog.Builder = MaterialAlertDialogBuilder(activity.requireContext())
                builder.setMessage(activity.getString(R.string.signin_again_msg))
                // Add the buttons
                builder.setPositiveButton(activity.getString(R.string.sign_in_again), DialogActionListener(activity, 1))
                builder.setNegativeButton(activity.getString(R.string.cancel), DialogActionListener(activity, 0))
                // Create the AlertDialog
                val dialog: AlertDialog = builder.show()
            }
            else{
                if (email.contains("@") && email.contains(".")) {
                    // The !! is safe here: a null user leaves lastMillis null, which takes the
                    // branch above instead.
                    reAuthenticate2(user!!, email)
                }
                else {
                    val snacktoast = Toast.makeText(
                        activity.requireContext(),
                        activity.getString(R.string.enter_valid_email),
                        Toast.LENGTH_SHORT
                    )
                    snacktoast.show()
                    activity.progressBar.visibility = View.GONE
                }
            }
        }
    }


    //handles the result of the Google sign in intent.
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // There are no request codes
            val data = result.data
            // Only a RESULT_OK result gets this far. A cancelled picker leaves the UI as it was.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                try {
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Account Activity")
                    bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "AccountActivity")
                    mFirebaseAnalytics.logEvent("Google_Sign_In", bundle)
                } catch (e: Exception) {
                    //case when something went wrong with analytics.
                }

                // Google Sign In was successful, authenticate with Firebase
                val account: GoogleSignInAccount = task.getResult(ApiException::class.java)!!
                // The ID token is present because gso requested it. An ApiException from getResult
                // goes to the catch and resets the UI to signed out.
                firebaseAuthWithGoogle(account.idToken!!)
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                updateUI(null)
            }
        }
    }

    private fun signIn(activity: AccountFragment) {
        // The launcher's callback handles the result, so no request code is needed.
        val signInIntent = googleSignInClient.signInIntent
        resultLauncher.launch(signInIntent)
    }

    /**
     * Exchanges the Google ID token for a Firebase sign-in. Success calls updateUI with the new
     * user, which may start the first sync; failure resets the UI.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        progressBar.visibility = View.VISIBLE
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        // Registering with the activity unregisters the listener when the activity stops, so the
        // UI is not touched after that.
        auth.signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // Sign in success, update UI with the signed-in user's information
                    updateUI(auth.currentUser)
                } else {
                    // If sign in fails, display a message to the user.
                    updateUI(null)
                }
                progressBar.visibility = View.GONE
            }
    }

    /**
     * Switches the tab between signed-in and signed-out layouts. For a user, it stores the profile
     * in prefs, shows the account views, and either shows the last sync time or, while synctime is
     * 0, starts a full sync. onStart calls it each time, so every start without a saved sync time
     * begins another sync. It also counts notes and photos for the stats row.
     */
    private fun updateUI(user: FirebaseUser?){
        if(user != null) {

            uid = user.uid
            // A local copy of the "pref" file that shadows the field; it is the same file.
            val prefs = requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
            var editor = prefs.edit()
            editor.putString("email", user.email)
            editor.putString("uid", user.uid)
            if(user.photoUrl != null)
                // A null photoUrl is stored as default_photo_url, so later code treats "no photo"
                // and the default one the same way.
                editor.putString("photourl", user.photoUrl.toString())
            else
                editor.putString("photourl", getString(R.string.default_photo_url))
            editor.putString("displayname", user.displayName)
            // commit writes synchronously, so the values are on disk before the views change.
            editor.commit()

            progressBar.visibility = View.GONE
            sign_in_button.visibility = View.GONE
            emailSignin.visibility = View.GONE
            privacy.visibility = View.GONE
            cloudtxt.visibility = View.GONE
            cloudtxt0.visibility = View.GONE
            profileback.visibility = View.GONE
            deleteAccount.visibility = View.VISIBLE
            sign_out_button.visibility = View.VISIBLE
            logedindetailslin.visibility = View.VISIBLE
            // checkIfFragmentAttached skips the action when the fragment is detached, which can
            // happen because updateUI also runs from async callbacks.
            checkIfFragmentAttached(AccountDialogAction(this, user, 0))

            profilename.text = user.displayName
            profilemailid.text = user.email
            if(user.isEmailVerified)
                verifyemaillin.visibility = View.GONE
            else
                verifyemaillin.visibility = View.VISIBLE

            //Display the time of last sync while the page loads.
            val synctimevar = prefs.getLong("synctime", 0)
            // No recorded sync means this is the first sign-in on the device, so the full sync
            // starts without the user asking.
            if (synctimevar == 0L) {
                cloudtxt2.text = ""

                //progress bar.
                progressBar.visibility = View.VISIBLE
                //progress dialog.
                progressDialog.show()
                progressTextview.text = getString(R.string.syncing_notes)
                redirectFlag = db.diarynotesCount()
                cloudDatabaseDownload(this, "")

            } else {
                val date = Date(synctimevar)
                val formatter = SimpleDateFormat("dd MMM yyyy hh:mm aa")
                val dateTxt = formatter.format(date)
                cloudtxt2.text = getString(R.string.synced_on) + ": " + dateTxt

            }

            //to show the user stats.
            val count = db.diarynotesCount()
            // With no notes, the stats row is hidden and no photo count is computed.
            if (count == 0) {
                userStatsLinearlayout.visibility = View.GONE
            } else {
                userStatsLinearlayout.visibility = View.VISIBLE
                journalStats.text = count.toString() + " " + getString(R.string.journals)

                //to get the number of photos stored in the sqlite db.
                var photosCount = 0
                // Splits the names the same way as syncStorageProcessing: "x, y, " counts as 2
                // photos.
                val descphoto = db.getAllimagesdesc()
                var allimages = ArrayList<String>()
                if (descphoto != null && descphoto != "") {
                    //splitting the stored image names.
                    val delim = ", ".toRegex()
                    allimages = ArrayList(descphoto.split(delim))
                    allimages.removeLast()
                }
                photosCount = allimages.size
                photoStats.text = photosCount.toString() + " " + getString(R.string.photos)
            }
        }
        else {
            progressBar.visibility = View.GONE
            sign_in_button.visibility = View.VISIBLE
            emailSignin.visibility = View.VISIBLE
            privacy.visibility = View.VISIBLE
            cloudtxt.visibility = View.VISIBLE
            cloudtxt0.visibility = View.VISIBLE
            profileback.visibility = View.VISIBLE
            deleteAccount.visibility = View.GONE
            sign_out_button.visibility = View.GONE
            verifyemaillin.visibility = View.GONE
            logedindetailslin.visibility = View.GONE
        }
    }


    private fun EmailSignIn(activity: AccountFragment) {

        // Stored in a field because EmailsignIn dismisses it after a successful sign-in.
        dialog1 = Dialog(activity.requireContext())
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog1.setContentView(R.layout.dialogbox_signin)
        dialog1.show()

        val useremail = dialog1.findViewById<EditText>(R.id.usersigninemail)
        val userpass = dialog1.findViewById<EditText>(R.id.usersigninpass)
        val signinbutton = dialog1.findViewById<MaterialButton>(R.id.sign_in_button)
        val forgotPassword = dialog1.findViewById<TextView>(R.id.forgotPassword)
        val signUpLinearLayout = dialog1.findViewById<TextView>(R.id.dontHaveAccount)

        signinbutton.setOnClickListener {
            val email = useremail.text.toString()
            val password = userpass.text.toString()

            if (email.isEmpty() || password.isEmpty()) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.enter_email_password),
                    Toast.LENGTH_SHORT
                )
                Toast.show()

            } else if (!email.contains("@") || !email.contains(".")) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.enter_valid_email),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            } else if (password.length < 8) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.wrong_password),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            } else {
                activity.progressBar.visibility = View.VISIBLE
                EmailsignIn(email, password)
            }
        }

        //once clicked sign up we get into a dialog box for sign up.
        signUpLinearLayout.setOnClickListener {
            //when dialog1 "don't have an account button" is clicked.
            dialog1.dismiss()
            // The sign-in dialog is closed first, so only one auth dialog is open at a time.
            EmailSignUp(activity)
        }

        // Uses the email typed in the sign-in dialog and the same checks as sign-in. A valid
        // address closes the dialog before the reset mail is requested.
        forgotPassword.setOnClickListener {
            val email = useremail.text.toString()
            val bEmail = email
            if (email.isEmpty()) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.enter_email),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            } else if (!email.contains("@") || !email.contains(".")) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.enter_valid_email),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            } else {
                dialog1.dismiss()
                activity.progressBar.visibility = View.VISIBLE
                sendPasswordReset(bEmail)
            }
        }
    }

    /**
     * Also kept in a field so that createAccount can dismiss it from its callback.
     */
    private fun EmailSignUp(activity: AccountFragment) {
        //when dialog box is opened to crate account.
        dialog2 = Dialog(activity.requireContext())
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog2.setContentView(R.layout.dialogbox_signup)
        dialog2.show()

        val username = dialog2.findViewById<EditText>(R.id.username)
        val useremail = dialog2.findViewById<EditText>(R.id.useremail)
        val userpass1 = dialog2.findViewById<EditText>(R.id.userpass1)
        val userpass2 = dialog2.findViewById<EditText>(R.id.userpass2)
        val signupbutton = dialog2.findViewById<Button>(R.id.sign_up_button)

        // Checks run in order: any empty field, then the email shape, then either password under 8
        // characters, then a mismatch. Only when all pass is the account created.
        signupbutton.setOnClickListener {
            val name = username.text.toString()
            val email = useremail.text.toString()
            val password = userpass1.text.toString()
            val cnfmPassword = userpass2.text.toString()

            if (name.isEmpty() || email.isEmpty() || password.isEmpty() || cnfmPassword.isEmpty()) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.fill_the_fields),
                    Toast.LENGTH_SHORT
                )
                Toast.show()

            } else if (!email.contains("@") || !email.contains(".")) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.enter_valid_email),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            } else if (password.length < 8 || cnfmPassword.length < 8) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.weak_password),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            } else if (password != cnfmPassword) {
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.passwords_not_match),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            } else {
                activity.progressBar.visibility = View.VISIBLE
                createAccount(email, password, name)
            }
        }
    }

    // [START signin_email_password]
    private fun EmailsignIn(email: String, password: String) {

        // On success it closes the sign-in dialog and runs updateUI, which may start the first
        // sync. On failure it hides progress and shows a toast chosen by exception type; the
        // dialog stays open for another try.
        val activity = this
        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    dialog1.dismiss()
                    updateUI(auth.currentUser)
                    try {
                        FirebaseAnalytics.getInstance(requireContext()).also {
                            val bundle = Bundle().apply {
                                putString(FirebaseAnalytics.Param.SCREEN_NAME, "Account Activity")
                                putString(
                                    FirebaseAnalytics.Param.SCREEN_CLASS,
                                    "AccountActivity"
                                )
                            }
                            it.logEvent("Email_Sign_In", bundle)
                        }
                    } catch (e: Exception) {
                        //case when something went wrong with analytics.
                    }
                } else {
                    activity.progressBar.visibility = View.GONE
                    try {
                        // Rethrowing the task's exception lets the catch clauses below pick the
                        // message by type, with the generic message as the last resort.
                        throw task.exception!!
                    }
                    catch (incorrectPassword:FirebaseAuthInvalidCredentialsException) {
                        val Toast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.incorrect_password),
                            Toast.LENGTH_SHORT
                        )
                        Toast.show()
                    }
                    catch (emailNotFound:FirebaseAuthInvalidUserException) {
                        val Toast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.account_not_found),
                            Toast.LENGTH_SHORT
                        )
                        Toast.show()
                    }
                    catch (e: Exception) {
                        val Toast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        )
                        Toast.show()
                    }
                }
            }
    }


    /**
     * Resets the user's password.
     * @param useremail  The email of the account of which the password will be reset.
     */
    fun sendPasswordReset(useremail:String) {
        // The progress bar is hidden whether or not the mail was sent.
        val activity = this
        auth.sendPasswordResetEmail(useremail)
            .addOnCompleteListener { task->
                if (task.isSuccessful()) {

                    val Toast = Toast.makeText(
                        activity.requireContext(),
                        activity.getString(R.string.password_reset_mail_sent),
                        Toast.LENGTH_LONG
                    )
                    Toast.show()
                }
                else {

                    val Toast = Toast.makeText(
                        activity.requireContext(),
                        activity.getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                    )
                    Toast.show()
                }
                activity.progressBar.visibility = View.GONE
            }
    }


    // [START create_account_email_password]
    private fun createAccount(email: String, password: String, username: String) {

        // Creates the account, then sets the display name and the default photo URL. After a
        // successful profile update it asks for email verification, shows the UI for the new user
        // and a welcome toast. Since sendEmailVerification signs out on success, the user ends up
        // signed out once the mail is sent.
        val activity = this
        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {

                    val user = auth.currentUser
                    val profileUpdates = UserProfileChangeRequest.Builder()
                        .setDisplayName(username)
                        .setPhotoUri(Uri.parse(getString(R.string.default_photo_url)))
                        .build()

                    user!!.updateProfile(profileUpdates)
                        .addOnCompleteListener { task1 ->
                            if (task1.isSuccessful) {
                                dialog2.dismiss()
                                sendEmailVerification(activity)
                                updateUI(user)
                                val Toast = Toast.makeText(
                                    activity.requireContext(),
                                    activity.getString(R.string.welcome) + " " + user.displayName,
                                    Toast.LENGTH_SHORT
                                )
                                Toast.show()
                            } else {
                                // The account exists even when the profile update fails, so the UI
                                // still switches to the signed-in user.
                                dialog2.dismiss()
                                updateUI(user)
                                Toast.makeText(activity.requireContext(), activity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                                activity.progressBar.visibility = View.GONE
                            }
                        }

                } else {

                    try {
                        throw task.exception!!
                    }
                    catch (alreadyRegistered:FirebaseAuthUserCollisionException) {
                        val Toast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.already_registered),
                            Toast.LENGTH_SHORT
                        )
                        Toast.show()
                    }
                    catch (e: Exception) {
                        val Toast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        )
                        Toast.show()
                    }
                    activity.progressBar.visibility = View.GONE
                    // A failed creation leaves no user, so the signed-out layout is shown again.
                    updateUI(null)
            }
        }
    }


    /**
     * The !! throws if nobody is signed in. Success shows the address the mail went to and then
     * signs out. Failure only hides the progress bar and shows a toast.
     */
    private fun sendEmailVerification(activity: AccountFragment) {

        progressBar.visibility = View.VISIBLE
        val user = auth.currentUser
        user!!.sendEmailVerification().addOnCompleteListener { task ->
            if(task.isSuccessful) {

                val alertDialogBuilder = MaterialAlertDialogBuilder(activity.requireContext())
                alertDialogBuilder.setMessage(
                    activity.getString(R.string.verification_mail_to) + " " + user.email
                            + "\n\n" + activity.getString(R.string.click_to_verify)
                )
                alertDialogBuilder.setPositiveButton(activity.getString(R.string.okay)) { _, _ ->
                    // No action is needed here
                }
                alertDialogBuilder.show()
                // Runs right after the dialog is shown, without waiting for "okay". signOut's
                // updateUI(null) hides the progress bar.
                signOut(activity)
            }
            else {

                progressBar.visibility = View.GONE
                val Toast = Toast.makeText(
                    activity.requireContext(),
                    activity.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                )
                Toast.show()
            }
        }
    }


    /**
     * Firebase sign-out and clearing uid happen at once, so the sync button does nothing from now
     * on. The stored profile keys are emptied, and the signed-out layout shown, only after the
     * Google sign-out completes.
     */
    private fun signOut(activity: AccountFragment) {
        // Firebase Signout
        auth.signOut()
        uid = ""
        // Google SignOut
        activity.googleSignInClient.signOut().addOnCompleteListener(requireActivity()) {
            val editor = activity.prefs.edit()
            editor.putString("email", "")
            editor.putString("uid", "")
            editor.putString("photourl", "")
            editor.putString("displayname", "")
            editor.commit()
            updateUI(null)
        }
    }

    /**
     * Deletion runs only after the user confirms. It then needs a sign-in within the last 600,000
     * ms; otherwise the sign-in-again dialog appears, with the same listener codes as the email
     * change.
     */
    fun accountDeleteFunction() {

        val activity = this
        val dialog = Dialog(activity.requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialogbox_delete)
        dialog.show()

        val deletebtn = dialog.findViewById<TextView>(R.id.deletebtn)
        val cancelbtn = dialog.findViewById<TextView>(R.id.cancelbtn)

        cancelbtn.setOnClickListener {
            //if no button is clicked.
            dialog.dismiss()
        }

        deletebtn.setOnClickListener {
            //if delete button is clicked.
            dialog.dismiss()
            activity.progressBar.visibility = View.VISIBLE
            val user = FirebaseAuth.getInstance().currentUser
            val currentMillis = System.currentTimeMillis()
            var lastMillis: Long? = null
            if(user != null) {
                if(user.metadata != null) {
                    lastMillis = user.metadata!!.lastSignInTimestamp
                }
            }
            if (lastMillis == null || (currentMillis - lastMillis) > (10 * 60 * 1000)) { // current time and the last sign in time are more than ten minutes apart

                val builder: AlertDialog.Builder = MaterialAlertDialogBuilder(activity.requireContext())
                builder.setMessage(activity.getString(R.string.signin_again_msg))
                // Add the buttons
                builder.setPositiveButton(activity.getString(R.string.sign_in_again), DialogActionListener(activity, 1))
                builder.setNegativeButton(activity.getString(R.string.cancel), DialogActionListener(activity, 0))
                // Create the AlertDialog
                val dialog: AlertDialog = builder.show()
            } else {
                // The !! holds, because a null user always takes the branch above.
                reAuthenticate(user!!)
            }
        }
    }

    /**
     * Reauthenticates the user's account to help delete the user's account.
     * @param theCurrentUser  The firebase user object of which the account will be deleted.
     */
    fun reAuthenticate(theCurrentUser:FirebaseUser) {
        // Runs once for each linked provider. A password provider asks for the password, and a
        // Google provider reuses the last Google account's ID token. Either path calls deleteCloudData
        // after reauthentication.
        var providerId: String

        // Cycle through provider data to find provider ID
        val userInfoList = theCurrentUser.getProviderData()
        // Handles every linked provider in turn, so an account with both a password and Google
        // gets a password dialog and a Google reauthentication.
        for (userInfo in userInfoList) {
            providerId = userInfo.getProviderId()

            // Act on each provider ID accordingly
            if (providerId == "password") {

                val layoutInflaterAndroid =
                    layoutInflater
                val mView =
                    layoutInflaterAndroid.inflate(R.layout.dialogbox_password, null)
                val updateuserbday =
                    mView.findViewById<View>(R.id.editname) as EditText
                val updateusername = mView.findViewById<View>(R.id.save) as TextView
                val cancelusername = mView.findViewById<View>(R.id.cancel) as TextView

                val alertDialogBuilderUserInput =
                    MaterialAlertDialogBuilder(requireContext())
                        .setCancelable(true)
                alertDialogBuilderUserInput.setView(mView)

                val alertDialog = alertDialogBuilderUserInput.create()
                alertDialog.show()

                cancelusername.setOnClickListener(ClickDispatcher(0, alertDialog, this))

                updateusername.setOnClickListener {

                    val email = theCurrentUser.email
                    val password = updateuserbday.text.toString()

                    // Password providers carry an email address. The !! throws for a user without
                    // one.
                    val credential = EmailAuthProvider
                        .getCredential(email!!, password)

                    theCurrentUser.reauthenticate(credential)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                // User re-authenticated.
                                deleteCloudData()
                                // deleteCloudData only starts asynchronous work, so the dialog
                                // closes and the wait toast shows while deletion goes on. A wrong
                                // password shows a toast and keeps the dialog open for another
                                // try.
                                dismissDialogAndNotify(alertDialog, this)
                            }
                            else{
                                if (task.exception is FirebaseAuthInvalidCredentialsException) {
                                    Toast.makeText(requireContext(), getString(R.string.wrong_password), Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                }
            }
            else if (providerId == "google.com") {

                // With no cached Google account there is no token, and this provider is skipped.
                val account = GoogleSignIn.getLastSignedInAccount(requireContext())
                if (account != null) {
                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)

                    // User re-authenticated: the cloud data goes.
                    theCurrentUser.reauthenticate(credential)
                        .addOnCompleteListener(TaskCompleteHandler(this, 0))
                }
            }
        }
    }

    /**
     * The email-change counterpart of reAuthenticate, over the same provider loop. The password
     * path hands the user, field, new address and dialog to ReauthClickListener. The Google path
     * reauthenticates with the cached token, then calls updateEmail. In both cases the progress
     * bar is hidden after the update finishes.
     */
    fun reAuthenticate2(theCurrentUser:FirebaseUser, emailid: String) {
        val activity = this
        var providerId: String

        // Cycle through provider data to find provider ID
        val userInfoList = theCurrentUser.getProviderData()
        for (userInfo in userInfoList) {
            providerId = userInfo.getProviderId()

            // Act on each provider ID accordingly
            if (providerId == "password") {

                val layoutInflaterAndroid =
                    layoutInflater
                val mView =
                    layoutInflaterAndroid.inflate(R.layout.dialogbox_password, null)
                val updateuserbday =
                    mView.findViewById<View>(R.id.editname) as EditText
                val updateusername = mView.findViewById<View>(R.id.save) as TextView
                val cancelusername = mView.findViewById<View>(R.id.cancel) as TextView

                val alertDialogBuilderUserInput =
                    MaterialAlertDialogBuilder(requireContext())
                        .setCancelable(true)
                alertDialogBuilderUserInput.setView(mView)

                val alertDialog = alertDialogBuilderUserInput.create()
                alertDialog.show()

                cancelusername.setOnClickListener(ButtonClickDispatcher(1, alertDialog, this))

                updateusername.setOnClickListener(ReauthClickListener(theCurrentUser, updateuserbday, this, emailid, alertDialog))
            }
            else if (providerId == "google.com") {

                val account = GoogleSignIn.getLastSignedInAccount(requireContext())
                if (account != null) {
                    val credential = GoogleAuthProvider.getCredential(account.idToken, null)

                    theCurrentUser.reauthenticate(credential)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                val user = activity.auth.currentUser

                                // The new address is set only after reauthentication succeeds.
                                // Success goes through runIfAttached, because this callback can
                                // arrive after the fragment is detached.
                                user!!.updateEmail(emailid).addOnCompleteListener { task ->
                                    if (task.isSuccessful) {
                                        activity.runIfAttached(UserContextAction(activity, user, 0))
                                    } else {
                                        // The let gives null when there is no exception, and then
                                        // no toast is shown.
                                        val snacktoast = task.exception?.let { it1 ->
                                            Toast.makeText(
                                                activity.requireContext(),
                                                it1.message ?: activity.getString(R.string.something_went_wrong),
                                                Toast.LENGTH_SHORT
                                            )
                                        }
                                        if (snacktoast != null) {
                                            snacktoast.show()
                                        }
                                    }
                                    activity.progressBar.visibility = View.GONE
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * The database removal is not awaited. Storage deletion starts at once, and only the Storage
     * path leads on to deleteUser.
     */
    fun deleteCloudData() {
        fDatabase.child(uid).removeValue()
        deleteFilesInPath()
    }

    /**
     * Lists every file under diary/<uid> in one call. With zero files, deleteUser runs at once.
     * Otherwise all deletions start in parallel, and each one's success or failure is handed the
     * same counter object and the total count.
     */
    fun deleteFilesInPath() {

        val listRef = fStorage.child("diary/" + uid)
        val listAllTask = listRef.listAll()
        listAllTask.addOnSuccessListener { result ->

            val list = result.items.size
            //number of files already handled.
            val count = Ref.IntRef()
            if (list == 0) {
                deleteUser()
            }
            for (item in result.items) {
                item.delete().addOnSuccessListener(SuccessForwarder(0, ProgressCallback(count, list, this)))
                    .addOnFailureListener(CountingFailureListener(count, list, this))
            }
        }.addOnFailureListener {
            // If the listing fails, the user account is kept and only an error toast is shown.
            progressBar.visibility = View.GONE
            Toast.makeText(requireContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Deletes the Firebase user. Success drops the local tables, clears every preference, resets
     * the UI and runs ContextActionHandler with code 2. A recent-login failure offers to sign out
     * so the user can sign in again; any other failure shows a toast. The progress bar is hidden
     * in every case.
     */
    fun deleteUser() {

        val user = auth.currentUser
        val activity = this
        user!!.delete()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {

                    // Empty the database.
                    db.droptables()
                    val snacktoast = Toast.makeText(
                        activity.requireContext(),
                        activity.getString(R.string.account_deleted_2),
                        Toast.LENGTH_SHORT
                    )
                    snacktoast.show()

                    uid = ""
                    val editor = activity.requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
                    // clear() removes every key, including app_theme, premiumuser and synctime,
                    // not just the account keys.
                    editor.edit().clear().commit()
                    updateUI(null)
                    activity.progressBar.visibility = View.GONE

                    // Redirect to the start screen.
                    ContextActionHandler(2, activity).invoke(activity.requireContext())
                }
                else {

                    try {
                        // The typed catch clauses separate the recent-login case from all other
                        // failures.
                        throw task.exception!!
                    }
                    catch (needsRecentLogin:FirebaseAuthRecentLoginRequiredException) {
                        val builder: AlertDialog.Builder = MaterialAlertDialogBuilder(activity.requireContext())
                        builder.setMessage(activity.getString(R.string.signin_again_msg))
                        // Add the buttons
                        builder.setPositiveButton(activity.getString(R.string.sign_in_again)) { dialog, id ->
                            signOut(activity)
                        }
                        builder.setNegativeButton(activity.getString(R.string.cancel)) { dialog, id ->
                        }
                        // Create the AlertDialog
                        val dialog: AlertDialog = builder.show()
                    }
                    catch (e: Exception) {

                        val snacktoast = Toast.makeText(
                            activity.requireContext(),
                            activity.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        )
                        snacktoast.show()
                    }
                }
                activity.progressBar.visibility = View.GONE
            }
    }

    /**
     * auth is set in onViewCreated, which runs before onStart, so currentUser is safe to read
     * here. It reflects the session Firebase kept from the last run.
     */
    override fun onStart() {
        super.onStart()
        // Check if user is signed in (non-null) and update UI accordingly.
        val currentUser = auth.currentUser
        updateUI(currentUser)
    }


    /** Runs action with a context while this fragment is attached; a detached fragment skips it. */
    fun checkIfFragmentAttached(action: (Context) -> Unit) {
        // requireContext throws when the fragment is detached, so isAdded guards it. A detached
        // fragment silently skips the action.
        if (isAdded) action(requireContext())
    }

    /** Same as checkIfFragmentAttached, for the callbacks typed (Any?) -> Unit. */
    fun runIfAttached(action: (Any?) -> Unit) {
        // The same guard, passing the Context as an untyped argument.
        if (isAdded) action(requireContext())
    }

    /** Last step of the account deletion, once the cloud files are gone: deletes the signed-in user. */
    fun reauthenticateUser() = deleteUser()

    /** Photo used by ImageTarget: scaled to 512 px at most and stored as diary/<uid>/profilepic.jpg. */
    class ImageTarget(fragment: AccountFragment) : ProfilePictureTarget(fragment)

    companion object {
        const val DEFAULT_INDEX: Int = 0

        // Gives "" while nobody is signed in.
        @JvmStatic
        fun getUserId(fragment: AccountFragment): String = fragment.uid

        @JvmStatic
        fun getProfileImage(fragment: AccountFragment): ImageView = fragment.profileimage

        /** Shows the user's photo, or the app icon while the photo is the default one. */
        @JvmStatic
        fun loadProfileImageFromUrl(fragment: AccountFragment, user: FirebaseUser, context: Context) {
            // A null photoUrl becomes "", which takes the reset branch.
            val photo = user.photoUrl?.toString() ?: ""
            // Both an empty URL and the default URL show the round launcher icon. Any other URL is
            // loaded with a circle crop into the header image.
            if (photo == "" || photo == context.getString(R.string.default_photo_url)) {
                resetProfileImage(fragment, context)
            } else {
                Glide.with(fragment).load(photo).circleCrop().into(fragment.profileimage)
            }
        }

        @JvmStatic
        fun resetProfileImage(fragment: AccountFragment, context: Context) {
            Glide.with(fragment).load(R.mipmap.ic_launcher_round).circleCrop().into(fragment.profileimage)
        }

        /** Camera result: a taken photo becomes the profile photo. */
        @JvmStatic
        fun onPhotoTaken(fragment: AccountFragment, isSuccess: Boolean?) {
            // Only an explicit true proceeds. A null result, or no stored temp Uri, does nothing.
            if (isSuccess == true) {
                fragment.latestTmpUri?.let { fragment.processImageGiven(it) }
            }
        }

        @JvmStatic
        fun openImagePicker(fragment: AccountFragment) = fragment.selectImageFromGalleryResult.launch("image/*")

        /** Creates the temporary file and opens the camera on it. */
        @JvmStatic
        fun launchCamera(fragment: AccountFragment) {
            // The Uri is stored before launching, because the TakePicture result carries only a
            // success flag. onPhotoTaken reads the file location back from latestTmpUri.
            fragment.getTmpFileUri().let { uri ->
                fragment.latestTmpUri = uri
                fragment.takeImageResult.launch(uri)
            }
        }

        @JvmStatic
        fun hideProgressBar(fragment: AccountFragment) {
            // Only hides the bar. Dialogs and other state are left as they are.
            fragment.progressBar.visibility = View.GONE
        }

        /** "Sign in again": hides the progress and signs out, so the user can sign in afresh. */
        @JvmStatic
        fun hideProgressAfterAction(fragment: AccountFragment) {
            // Signing out leads to updateUI(null), which brings back the sign-in buttons for a
            // fresh sign-in.
            fragment.progressBar.visibility = View.GONE
            fragment.signOut(fragment)
        }

        @JvmStatic
        fun dismissDialogAndHideProgress(dialog: AlertDialog, fragment: AccountFragment) {
            // Closes the given dialog and hides the progress bar, in that order.
            dialog.dismiss()
            fragment.progressBar.visibility = View.GONE
        }

        // Same behaviour as dismissDialogAndHideProgress, under a second name.
        @JvmStatic
        fun dismissDialogAndHideProgressBar(dialog: AlertDialog, fragment: AccountFragment) =
            dismissDialogAndHideProgress(dialog, fragment)

        /** Closes the password dialog and tells the user to wait while the data is deleted. */
        @JvmStatic
        fun dismissDialogAndNotify(dialog: AlertDialog, fragment: AccountFragment) {
            // Only closes the dialog and shows the message. The deletion itself is already
            // running.
            dialog.dismiss()
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
        }

        /**
         * Result of re-authenticating before an email change: on success the address becomes
         * newEmail; a wrong password keeps the dialog open.
         */
        @JvmStatic
        fun onEmailSignUpVerified(fragment: AccountFragment, newEmail: String, dialog: AlertDialog, task: Task<*>) {
            // After a successful reauthentication, updateEmail runs and the dialog closes without
            // waiting for it. A successful update goes through runIfAttached; a failed one shows
            // the exception message. A wrong password shows a toast and leaves the dialog open;
            // other failures change nothing.
            if (task.isSuccessful) {
                val user = fragment.auth.currentUser
                user!!.updateEmail(newEmail).addOnCompleteListener { updateTask ->
                    if (updateTask.isSuccessful) {
                        fragment.runIfAttached(UserContextAction(fragment, user, 0))
                    } else {
                        Toast.makeText(
                            fragment.requireContext(),
                            updateTask.exception?.message ?: fragment.getString(R.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    fragment.progressBar.visibility = View.GONE
                }
                dialog.dismiss()
            } else if (task.exception is FirebaseAuthInvalidCredentialsException) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.wrong_password), Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onEmailChanged(fragment: AccountFragment, user: FirebaseUser, context: Context) {
            // Shows the confirmation, updates the label, runs AccountDialogAction with code 2 and
            // shows the verify-email row again.
            Toast.makeText(context, context.getString(R.string.email_changed) + " " + user.email, Toast.LENGTH_SHORT).show()
            fragment.profilemailid.text = user.email.toString()
            AccountDialogAction(fragment, user, 2).invoke(context)
            fragment.verifyemaillin.visibility = View.VISIBLE
        }

        /** A note reached the cloud: its pending edit is cleared and the upload goes on at next. */
        @JvmStatic
        fun deletePendingEditAndContinue(created: String, fragment: AccountFragment, next: Int) {
            // created must be a numeric string, because toLong is applied. The pending-edit row is
            // removed only if present, and the serial upload goes on at next in either case.
            if (fragment.db.alreadypendingedit(created.toLong()) != 0) {
                fragment.db.Deletependingedit(created.toLong())
            }
            fragment.cloudDatabaseUpload(fragment, next)
        }

        /**
         * Uploads cacheDir/images/<name> to diary/<userId>/<name>; UploadCompleteCallback or
         * UploadFailureListener counts it and reports progress and the end of the batch.
         */
        @JvmStatic
        fun uploadImageAt(
            fragment: AccountFragment, name: String, userId: String, counter: Ref.IntRef,
            onProgress: (Int, Int) -> Unit, images: List<*>, onComplete: (Any?) -> Unit,
            uploaded: List<*>, context: Context
        ) {
            // The cast is unchecked. The upload callbacks add to this list, so the caller must
            // pass a list that supports adding.
            @Suppress("UNCHECKED_CAST")
            val done = uploaded as MutableList<String>
            // Uses the same path scheme as cloudStorageUpload, reading from the app cache rather
            // than the fragment's activity.
            fragment.fStorage.child("diary/$userId/$name")
                .putFile(Uri.fromFile(File(context.cacheDir, "images/$name")))
                .addOnSuccessListener(SuccessForwarder(0, UploadCompleteCallback(name, done, images, onComplete, onProgress, counter)))
                .addOnFailureListener(UploadFailureListener(name, images, done, onComplete, onProgress, counter))
        }

        /** All images of item are handled: the note goes to the cloud once every valid image is stored. */
        @JvmStatic
        fun finishDiaryImageUpload(
            downloadItems: List<*>, item: DataItemDiary, fragment: AccountFragment, userId: String,
            validImageCount: Int, uploaded: List<*>
        ): Any {
            // The note is written only when the uploaded count equals validImageCount. Example:
            // with 3 valid images and 2 uploaded, nothing is written. The written value uses the
            // note's created key, like cloudDatabaseUpload.
            if (uploaded.size == validImageCount) {
                fragment.fDatabase.child(userId).child(item.created.toString()).setValue(
                    DataItemDiaryTimeDateTextMedia(item.diarytime, item.diarydate, item.textcontent, item.mediacontent)
                )
            }
            return Unit
        }

        /** Shows the note-sync text once every image download of post has ended. */
        @JvmStatic
        fun setSyncingTextIfDone(counter: Ref.IntRef, post: List<*>, fragment: AccountFragment, context: Context) {
            // Changes the label only on the call where the shared counter equals the post count,
            // so earlier calls leave it alone.
            if (counter.element == post.size) fragment.progressTextview.text = context.getString(R.string.syncing_notes)
        }

        /** Shows the photo-sync text once every item of list has ended. */
        @JvmStatic
        fun setProgressTextIfDone(counter: Ref.IntRef, list: List<*>, fragment: AccountFragment, context: Any?) {
            // Compares the counter with the list size in the same way, but uses the fragment's own
            // strings. The context argument is not read.
            if (counter.element == list.size) fragment.progressTextview.text = fragment.getString(R.string.syncing_photos)
        }
    }
}
