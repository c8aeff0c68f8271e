/*
 * Lets the user sign in with a Google account through Firebase Auth and back up diary notes and
 * cached photos to Firebase. Sign-in runs from signIn through onActivityResult to
 * firebaseAuthWithGoogle. The auth state listener registered in onStart then calls updateUI, which
 * stores the account fields in the "pref" preferences and, when no sync time is stored, pulls the
 * user's remote notes into the local DatabaseHandler. The sync button starts a chain of callbacks:
 * databaseinsertfunction uploads notes one at a time, syncdata then uploads cached images one at a
 * time, and removefirebasedata then deletes storage files whose names the database lists as
 * deleted. The uid field and the shared cloudprogress dialog tie these steps together, so the
 * chain must start from the sync button handler, which sets both.
 */
package com.elnoto.minidiarynotes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Acts as its own OnConnectionFailedListener for Play Services; the handler only logs the error
 * and shows a toast.
 */
public class UserSignIn extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

//CloudBackup
    private FirebaseAuth mAuth;
    /**
     * Client for the Google Sign-In API. It is connected in onStart, disconnected in onDestroy,
     * and used by signIn and signOut.
     */
    private GoogleApiClient mGoogleApiClient;
    private static final String TAG = "GoogleActivity";
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult to
     * pick out the sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Root reference of the Realtime Database; notes are written under <uid>/<creation time>.
     */
    private DatabaseReference mDatabase;
    Button sync;
    /**
     * Set to 1 by signIn and signOut. updateUI shows the welcome toast only when it is 1, so
     * opening the screen while already signed in does not greet the user.
     */
    Integer status = 0;
    /**
     * mProgressDialog covers the Firebase credential sign-in. cloudprogress covers the whole sync
     * chain and is dismissed by whichever step ends it.
     */
    ProgressDialog mProgressDialog,cloudprogress;
    TextView profilename,cloudtxt;
    Button sign_out_button;
    private SignInButton sign_in_button;
    ImageView profileimage;
    DatabaseHandler db;
    LinearLayout imgsynclin;
    CheckBox synccheck;
    /**
     * Firebase user id read from preferences when sync is tapped; both the note upload and the
     * image upload build their remote paths from it.
     */
    String uid;
    String userid;
    /**
     * Local note count recorded after the last note upload and compared after the remote merge to
     * decide whether to reopen MainActivity; 0 means no count has been recorded yet.
     */
    int needredirect = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read and applied before setContentView so that the inflated views use it;
        // DarkTheme is the default when none is stored.
        SharedPreferences preferences = getSharedPreferences("pref",Context.MODE_PRIVATE);
        int theme = preferences.getInt("theme",R.style.DarkTheme);
        setTheme(theme);
        setContentView(R.layout.activity_user_sign_in);
        db = new DatabaseHandler(this);
        // Initialises Firebase before FirebaseDatabase.getInstance is called on the next line.
        FirebaseApp.initializeApp(this);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.your_account));
        // Views
        sign_in_button = (SignInButton) findViewById(R.id.sign_in_button);
        sign_out_button = (Button) findViewById(R.id.sign_out_button);
        profileimage = (ImageView)findViewById(R.id.profileimage);
        cloudtxt = (TextView)findViewById(R.id.cloudtxt);
        profilename = (TextView)findViewById(R.id.profilename);
        sync = (Button)findViewById(R.id.sync);
        imgsynclin = (LinearLayout)findViewById(R.id.imgsynclin);
        synccheck = (CheckBox)findViewById(R.id.synccheck);
        // The auto-sync box defaults to checked when the "imageautosync" preference has never been
        // written.
        if(preferences.getBoolean("imageautosync",true)){
            synccheck.setChecked(true);
        }else{
            synccheck.setChecked(false);
        }
        // Writes the box state back to "imageautosync" on every tap; commit writes synchronously,
        // so the value is stored before the handler returns.
        synccheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(synccheck.isChecked()){
                    SharedPreferences.Editor editor = getSharedPreferences("pref",Context.MODE_PRIVATE).edit();
                    editor.putBoolean("imageautosync",true);
                    editor.commit();
                }
                else{
                    SharedPreferences.Editor editor = getSharedPreferences("pref",Context.MODE_PRIVATE).edit();
                    editor.putBoolean("imageautosync",false);
                    editor.commit();
                }

            }
        });
        // Button listeners
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        sign_out_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signOut();
            }
        });
        // Requesting an ID token is what lets firebaseAuthWithGoogle build a Firebase credential
        // from the Google account; the email scope is requested as well.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mAuth = FirebaseAuth.getInstance();
        // Fires on Firebase sign-in and sign-out, and also once when it is registered in onStart,
        // so the layout matches the current user each time the activity starts.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    // User is signed in
                    Log.d(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                } else {
                    // User is signed out
                    Log.d(TAG, "onAuthStateChanged:signed_out");
                }
                updateUI(user);

            }
        };
        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled, so the user waits until the chain ends. It is
                // dismissed by a failed note write, a failed image upload, the end of syncdata, or
                // one of the two early exits below.
                cloudprogress = new ProgressDialog(UserSignIn.this);
                String message = getString(R.string.syncing_notes);
                cloudprogress.setMessage(message);
                cloudprogress.setIndeterminate(true);
                cloudprogress.setCancelable(false);
                cloudprogress.show();
                SharedPreferences pref  = getSharedPreferences("pref",MODE_PRIVATE);
                // An empty uid means updateUI has not stored a signed-in user (signOut resets it
                // to empty), so nothing is uploaded.
                uid = pref.getString("uid","");
                if(!uid.isEmpty()){
                    // With no local notes the chain is not started, because databaseinsertfunction
                    // only moves forward from a successful write.
                    int totalcount = db.diarynotesCount();
                    if(totalcount>0){
                        databaseinsertfunction(0);
                    }else{
                        cloudprogress.dismiss();
                    }

                }else{
                    cloudprogress.dismiss();
                }

            }
        });

    }

    /**
     * Uploads the note at position pos, then calls itself with pos + 1 from the success callback,
     * so writes go one at a time in order. A failed write stops the chain and closes the sync
     * dialog. After the last position it records the sync time,
     * merges the remote tree into the local database and starts the image upload.
     */
    public void databaseinsertfunction(final int pos){
        // Listener for the one-time read of the user's remote tree after every note is uploaded.
        // Each child key is a note's creation time, which is parsed back to a long for addcontent.
        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot postSnapshot) {
                if (postSnapshot.getChildrenCount()>0){
                    for (DataSnapshot snapshot : postSnapshot.getChildren()) {
                        Items item = snapshot.getValue(Items.class);
                        // Long.parseLong throws NumberFormatException if a child key is not
                        // numeric; the keys this class writes come from Long.toString of the
                        // creation time.
                        db.addcontent(Long.parseLong(snapshot.getKey()),item.diarytime,item.diarydate,item.textcontent,item.mediacontent);
                    }
                    // needredirect holds the count taken just after upload. For example, 5 notes
                    // counted and 7 after the merge gives 7 > 5, so MainActivity is reopened to
                    // show the new notes; without growth the user stays on this screen.
                    if(needredirect!=0 && db.diarynotesCount()>needredirect){
                        Intent i = new Intent(UserSignIn.this,MainActivity.class);
                        // CLEAR_TOP together with finish() reopens MainActivity and closes any
                        // activities above an existing instance, so the list is built from the
                        // updated database.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(i);
                    }
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        List<Diary> diaries = db.getSingleContent(pos);
        for (Diary dia:diaries) {
            final Items item = new Items(dia.getDiarytime(),dia.getDiarydate(),dia.getTextcontent(),dia.getMediacontent());
            // setValue replaces whatever is stored at uid/<creation time>, so syncing the same
            // note again overwrites it instead of adding a copy.
            mDatabase.child(uid).child("" + Long.toString(dia.getCreated())).setValue(item).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                    // Recursing from the success callback keeps only one write in flight. For
                    // example, with 3 notes, positions 0 and 1 call on to 1 and 2, and position 2
                    // (equal to 3 - 1) takes the finishing branch.
                    if (pos < db.diarynotesCount() - 1) {
                        databaseinsertfunction(pos + 1);
                    } else {
                        Date date = new Date();
                        long now = date.getTime();
                        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                            // updateUI checks this stored time; a nonzero value stops it from
                            // downloading the remote tree again on the next visit.
                            editor.putLong("synctime", now);
                            editor.commit();
                        // The pattern gives the full weekday name, two-digit day, short month,
                        // year, and 12-hour time with an AM/PM marker, in the device's default
                        // locale.
                        String updateddate = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa").format(date);


                        cloudtxt.setText(getString(R.string.last_synced)+"\n"+updateddate);
                        SharedPreferences preferences = getSharedPreferences("pref",MODE_PRIVATE);
                        String userid = preferences.getString("uid","");
                        // The count is recorded before the read starts, so postListener compares
                        // the merged count against the count taken right after upload.
                        needredirect = db.diarynotesCount();

                        if(!userid.isEmpty()){
                            final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference( userid +"/");
                            // keepSynced keeps this path cached locally; the single-value read
                            // then merges the remote notes through postListener.
                            databaseReference.keepSynced(true);
                            databaseReference.addListenerForSingleValueEvent(postListener);
                        }
                        cloudprogress.setMessage(getString(R.string.syncing_photos));
                        // The image upload starts straight away without waiting for the remote
                        // read, so the two run at the same time.
                        syncdata();
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    Log.w(TAG, "databaseinsertfunction", e);
                    // The first failed write ends the chain: notes after pos are not uploaded and
                    // no sync time is stored.
                    cloudprogress.dismiss();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Google returns the sign-in outcome in the result Intent; a cancelled or failed
            // sign-in switches the screen back to the signed-out layout.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                // Keeps the Google account id, which is separate from the Firebase uid that
                // updateUI stores in preferences.
                userid = account.getId();
                firebaseAuthWithGoogle(account);
            } else {
                // Google Sign In failed, update UI appropriately
                updateUI(null);
            }
        }
    }

    /**
     * Exchanges the Google ID token for a Firebase credential and signs in. A successful sign-in
     * is not handled here; mAuthListener handles it by calling updateUI.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        mProgressDialog = new ProgressDialog(this);
        String loading = getString(R.string.loading);
        mProgressDialog.setMessage(loading);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
        // The second argument is the access token, which Firebase does not need when an ID token
        // is supplied.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        Log.d(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

                        // If sign in fails, display a message to the user. If sign in succeeds
                        // the auth state listener will be notified and logic to handle the
                        // signed in user can be handled in the listener.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Toast.makeText(UserSignIn.this, getString(R.string.auth_failed),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The loading dialog is dismissed on both success and failure.
                        mProgressDialog.dismiss();
                    }
                });
    }


    /**
     * Opens the Google account picker; the result comes back to onActivityResult under RC_SIGN_IN.
     */
    private void signIn() {
        status = 1;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Ends both the Firebase and the Google session and wipes the stored account fields. Resetting
     * synctime to 0 makes the next sign-in pull the remote backup in updateUI.
     */
    private void signOut() {
        status = 1;
        // Firebase sign out
        mAuth.signOut();
        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
            editor.putString("email", "");
            editor.putString("uid", "");
            editor.putString("photourl", "");
            editor.putString("displayname", "");
        editor.putLong("synctime",0);
            editor.commit();
        // Google sign out
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        // The layout is reset once Google sign-out completes; the Firebase signOut
                        // above also reaches updateUI through mAuthListener.
                        updateUI(null);
                    }
                });
    }

    /**
     * Switches the screen between the signed-in and signed-out layouts. For a signed-in user it
     * also stores the account fields, shows the last sync time and, if no sync time is stored,
     * downloads the backup.
     */
    private void updateUI(FirebaseUser user) {
        final TextView cloudtxt = (TextView)findViewById(R.id.cloudtxt);
        if (user != null) {
            profileimage.setVisibility(View.VISIBLE);
            profilename.setVisibility(View.VISIBLE);
            imgsynclin.setVisibility(View.VISIBLE);
            synccheck.setVisibility(View.VISIBLE);
            cloudtxt.setVisibility(View.VISIBLE);
            sign_in_button.setVisibility(View.INVISIBLE);
            sign_out_button.setVisibility(View.VISIBLE);
            sync.setVisibility(View.VISIBLE);
            final SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
            long synctime = pref.getLong("synctime",0);
            if(synctime!=0){

                Date currentdate = new Date();
                long now = currentdate.getTime();
                long diff = now - synctime;
                // 604800000 ms is 7 × 24 × 60 × 60 × 1000, which is one week; the tap-to-sync hint
                // appears only when the last sync is older than that.
                if(diff > 604800000){
                    // singleUse with id "1" makes the library show this hint once for that id
                    // rather than on every visit where the sync is stale.
                    final MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(UserSignIn.this);
                    builder.setTarget(sync).setContentText(getString(R.string.tap_to_sync_tutorial))
                            .setDelay(100).singleUse("1").setDismissOnTouch(true).show();

                }
            }

            // Used only when no sync time is stored. If the remote tree has any notes, they are
            // merged into the local database, the sync time is set to now and MainActivity is
            // reopened; an empty tree leaves the screen unchanged.
            ValueEventListener postListener = new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot postSnapshot) {
                    if (postSnapshot.getChildrenCount()>0){
                        Toast.makeText(UserSignIn.this,getString(R.string.backup_downloading),Toast.LENGTH_LONG).show();
                        for (DataSnapshot snapshot : postSnapshot.getChildren()) {
                            Items item = snapshot.getValue(Items.class);
                            // The same key rule as in databaseinsertfunction applies: each key
                            // must parse as a long creation time.
                            db.addcontent(Long.parseLong(snapshot.getKey()),item.diarytime,item.diarydate,item.textcontent,item.mediacontent);
                        }
                        Date now = new Date();
                        long nowtime = now.getTime();
                        SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                            editor.putLong("synctime", nowtime);
                            editor.commit();
                        Intent i = new Intent(UserSignIn.this,MainActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(i);
                    }





                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            };
            // An account photo is centre-cropped and then wrapped in a RoundedBitmapDrawable with
            // setCircular so it shows as a circle. Without a photo URL a default image is loaded,
            // with the profile drawable as the placeholder while it loads.
            if (user.getPhotoUrl()!=null){
                Glide.with(this)
                        .asBitmap()
                        .load(user.getPhotoUrl().toString())
                        .apply(new RequestOptions().centerCrop())
                        .into(new BitmapImageViewTarget(profileimage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                profileimage.setImageDrawable(circularBitmapDrawable);
                            }



                        });
            }else{
                Glide.with(this)
                        .load("http://203.0.113.7/~diary/images/default.jpg")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.profile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(profileimage);
            }


            profilename.setText(user.getDisplayName());
            // The sync button and removefirebasedata read these preferences; uid in particular
            // must be stored before any sync can start.
            SharedPreferences.Editor editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                editor.putString("email",user.getEmail());
                editor.putString("uid",user.getUid());
                if(user.getPhotoUrl()!=null){
                    editor.putString("photourl",user.getPhotoUrl().toString());
                }else{
                    // When the account has no photo, the same default image address used for the
                    // profile view is stored.
                    editor.putString("photourl","http://203.0.113.7/~diary/images/default.jpg");
                }
                editor.putString("displayname",user.getDisplayName());
                editor.commit();
            long lastsynctime = pref.getLong("synctime",0);
            // A zero sync time means this account has never synced on this device, or signOut
            // reset it, so the remote backup is read once; otherwise the stored time is shown.
            if(lastsynctime==0){

                cloudtxt.setText(getString(R.string.sync));
                final DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference( user.getUid() +"/");
                databaseReference.keepSynced(true);
                databaseReference.addListenerForSingleValueEvent(postListener);
            }else{
                Date updatedate = new Date(lastsynctime);
                String updateddate = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa").format(updatedate);
                cloudtxt.setText(getString(R.string.last_synced)+"\n"+updateddate);
            }

            if (status==1) {

                Toast.makeText(this, getString(R.string.welcome)+" " + user.getDisplayName(), Toast.LENGTH_LONG).show();
            }
        } else {
            // Signed-out layout: only the sign-in button and the prompt text stay visible. GONE
            // removes the image and the sync button from the layout, while INVISIBLE keeps their
            // space.
            profileimage.setVisibility(View.GONE);
            profilename.setVisibility(View.INVISIBLE);
            imgsynclin.setVisibility(View.INVISIBLE);
            synccheck.setVisibility(View.INVISIBLE);
            cloudtxt.setVisibility(View.VISIBLE);
            cloudtxt.setText(getString(R.string.sign_in_dialog));
            sign_in_button.setVisibility(View.VISIBLE);
            sign_out_button.setVisibility(View.INVISIBLE);
            sync.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering the listener makes Firebase call it with the current user right away, which
        // draws the correct layout on each start.
        mAuth.addAuthStateListener(mAuthListener);

        if (mGoogleApiClient != null) {
            // signIn and signOut both use this client, which stays connected until onDestroy.
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the listener here pairs with adding it in onStart, so auth changes are handled
        // only while the activity is started.
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the connect call in onStart.
        mGoogleApiClient.disconnect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
        // The user is only informed; no retry is attempted.
        Toast.makeText(this, "Google Play Services error.",Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the storage files under diary/<uid>/ whose names the database lists as deleted, one
     * at a time. Each step drops its record and recurses on success and failure alike, so an
     * unreachable file does not hold up the rest; when no records remain it shows the success
     * toast.
     */
    public void removefirebasedata(){
        StorageReference storageReference;
        SharedPreferences pref = getSharedPreferences("pref",MODE_PRIVATE);
        final String uid = pref.getString("uid","");
        storageReference = FirebaseStorage.getInstance().getReference();
        if(db.TotalCountDelete()!=0){
            final String deleted = db.getRowDeleted();
            StorageReference imgRef = storageReference.child("diary/" + uid + "/" + deleted);
            imgRef.delete().addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Recursion continues only while the record is still present; if it is already
                    // gone this branch ends without the toast.
                    if(db.CountDeleted(deleted)!=0){
                        db.DeleteDeleted(deleted);
                        removefirebasedata();
                    }

                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    if(db.CountDeleted(deleted)!=0){
                        db.DeleteDeleted(deleted);
                        removefirebasedata();
                    }

                }
            });
        }else{

            Toast.makeText(UserSignIn.this,getString(R.string.synced_successfully),Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Called at the end of syncdata to start the deletions.
     */
    public void cleancache(){
        removefirebasedata();

    }

    /**
     * Uploads cached images one at a time. Each step takes one name from the cache table, uploads
     * images/<name> from the app cache directory to diary/<uid>/<name>, and recurses after
     * deleting the cache row. When db.Cacheempty() returns 0 it moves on to cleancache and closes
     * the sync dialog.
     */
    public void syncdata(){

        if(db.Cacheempty()!=0){
            StorageReference storageRef, imgRef;
            storageRef = FirebaseStorage.getInstance().getReference();
            final String imgname = db.getCachedImage();
            // A cached name whose file no longer exists is dropped in the else branch below, so
            // the loop can continue.
            File photopath = new File(getApplication().getCacheDir(), "images/"+imgname);
            if(photopath.exists()){
                imgRef = storageRef.child("diary/" + uid + "/" + imgname);

                try {

                    final Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(photopath));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // WEBP at quality 100 re-encodes the bitmap; the bytes uploaded are the
                    // compressed image exactly as compress writes them.
                    bitmap.compress(Bitmap.CompressFormat.WEBP,100, baos);
                    byte[] imagesbase64 = baos.toByteArray();
                    UploadTask uploadTask = imgRef.putBytes(imagesbase64);
                    // continueWithTask chains the download URL request onto the upload. Rethrowing
                    // the upload error makes the final listener see a failed task.
                    Task<Uri> urlTask = uploadTask.continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }
                            // Continue with the task to get the download URL
                            return imgRef.getDownloadUrl();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                Uri downloadUri = task.getResult();
                                // The cache row is removed only after a successful upload and URL
                                // fetch, so an image that failed stays queued for the next sync.
                                db.DeleteCache(imgname);
                                syncdata();

                            } else {
                                Log.w(TAG, "syncdata", task.getException());
                                // Any upload failure ends the chain and closes the dialog; the
                                // remaining images stay in the cache table.
                                cloudprogress.dismiss();
                            }
                        }
                    });
                }

                        catch (Exception e)
                        {
                            // Catches errors from reading or compressing the bitmap, and the chain
                            // stops the same way.
                            Log.w(TAG, "syncdata", e);
                            cloudprogress.dismiss();
                        }
                }else{
                    // File is gone: drop the cache entry and continue with the next one
                    db.DeleteCache(imgname);
                    syncdata();
                }

            }else{
                // Deletions start only after every cached image is uploaded. The dialog closes at
                // once while those deletions continue in the background.
                cleancache();
                cloudprogress.dismiss();
            }


        }

    }
