/*
 * Runs the intro screen where a user can skip ahead, sign in with Google through Firebase, or sign
 * in or register with email and password in two dialogs. Every successful sign-in reaches
 * updateUI, which saves the user's email, uid, photo and name in the "pref" preferences and starts
 * cloudDatabaseDownload. That method reads the user's node in the Firebase realtime database page
 * by page and copies entries missing from the local DatabaseHandler. When no entries are left, it
 * records a sync time, marks the intro as done and opens HomeActivity. Failed sign-ins call
 * updateUI(null), which shows the sign-in buttons again.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.util.Date

class IntroSigninActivity : AppCompatActivity() {
    private lateinit var auth: FirebaseAuth
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Root reference of the default Firebase realtime database, taken when the activity object is
     * built; the restore code gets its own instance.
     */
    var database = Firebase.database.reference
    /**
     * Set only in updateUI for a non-null user; cloudDatabaseDownload reads it to pick the user's
     * node, so it must run after updateUI has set it or the lateinit access throws.
     */
    lateinit var uid :String
    /**
     * The private "pref" file; the skip button and the end of the restore reopen the same file by
     * name and write to it.
     */
    lateinit var prefs: SharedPreferences
    lateinit var progressBar: LinearProgressIndicator
    lateinit var loadinglin : LinearLayout
    lateinit var loadingtxt : TextView
    lateinit var sign_in_button: SignInButton
    lateinit var emailSignin : MaterialButton
    lateinit var next : MaterialButton
    /**
     * Created each time an email dialog opens; the auth callbacks in EmailsignIn and createAccount
     * dismiss these, which works because those calls are only started from inside the dialogs.
     */
    private lateinit var dialog1 : Dialog
    private lateinit var dialog2 : Dialog
    /**
     * Local store that restored entries are written into.
     */
    lateinit var db: DatabaseHandler
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prefs =
            getSharedPreferences("pref", Context.MODE_PRIVATE)
        // The theme is set before setContentView so the inflated layout uses it.
        setTheme(R.style.WhiteTheme)
        setContentView(R.layout.activity_intro_signin)
        sign_in_button = findViewById(R.id.sign_in_button)
        emailSignin = findViewById(R.id.emailSignin)
        loadinglin = findViewById(R.id.loadinglin)
        next = findViewById(R.id.next)
        progressBar = findViewById(R.id.progressBar)
        loadingtxt = findViewById(R.id.loadingtxt)
        db = DatabaseHandler(this)
        // Skip path: commit writes introtutorial synchronously before HomeActivity starts, and
        // finishAffinity closes this activity and those below it so Back does not return here.
        next.setOnClickListener {
            val prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)!!
            val editor = prefs.edit()
            editor.putInt("introtutorial", 1)
            editor.commit()
            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }
        // The ID token is requested for the Firebase web client id because firebaseAuthWithGoogle
        // needs it to build the Firebase credential.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id_firebase))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
        auth = Firebase.auth
        sign_in_button.setOnClickListener {
            signIn()
        }
        emailSignin.setOnClickListener{
            EmailSignIn()
        }

    }

    /**
     * Opens Google's account chooser; its result arrives in resultLauncher.
     */
    private fun signIn() {
        val signInIntent = googleSignInClient.signInIntent
        resultLauncher.launch(signInIntent)
    }
    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it starts, as the activity result API requires.
     */
    var resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult())
    {
            result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // getResult throws ApiException when Google sign-in failed; that is caught below
                // and the sign-in buttons stay shown.
                val account = task.getResult(ApiException::class.java)!!
                val idToken = account.idToken!!
                firebaseAuthWithGoogle(idToken)
            } catch (e: ApiException) {
                updateUI(null)
            }
        }
    }


    /**
     * Exchanges the Google ID token for a Firebase credential; the null second argument means no
     * access token is passed.
     */
    private fun firebaseAuthWithGoogle(idToken: String) {
        progressBar.visibility = View.VISIBLE
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    updateUI(user)
                } else {
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    updateUI(null)
                }
                // This runs after updateUI in both branches, so the bar ends hidden; on success
                // loadinglin stays visible for the restore.
                progressBar.visibility = View.GONE
            }
    }


    /**
     * Shows the email sign-in dialog and wires its sign-in, sign-up and forgot-password actions.
     */
    private fun EmailSignIn(){
        dialog1 = Dialog(this@IntroSigninActivity)
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog1.setContentView(R.layout.dialogbox_signin_intro)
        dialog1.show()
        val email = dialog1.findViewById<EditText>(R.id.usersigninemail)
        val password = dialog1.findViewById<EditText>(R.id.usersigninpass)
        val signinbtn = dialog1.findViewById<MaterialButton>(R.id.sign_in_button)
        val forgot_pass = dialog1.findViewById<TextView>(R.id.forgotPassword)
        val signuptv = dialog1.findViewById<TextView>(R.id.dontHaveAccount)
        signinbtn.setOnClickListener{
            val usermail = email.text.toString()
            val userpass = password.text.toString()

            // Checks run in order and stop at the first failure, all before any network call.
            // Example: "a@b" has no dot and gets the invalid-email toast; "a.b@c" with the
            // 7-character password "1234567" gets the wrong-password toast.
            if(usermail.isEmpty() || userpass.isEmpty()){
                Toast.makeText(this, getString(R.string.enter_email_password), Toast.LENGTH_SHORT).show()
            }else if(!usermail.contains("@") || !usermail.contains(".")){
                Toast.makeText(this, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show()
            }else if (userpass.length < 8){
                Toast.makeText(this, getString(R.string.wrong_password), Toast.LENGTH_SHORT).show()
            }else{
                // The bar is shown here; EmailsignIn hides it on failure.
                progressBar.visibility = View.VISIBLE
                EmailsignIn(usermail,userpass)
            }
        }

        // Switches to the sign-up dialog; dialog1 is closed first, so only one dialog is open.
        signuptv.setOnClickListener{
            dialog1.dismiss()
            EmailSignUp()
        }

        // Reads the email field of the same dialog with the same email checks, but no password is
        // needed; the dialog closes before the reset request is sent.
        forgot_pass.setOnClickListener{
            val usermail = email.text.toString()
            if(usermail.isEmpty()){
                Toast.makeText(this, getString(R.string.enter_email), Toast.LENGTH_SHORT).show()
            }else if(!usermail.contains("@") || !usermail.contains(".")){
                Toast.makeText(this, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show()
            }else{
                dialog1.dismiss()
                progressBar.visibility = View.VISIBLE
                sendPasswordReset(usermail)
            }
        }
    }

    /**
     * On success the dialog closes and the signed-in user goes to updateUI. On failure the task's
     * exception is rethrown so the catch order picks the message: invalid credentials, then
     * unknown user, then anything else as a generic error. The dialog stays open so the user can
     * retry.
     */
    private fun EmailsignIn(email:String,password:String){

        auth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    dialog1.dismiss()
                    updateUI(auth.currentUser)
                } else {
                    progressBar.visibility = View.GONE
                    try {
                        throw task.exception!!
                    } catch (weakPassword: FirebaseAuthInvalidCredentialsException) {
                        Toast.makeText(this, getString(R.string.incorrect_password), Toast.LENGTH_SHORT).show()
                    } catch (malformedEmail: FirebaseAuthInvalidUserException){
                        Toast.makeText(this, getString(R.string.account_not_found), Toast.LENGTH_SHORT).show()
                    }  catch (e: Exception) {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }

                }
            }
    }

    /**
     * Shows the sign-up dialog. Checks run in order: all four fields filled, email shape, both
     * passwords at least 8 characters, then equality. Example: "password1" and "password2" both
     * pass the length check and then get the mismatch toast.
     */
    private fun EmailSignUp(){
        dialog2 = Dialog(this@IntroSigninActivity)
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog2.setContentView(R.layout.dialogbox_signup_intro)
        dialog2.show()
        val newusername = dialog2.findViewById<EditText>(R.id.username)
        val newemail = dialog2.findViewById<EditText>(R.id.useremail)
        val newpass1 = dialog2.findViewById<EditText>(R.id.userpass1)
        val newpass2 = dialog2.findViewById<EditText>(R.id.userpass2)
        val signbtn = dialog2.findViewById<MaterialButton>(R.id.sign_up_button)
        signbtn.setOnClickListener{
            val username = newusername.text.toString()
            val useremail = newemail.text.toString()
            val userpass1 = newpass1.text.toString()
            val userpass2 = newpass2.text.toString()
            if(username.isEmpty() || useremail.isEmpty() || userpass1.isEmpty() || userpass2.isEmpty()){
                Toast.makeText(this, getString(R.string.fill_the_fields), Toast.LENGTH_SHORT).show()
            }else if(!useremail.contains("@") || !useremail.contains(".")){
                Toast.makeText(this, getString(R.string.enter_valid_email), Toast.LENGTH_SHORT).show()
            }else if(userpass1.length < 8 || userpass2.length < 8){
                Toast.makeText(this, getString(R.string.weak_password), Toast.LENGTH_SHORT).show()
            }else if(userpass1 != userpass2){
                Toast.makeText(this, getString(R.string.passwords_not_match), Toast.LENGTH_SHORT).show()
            }else{
                progressBar.visibility = View.VISIBLE
                createAccount(useremail,userpass1,username)
            }
        }
    }

    /**
     * A successful create leaves the new account signed in, so currentUser is the new user. On
     * failure a collision gives the already-registered toast and any other error a generic one;
     * dialog2 stays open for edits.
     */
    private fun createAccount(email:String,password:String,username:String){
        auth.createUserWithEmailAndPassword(email, password)
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val user = auth.currentUser
                    val profileUpdates = UserProfileChangeRequest.Builder()
                        .setDisplayName(username)
                        .setPhotoUri(Uri.parse("https://cdn.example/images/default.jpg"))
                        .build()

                    // The verification mail is sent and the restore starts only after the display
                    // name and photo are saved; otherwise the dialog closes and sign-in is offered.
                    user!!.updateProfile(profileUpdates)
                        .addOnCompleteListener { task ->
                            if (task.isSuccessful) {
                                dialog2.dismiss()
                                // The verification mail and the restore in updateUI both start
                                // here; neither waits for the other.
                                sendEmailVerification()
                                updateUI(user)
                                Toast.makeText(this, getString(R.string.welcome) + " " + user.displayName, Toast.LENGTH_SHORT).show()
                            } else {
                                dialog2.dismiss()
                                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                                updateUI(null)
                            }
                        }
                } else {
                    try {
                        throw task.exception!!
                    }catch (e: FirebaseAuthUserCollisionException) {
                        Toast.makeText(this, getString(R.string.already_registered), Toast.LENGTH_SHORT).show()
                    }  catch (e: Exception) {
                        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                    }
                    progressBar.visibility = View.GONE
                    updateUI(null)
                }
            }
    }

    /**
     * Called only after a successful account creation, so currentUser is set. On success the
     * dialog shows the address the mail went to; on failure the bar is hidden and a toast is
     * shown.
     */
    private fun sendEmailVerification() {
        progressBar.visibility = View.VISIBLE
        val user = auth.currentUser!!
        user.sendEmailVerification().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val builder = MaterialAlertDialogBuilder(this)
                builder.setTitle(getString(R.string.verification_mail_to)+ " " + user.email + "\n\n" + getString(R.string.click_to_verify))
                builder.setPositiveButton(getString(R.string.okay)){ _, _ ->
                }
                builder.show()

            } else {
                progressBar.visibility = View.GONE
                Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The bar is hidden once the request finishes, whether or not the mail was sent; both outcomes
     * use a long toast.
     */
    fun sendPasswordReset(useremail:String) {
        auth.sendPasswordResetEmail(useremail)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Toast.makeText(this, getString(R.string.password_reset_mail_sent), Toast.LENGTH_LONG).show()
                }else{
                    Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                }
                progressBar.visibility = View.GONE
            }
    }

    /**
     * For a non-null user, saves the profile fields with a synchronous commit, hides the sign-in
     * buttons, shows the loading row and starts the restore from the first page. For null, it
     * shows the buttons again and hides the loading row.
     */
    private fun updateUI(account: FirebaseUser?) {
        if(account != null){
            uid = account.uid
            // A missing photo falls back to the same fixed default URL used at sign-up, so
            // "photourl" always holds a URL string.
            val personPhoto = if(account.photoUrl == null){
                "https://cdn.example/images/default.jpg"
            }else{
                account.photoUrl.toString()
            }
            val editor = prefs.edit()
            editor.putString("email",account.email)
            editor.putString("uid",account.uid)
            editor.putString("photourl",personPhoto)
            editor.putString("displayname",account.displayName)
            editor.commit()
            progressBar.visibility = View.VISIBLE
            sign_in_button.visibility = View.INVISIBLE
            emailSignin.visibility = View.INVISIBLE
            next.visibility = View.INVISIBLE
            loadinglin.visibility =  View.VISIBLE
            cloudDatabaseDownload("")
        }else{
            progressBar.visibility = View.GONE
            sign_in_button.visibility = View.VISIBLE
            emailSignin.visibility = View.VISIBLE
            next.visibility = View.VISIBLE
            loadinglin.visibility =  View.INVISIBLE
        }
    }

    // Restores the backup in pages of 256 entries, starting after the last key of the
    // previous page; an empty page ends the restore and opens the home screen.
    private fun cloudDatabaseDownload(next:String){
        val database = FirebaseDatabase.getInstance()
        lateinit var myRef :Query
        // The empty string marks the first page. startAfter skips the given key itself, so no
        // entry is read twice. Example: if the first page ends at key K, the next query returns up
        // to 256 keys after K.
        myRef = if(next == ""){
            database.reference.child("$uid/").orderByKey().limitToFirst(256)
        }else {
            database.reference.child("$uid/").orderByKey().startAfter(next).limitToFirst(256)
        }

        myRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Only an empty page ends paging, so a last page with fewer than 256 entries still
                // triggers one more query, which returns nothing.
                if(dataSnapshot.childrenCount > 0){
                    loadingtxt.text = getString(R.string.backup_downloading)
                    loadinglin.visibility = View.VISIBLE
                    var nextkey = ""
                    for (data in dataSnapshot.children) {
                        val get = data.getValue(FirebaseDataItemDiaryTimeDateTextMedia::class.java)
                        // Keys are parsed as Long ids. An entry is inserted only when
                        // isContentPresent returns 0 and the value mapped, so existing local
                        // entries are kept and a repeated restore adds no duplicates.
                        val idpresent = db.isContentPresent(data.key!!.toLong())
                        if(idpresent == 0 && get != null){
                            db.addcontent(data.key!!.toLong(), get.diarytime, get.diarydate, get.textcontent, get.mediacontent)
                        }
                        // After the loop, nextkey holds the last child's key, which is the largest
                        // in this key-ordered page and is the cursor for the next query.
                        nextkey = if(data.key.toString() == "null"){
                            continue
                        }else{
                            data.key!!
                        }

                    }
                    // The next page is requested from inside this page's callback, so pages load
                    // strictly one after another.
                    cloudDatabaseDownload(nextkey)
                }else{
                    // The sync time is stored as milliseconds since the epoch, together with the
                    // intro-done flag, before HomeActivity opens.
                    val synctime = Date()
                    val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                    editor.putLong("synctime",synctime.time)
                    editor.putInt("introtutorial", 1)
                    editor.commit()
                    val intent = Intent(this@IntroSigninActivity, HomeActivity::class.java)
                    startActivity(intent)
                    finishAffinity()
                }
            }

            // A cancelled read only shows a toast; the loading row stays visible and the home
            // screen is not opened.
            override fun onCancelled(databaseError: DatabaseError) {
                Toast.makeText(this@IntroSigninActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
