/*
 * Signs the user in with Google or with email and password through Firebase Authentication, then
 * copies the user's diary entries from Firebase Realtime Database into the local DatabaseHandler
 * before opening HomeMainActivity. Every sign-in path ends in showSignedInState. Given a user, it
 * stores profile fields in the "pref" preferences and starts loadCloudDiaries at an empty key.
 * Given null, it puts the sign-in buttons back. loadCloudDiaries pages through the user's node by
 * key, 256 children at a time, and each page's listener requests the next page, so the chain stops
 * only on an empty page or a cancelled read. The companion functions take the activity as a
 * parameter and use its auth, progressBar and showSignedInState, so they rely on onCreate having
 * run.
 */
package com.elnoto.minidiarynotes.introactivities

import app.image.resolveColor
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.firebasehelper.FirebaseDataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.themes.AppTheme
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import java.util.ArrayList
import java.util.Date

class IntroSigninActivity : AppCompatActivity() {

    lateinit var prefs: SharedPreferences
    lateinit var db: DatabaseHandler
    /**
     * Assigned only in showSignedInState, before the first sync query, and used there as the
     * user's node path; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var uid: String

    lateinit var signInButton: ImageView
    lateinit var loadingLayout: LinearLayout
    lateinit var progressBar: LinearProgressIndicator
    lateinit var loadingText: TextView
    lateinit var emailSignInButton: MaterialButton
    lateinit var nextButton: MaterialButton
    private lateinit var googleSignInClient: GoogleSignInClient

    init {
        // Touches the database root reference when the activity is created
        FirebaseDatabase.getInstance().reference
    }

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity starts. A result other than RESULT_OK, such as the user
     * backing out of the account picker, is ignored and the buttons stay as they were.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(it.data)
            try {
                // getResult throws ApiException when Google sign-in failed, and the catch below
                // puts the signed-out UI back.
                val account = task.getResult(ApiException::class.java)
                val idToken = account!!.idToken!!
                progressBar.visibility = View.VISIBLE
                // The Google ID token is exchanged for a Firebase credential, with null passed as
                // the access token.
                val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)

                auth.signInWithCredential(firebaseCredential).addOnCompleteListener(
                    this
                ) { task -> onCredentialSignInComplete(this, task) }
            } catch (e: ApiException) {
                showSignedInState(null)
            }
        }
    }
    /**
     * Assigned in onCreate; signInLauncher's callback and the companion functions read it only in
     * response to taps and results, which come after onCreate.
     */
    private lateinit var auth: FirebaseAuth

    // Copies cloud entries missing from the local database, continuing from the last key read,
    // and opens the home screen once nothing is left to read.
    private fun loadCloudDiaries(lastContextualList: String) {
        // The two branches differ only in the query: the first page starts at the lowest key, and
        // later pages use startAfter(lastContextualList).
        val database: FirebaseDatabase
        if (lastContextualList == "") {
            database = FirebaseDatabase.getInstance()
            database.reference.child(
                "$uid/"
            ).orderByKey().limitToFirst(256).addListenerForSingleValueEvent(object : ValueEventListener {

                override fun onCancelled(databaseError: DatabaseError) {
                    // A failed read shows a message and returns to the signed-out UI, which also
                    // ends paging; entries written by earlier pages remain in the local database.
                    Toast.makeText(this@IntroSigninActivity, getString(2132017969), Toast.LENGTH_SHORT)
                        .show()
                    showSignedInState(null)
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {

                    // When childrenCount is not positive, paging is over: the sync time is saved and the
                    // home screen opens.
                    if (dataSnapshot.childrenCount > 0) {
                        loadingText.text = getString(2132017311)
                        loadingLayout.visibility = View.VISIBLE
                        // Shadows the parameter; after the loop it holds the last key of this
                        // page, which becomes the startAfter cursor for the next request.
                        var lastContextualList = ""
                        val noteList =
                            ArrayList<Pair<Long, FirebaseDataItemDiaryTimeDateTextMedia>>()
                        for (dataItem in dataSnapshot.children) {
                            val diaryItem =
                                dataItem.getValue(FirebaseDataItemDiaryTimeDateTextMedia::class.java)

                            // isContentPresent returning 0 means the key is absent locally, so
                            // existing entries and children that don't map to the data class are
                            // skipped but still advance the cursor. Keys must parse as Long; a
                            // non-numeric key makes toLong throw NumberFormatException.
                            if (db.isContentPresent(dataItem.key!!.toLong()) == 0 && diaryItem != null) {
                                noteList.add(Pair(dataItem.key!!.toLong(), diaryItem))
                            }
                            lastContextualList =
                                if (dataItem.key.toString() == "null") {
                                    ""
                                } else {
                                    dataItem.key!!
                                }
                        }
                        // Each page with children requests exactly one next page, whether or not
                        // it added anything, so a page of 256 entries that are already local still
                        // moves the cursor forward.
                        if (noteList.isNotEmpty()) {
                            if (noteList.isEmpty()) {
                                loadCloudDiaries(lastContextualList)
                            } else {
                                var counter = 0
                                for (noteItem in noteList) {
                                    val noteItemDiary = noteItem.second
                                    db.addcontent(
                                        noteItem.first,
                                        noteItemDiary.diarytime,
                                        noteItemDiary.diarydate,
                                        noteItemDiary.textcontent,
                                        noteItemDiary.mediacontent
                                    )
                                    counter++

                                    if (counter == noteList.size) {
                                        loadCloudDiaries(lastContextualList)
                                    }
                                }
                            }
                        } else {
                            loadCloudDiaries(lastContextualList)
                        }
                    } else
                    {
                        // Example: 600 cloud entries arrive as pages of 256, 256 and 88, and the
                        // fourth, empty query ends the chain here. commit = true writes "synctime"
                        // and "introtutorial" = 1 synchronously before HomeMainActivity starts.
                        prefs.edit(commit = true) {
                            putLong(
                                "synctime",
                                Date().time
                            )
                            putInt("introtutorial", 1)
                        }
                        val i = Intent(this@IntroSigninActivity, HomeMainActivity::class.java)
                        startActivity(i)
                        // finishAffinity closes this activity and those below it in the task, such
                        // as WelcomeActivity, so Back from the home screen does not return to the
                        // intro.
                        finishAffinity()
                    }
                }
            })
        } else {
            database = FirebaseDatabase.getInstance()
            // startAfter excludes the cursor key itself, so no child is fetched twice across
            // pages.
            database.reference.child("$uid/").orderByKey()
                .startAfter(lastContextualList).limitToFirst(256).addListenerForSingleValueEvent(object : ValueEventListener {
                    override fun onCancelled(databaseError: DatabaseError) {
                        Toast.makeText(
                            this@IntroSigninActivity,
                            getString(2132017969),
                            Toast.LENGTH_SHORT
                        ).show()
                        showSignedInState(null)
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        if (dataSnapshot.childrenCount > 0) {
                            loadingText.text = getString(2132017311)
                            loadingLayout.visibility = View.VISIBLE
                            var lastContextualList = ""
                            val noteList =
                                ArrayList<Pair<Long, FirebaseDataItemDiaryTimeDateTextMedia>>()
                            for (dataItem in dataSnapshot.children) {
                                val diaryItem =
                                    dataItem.getValue(FirebaseDataItemDiaryTimeDateTextMedia::class.java)

                                if (db.isContentPresent(dataItem.key!!.toLong()) == 0 && diaryItem != null) {
                                    noteList.add(Pair(dataItem.key!!.toLong(), diaryItem))
                                }
                                lastContextualList =
                                    if (dataItem.key.toString() == "null") {
                                        ""
                                    } else {
                                        dataItem.key!!
                                    }
                            }
                            if (noteList.isNotEmpty()) {
                                if (noteList.isEmpty()) {
                                    loadCloudDiaries(lastContextualList)
                                } else {
                                    var counter = 0
                                    for (noteItem in noteList) {
                                        val noteItemDiary = noteItem.second
                                        db.addcontent(
                                            noteItem.first,
                                            noteItemDiary.diarytime,
                                            noteItemDiary.diarydate,
                                            noteItemDiary.textcontent,
                                            noteItemDiary.mediacontent
                                        )
                                        counter++
                                        if (counter == noteList.size) {
                                            loadCloudDiaries(lastContextualList)
                                        }
                                    }
                                }
                            } else {
                                loadCloudDiaries(lastContextualList)
                            }
                        } else {
                            prefs.edit(commit = true) {
                                putLong(
                                    "synctime",
                                    Date().time
                                )
                                putInt("introtutorial", 1)
                            }
                            val i = Intent(this@IntroSigninActivity, HomeMainActivity::class.java)
                            startActivity(i)
                            finishAffinity()
                        }
                    }
                })
        }
    }

    /**
     * Switches the screen between signing in and syncing. uid must be assigned before
     * loadCloudDiaries runs because the queries build their path from it. email and displayName
     * are stored as the user object returns them and may be null.
     */
    private fun showSignedInState(user: FirebaseUser?) {
        if (user != null) {
            uid = user.uid
            // Falls back to the default photo (default_photo_url, on this device), so "photourl" is never stored as null.
            val photoUrl =
                if (user.photoUrl == null)
                    getString(R.string.default_photo_url)
                else user.photoUrl.toString()
            prefs.edit(commit = true) {
                putString("email", user.email)
                putString("uid", user.uid)
                putString("photourl", photoUrl)
                putString("displayname", user.displayName)
            }
            // Hides all three entry buttons while syncing, so a second sign-in cannot start
            // another paging chain.
            progressBar.visibility = View.VISIBLE
            signInButton.visibility = View.INVISIBLE
            emailSignInButton.visibility = View.INVISIBLE
            nextButton.visibility = View.INVISIBLE
            loadingLayout.visibility = View.VISIBLE
            loadCloudDiaries("")

        } else {
            // Used after a cancelled or failed sign-in and after a failed read; it shows the
            // buttons again and hides the progress views.
            progressBar.visibility = View.GONE
            signInButton.visibility = View.VISIBLE
            emailSignInButton.visibility = View.VISIBLE
            nextButton.visibility = View.VISIBLE
            loadingLayout.visibility = View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences(
            "pref",
            MODE_PRIVATE
        )

        this.prefs = prefs
        // The stored theme name goes through AppTheme.getThemeByName, and a null result falls back
        // to WHITE. setTheme must come before setContentView so the layout inflates with that
        // theme.
        val theme = prefs.getString("app_theme", AppTheme.WHITE.name)?.let { AppTheme.getThemeByName(it) } ?: AppTheme.WHITE
        setTheme(theme.resId)
        setContentView(
            R.layout.activity_intro_signin
        )
        // resolveColor reads an attribute of the theme just applied, so it has to follow setTheme.
        val navBarColor = resolveColor(R.attr.signinPageBackground)
        window.run {
            navigationBarColor = navBarColor
        }
        signInButton = findViewById(R.id.sign_in_button)
        emailSignInButton = findViewById(R.id.email_sign_in_button)
        loadingLayout = findViewById(R.id.loading_layout)
        nextButton = findViewById(R.id.next_button)
        progressBar = findViewById(R.id.progress_bar)
        loadingText = findViewById(R.id.loading_text)
        db = DatabaseHandler(this)
        // Skipping sign-in marks the intro as done but writes no "synctime" and copies no entries.
        nextButton.setOnClickListener {
            getSharedPreferences("pref", MODE_PRIVATE).edit(commit = true) {
                putInt("introtutorial", 1)
            }
            val i = Intent(this, HomeMainActivity::class.java)
            startActivity(i)
            finishAffinity()
        }
        // requestIdToken with the web client id makes the returned Google account carry the ID
        // token that signInLauncher exchanges; without it idToken would be null.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        auth = FirebaseAuth.getInstance()
        signInButton.setOnClickListener {
            signInLauncher.launch(
                googleSignInClient.signInIntent
            )
        }
        emailSignInButton.setOnClickListener {
            val view = LayoutInflater.from(this).inflate(R.layout.email_login_dialog, null)
            // The buttons get null listeners here and real ones after show(), because getButton
            // returns them only once the dialog is shown.
            val dialog = MaterialAlertDialogBuilder(this)
                .setView(view)
                .setPositiveButton(R.string.sign_in, null)
                .setNegativeButton(R.string.reset_password, null)
                .setNeutralButton(R.string.register, null)
                .create()

            dialog.show()
            val emailEditText: EditText = view.findViewById(R.id.auth_email)
            val passwordEditText: EditText = view.findViewById(R.id.auth_password)
            val nameEditText: EditText = view.findViewById(R.id.display_name)
            val retypePass: EditText = view.findViewById(R.id.auth_password_again)
            // Setting click listeners directly on the buttons replaces the default
            // dismiss-on-click, so the dialog stays open when validation or sign-in fails and each
            // function dismisses it itself.
            val signIn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            signIn.setOnClickListener { signInWithEmail(view1 = emailEditText, view2 = passwordEditText, activity = this@IntroSigninActivity, dialog = dialog) }
            val resetPassword = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            resetPassword.setOnClickListener { sendPasswordReset(view1 = emailEditText, activity = this@IntroSigninActivity, dialog = dialog) }
            val register = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
            register.setOnClickListener {
                registerWithEmail(
                    name = nameEditText,
                    view1 = emailEditText,
                    view2 = passwordEditText,
                    view3 = retypePass,
                    activity = this@IntroSigninActivity, dialog = dialog)
            }
        }

    }
    companion object {
        const val defaultValue: Int = 0

        /**
         * On success it shows the signed-in state for auth.currentUser, otherwise it shows a
         * message and the signed-out state. In both cases the progress bar is set to GONE last,
         * after showSignedInState.
         */
        @JvmStatic
        fun onCredentialSignInComplete(activity: IntroSigninActivity, task: Task<*>) {
            if (task.isSuccessful) {
                activity.showSignedInState(activity.auth.currentUser)
            } else {
                Toast.makeText(activity, activity.getString(2132017969), Toast.LENGTH_SHORT).show()
                activity.showSignedInState(null)
            }
            activity.progressBar.visibility = View.GONE
        }

        /** Requests the next page of cloud entries after key. */
        @JvmStatic
        fun continueLoad(activity: IntroSigninActivity, key: String) = activity.loadCloudDiaries(key)

        /**
         * Checks run in this order: empty email or password, email format, then password length,
         * and each failure shows its own message without contacting Firebase. Only a successful
         * sign-in dismisses the dialog.
         */
        fun signInWithEmail(
            view1: EditText,
            view2: EditText,
            activity: IntroSigninActivity,
            dialog: AlertDialog
        ) {
            val mEmail = view1.text.toString()
            val mPassword = view2.text.toString()
            if (mEmail.isEmpty() || mPassword.isEmpty()) {
                Toast.makeText(activity, activity.getString(
                    R.string.fill_details), Toast.LENGTH_SHORT).show()
            } else {
                // The email check only looks for "@" and "." anywhere in the text: "a@b" is
                // rejected and "a.b@c" passes.
                if (mEmail.contains("@") && mEmail.contains(".")) {
                    if (mPassword.length < 8) {
                        Toast.makeText(activity, activity.getString(
                            R.string.password_short), Toast.LENGTH_SHORT).show()
                    } else {
                        activity.progressBar.visibility = View.VISIBLE
                        activity.auth.signInWithEmailAndPassword(
                            mEmail,
                            mPassword
                        ).addOnCompleteListener(activity) { task ->
                            if (task.isSuccessful) {
                                dialog.dismiss()
                                val firebaseUser =  activity.auth.currentUser
                                activity.showSignedInState(firebaseUser)
                            }
                            else {
                                activity.progressBar.visibility = View.GONE
                                // Rethrowing the task's exception lets the catch clauses choose
                                // the message by type: an invalid user and invalid credentials
                                // each replace the default message, and any other exception keeps
                                // it.
                                var errorCode = 2132017969
                                try {
                                    throw task.exception!!
                                } catch (e: FirebaseAuthInvalidUserException) {
                                    errorCode = 2132017502
                                } catch (e: FirebaseAuthInvalidCredentialsException) {
                                    errorCode = 2132017184
                                } catch (e: Exception) {
                                }
                                Toast.makeText(activity, activity.getString(errorCode), Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.invalid_email), Toast.LENGTH_SHORT).show()
                }
            }
        }
        /**
         * Dismisses the dialog before sending the reset request; success is silent, and only a
         * failed request shows a message.
         */
        fun sendPasswordReset(
            view1: EditText,
            activity: IntroSigninActivity,
            dialog: AlertDialog
        ) {
            val mEmail = view1.text.toString()
            if (mEmail.isEmpty()) {

                Toast.makeText(activity, activity.getString(
                    R.string.add_email), Toast.LENGTH_SHORT).show()
            } else {
                if (mEmail.contains("@") && mEmail.contains(".")) {
                    dialog.dismiss()
                    activity.progressBar.visibility = View.VISIBLE
                    activity.auth.sendPasswordResetEmail(mEmail)
                        .addOnCompleteListener { resetTask ->
                            activity.progressBar.visibility = View.GONE
                            if (!resetTask.isSuccessful) {
                                Toast.makeText(activity, activity.getString(2132017969), Toast.LENGTH_SHORT).show()
                            }
                        }
                } else {
                    Toast.makeText(activity, activity.getString(
                        R.string.invalid_email), Toast.LENGTH_SHORT).show()
                }
            }
        }

        /**
         * Requires all four fields, an email containing "@" and ".", both passwords of at least 8
         * characters, and equal passwords, in that order. For example, "abcdefgh" and "abcdefgi"
         * pass the length check but reach password_doesnt_match. Creating the account, setting its
         * profile and signing in follow as chained callbacks.
         */
        fun registerWithEmail(
            name: EditText,
            view1: EditText,
            view2: EditText,
            view3: EditText,
            activity: IntroSigninActivity,
            dialog: AlertDialog
        ) {
            val mName = name.text.toString()
            val mEmail = view1.text.toString()
            val mPassword = view2.text.toString()
            val mPasswordCheck = view3.text.toString()
            if (mEmail.isEmpty() || mPassword.isEmpty() || mName.isEmpty() || mPasswordCheck.isEmpty()) {
                Toast.makeText(activity, activity.getString(
                    2132017447), Toast.LENGTH_SHORT).show()

            } else {
                if (mEmail.contains("@") && mEmail.contains(".")) {

                    if (mPassword.length < 8 || mPasswordCheck.length < 8) {

                        Toast.makeText(activity, activity.getString(
                            2132018041), Toast.LENGTH_SHORT).show()
                    } else {
                        if (mPasswordCheck == mPassword) {

                            activity.progressBar.visibility = View.VISIBLE
                            activity.auth.createUserWithEmailAndPassword(
                                mEmail,
                                mPassword
                            ).addOnCompleteListener(
                                activity
                            ) { taskCreate ->
                                if (taskCreate.isSuccessful) {

                                    val firebaseUser = activity.auth.currentUser
                                    // The profile gets the typed name and the default photo URL,
                                    // so showSignedInState later stores that URL as "photourl".
                                    val profileUpdates = UserProfileChangeRequest.Builder()
                                        .setDisplayName(mName)
                                        .setPhotoUri(Uri.parse(activity.getString(R.string.default_photo_url)))
                                        .build()
                                    firebaseUser!!.updateProfile(
                                        profileUpdates
                                    )
                                        .addOnCompleteListener { profileTask ->
                                            if (profileTask.isSuccessful) {
                                                dialog.dismiss()
                                                activity.progressBar.visibility = View.VISIBLE
                                                val currentUser = activity.auth.currentUser!!
                                                // The verification email is sent without waiting for
                                                // it: showSignedInState runs right away, so syncing
                                                // starts whether or not the address is verified, and
                                                // a failed send only shows a message.
                                                currentUser.sendEmailVerification().addOnCompleteListener { verifyTask ->
                                                    if (!verifyTask.isSuccessful) {
                                                        Toast.makeText(activity, activity.getString(2132017969), Toast.LENGTH_SHORT).show()
                                                    }
                                                }
                                                activity.showSignedInState(firebaseUser)
                                                Toast.makeText(
                                                    activity,
                                                    activity.getString(2132018044) + " " + firebaseUser.displayName,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                // If the profile update fails, the account created
                                                // above remains, and the dialog stays open with a
                                                // message.
                                                activity.progressBar.visibility = View.GONE
                                                Toast.makeText(activity, activity.getString(2132017969), Toast.LENGTH_SHORT).show()
                                            }
                                        }
                                } else {
                                    // Same type-based message selection as in signInWithEmail,
                                    // with FirebaseAuthUserCollisionException as the only special case.
                                    var errorCode = 2132017969
                                    try {
                                        throw taskCreate.exception!!
                                    } catch (e: FirebaseAuthUserCollisionException) {
                                        errorCode =
                                            2132017252
                                    } catch (e: Exception) {
                                    }
                                    Toast.makeText(activity, activity.getString(errorCode), Toast.LENGTH_SHORT).show()
                                    activity.progressBar.visibility = View.GONE
                                    activity.showSignedInState(null)
                                }
                            }
                        } else {
                            Toast.makeText(activity, activity.getString(
                                R.string.password_doesnt_match), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {

                    Toast.makeText(activity, activity.getString(
                        R.string.invalid_email), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
