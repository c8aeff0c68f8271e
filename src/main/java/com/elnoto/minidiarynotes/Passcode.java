/*
 * Gates the app behind a four-digit PIN and also offers a cloud sync from the lock screen.
 * onCreate reads the stored PIN from the "pref" preferences and themes the PinView. On a match it
 * opens CreateMemory when started with the "reminder" extra, or MainActivity otherwise. The sync
 * button runs three chained, callback-driven stages: databaseinsertfunction uploads local notes
 * one at a time to the Realtime Database under the user id and then reads remote notes back,
 * syncdata uploads cached images to Storage, and removefirebasedata deletes Storage images
 * recorded as deleted. The uid field, set on click, and the cloudprogress dialog are shared by all
 * three stages.
 */
package com.elnoto.minidiarynotes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.kevalpatel.passcodeview.PinView;
import com.kevalpatel.passcodeview.authenticator.PasscodeViewPinAuthenticator;
import com.kevalpatel.passcodeview.indicators.CircleIndicator;
import com.kevalpatel.passcodeview.interfaces.AuthenticationListener;
import com.kevalpatel.passcodeview.keys.KeyNamesBuilder;
import com.kevalpatel.passcodeview.keys.RoundKey;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Passcode extends AppCompatActivity {
    /**
     * Filled from the "pass_extra" intent extra; only the value "reminder" sends a successful
     * unlock to CreateMemory, any other value to MainActivity.
     */
    String pass_extra="";
    private static final String ARG_CURRENT_PIN = "current_pin";
    private PinView mPinView;
    ProgressDialog cloudprogress;
    private DatabaseReference mDatabase;
    String uid;
    DatabaseHandler db;
    ImageView sync;
    /**
     * Local note count taken just before remote notes are read back; the download listener shows
     * its success toast only when this is non-zero and the merged count exceeds it.
     */
    int needredirect = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefData = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The theme is applied before setContentView so the layout inflates with the stored style,
        // falling back to DarkTheme.
        setTheme(prefData.getInt("theme", R.style.DarkTheme));

        setContentView(R.layout.activity_passcode);
        Intent i=getIntent();

        if(i.hasExtra("pass_extra")){
            pass_extra=i.getStringExtra("pass_extra");
        }

        sync=findViewById(R.id.sync);
        mPinView = findViewById(R.id.pattern_view);
        db=new DatabaseHandler(this);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // The stored PIN must be four comma-separated integers, e.g. "1, 2, 3, 4" becomes
        // {1,2,3,4} after trim; fewer parts or a non-number throws here and onCreate fails.
        String pass=prefData.getString("pass_shared","");
        int[] passcodearray = new int[4];
        String[] parts = pass.split(",");
        passcodearray[0]=Integer.parseInt(parts[0].trim());
        passcodearray[1]=Integer.parseInt(parts[1].trim());
        passcodearray[2]=Integer.parseInt(parts[2].trim());
        passcodearray[3]=Integer.parseInt(parts[3].trim());
        mPinView.setPinAuthenticator(new PasscodeViewPinAuthenticator(passcodearray));
        // One TypedValue is reused, and each resolveAttribute overwrites it, so its data is copied
        // into a local before the next lookup.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = getTheme();
        theme.resolveAttribute(R.attr.homebackground, typedValue, true);
        int backgroundcolor = typedValue.data;
        theme.resolveAttribute(R.attr.passcodetext, typedValue, true);
        int textcolor = typedValue.data;
        mPinView.setKey(new RoundKey.Builder(mPinView).setKeyPadding(R.dimen.key_padding).setKeyStrokeColor(backgroundcolor)
                .setKeyStrokeWidth(R.dimen.key_stroke_width).setKeyTextColor(textcolor).setKeyTextSize(R.dimen.key_text_size));
        mPinView.setIndicator(new CircleIndicator.Builder(mPinView).setIndicatorRadius(R.dimen.indicator_radius)
                .setIndicatorFilledColor(textcolor).setIndicatorStrokeColor(textcolor).setIndicatorStrokeWidth(R.dimen.indicator_stroke_width));
        mPinView.setPinLength(0);
        mPinView.setKeyNames(new KeyNamesBuilder().setKeyOne(this,R.string.key_1).setKeyTwo(this, R.string.key_2)
                .setKeyThree(this,R.string.key_3).setKeyFour(this,R.string.key_4).setKeyFive(this,R.string.key_5)
                .setKeySix(this,R.string.key_6).setKeySeven(this,R.string.key_7).setKeyEight(this,R.string.key_8)
                .setKeyNine(this,R.string.key_9).setKeyZero(this,R.string.key_0));
        mPinView.setTitle(getString(R.string.enter_pin));

        mPinView.setAuthenticationListener(new AuthenticationListener() {
            @Override
            public void onAuthenticationSuccessful() {
               int[] typedpin= mPinView.getCurrentTypedPin();
               // Only the "reminder" extra changes the destination; either way finish removes the
               // lock screen from the back stack.
               if(pass_extra.equals("reminder")){
                   Intent i = new Intent(Passcode.this, CreateMemory.class);
                   startActivity(i);
                   finish();
               }
               else{
                   Intent i = new Intent(Passcode.this, MainActivity.class);
                   startActivity(i);
                   finish();
               }

            }

            @Override
            public void onAuthenticationFailed() {
                int[] typedpin= mPinView.getCurrentTypedPin();
                // The toast appears only once at least four digits are typed, so a failure
                // reported for a shorter entry stays silent.
                if(typedpin.length>=4)
                Toast.makeText(Passcode.this,getString(R.string.incorrect_passcode),Toast.LENGTH_SHORT).show();
            }
        });

        sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
                // uid is re-read on every click and kept in the field because every later stage
                // builds its cloud paths from it.
                uid=prefs.getString("uid", "");
                if(uid.isEmpty()){
                    Toast.makeText(Passcode.this,getString(R.string.sorry_not_signed_in),Toast.LENGTH_SHORT).show();
                }
                else {
                    cloudprogress=new ProgressDialog(Passcode.this);
                    cloudprogress.setMessage(getString(R.string.syncing_notes));
                    cloudprogress.setIndeterminate(true);
                    cloudprogress.show();
                    if(!uid.isEmpty()) {
                        // With local notes present the chain starts at index 0; with none it goes
                        // straight to the image stage.
                        if(db.diarynotesCount()>0){
                            databaseinsertfunction(0);
                        }
                        else{
                            syncdata();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keeps partly typed digits across recreation such as rotation; onRestoreInstanceState
        // puts them back into the PinView.
        outState.putIntArray(ARG_CURRENT_PIN, mPinView.getCurrentTypedPin());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPinView.setCurrentTypedPin(savedInstanceState.getIntArray(ARG_CURRENT_PIN));
    }
    /**
     * Uploads the notes for index pos, then calls itself with pos + 1 once a write succeeds, so
     * writes happen one at a time. With three notes, pos 0 and 1 pass pos < 2 and advance, and pos
     * 2 fails the test and runs the finishing phase. Each note is stored at uid/<created time>, so
     * writing the same note again overwrites it.
     */
    public void databaseinsertfunction(int pos){
        // Built on every call but attached only in the finishing phase; it reads every note under
        // the user's node and adds each one to the local database.
        final ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Copy the remote notes into the local database
                if(dataSnapshot.getChildrenCount()>0){
                    for(DataSnapshot d:dataSnapshot.getChildren())
                    {
                          Items test= d.getValue(Items.class);
                          // Long.parseLong needs each child key to be numeric, which matches the
                          // created-time keys written below.
                          db.addcontent(Long.parseLong(d.getKey()),test.diarytime,test.diarydate,test.textcontent,test.mediacontent);
                    }
                    if(needredirect!=0){
                        if(db.diarynotesCount()>needredirect){
                            Toast.makeText(Passcode.this,getString(R.string.synced_successfully),Toast.LENGTH_SHORT).show();
                            cloudprogress.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        List<Diary> allnotes=db.getSingleContent(pos);
        for(Diary d:allnotes){
            Items i=new Items(d.getDiarytime(),d.getDiarydate(),d.getTextcontent(),d.getMediacontent());
            mDatabase.child(uid).child(Long.toString(d.getCreated())).setValue(i)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if(pos<db.diarynotesCount()-1){
                                databaseinsertfunction(pos+1);
                            }
                            else{

                                // Finishing phase: the sync time is saved in milliseconds, and
                                // commit writes it synchronously before the download and image
                                // stages start.
                                Date today1 = new Date();
                                long todaymilli = today1.getTime();
                                SharedPreferences prefData = getSharedPreferences("pref",MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefData.edit();
                                editor.putLong("synctime",todaymilli);
                                editor.commit();

                                SimpleDateFormat formatter = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa");
                                String todaytext = formatter.format(today1);
                                SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
                                String uid = prefs.getString("uid", "");
                                // Recorded before the download starts so the listener can compare
                                // the merged local count against it.
                                needredirect=db.diarynotesCount();
                                if(!uid.isEmpty()){
                                    DatabaseReference mDbRef=FirebaseDatabase.getInstance().getReference(uid+"/");
                                    // keepSynced asks the Firebase client to keep this node cached
                                    // and up to date locally.
                                    mDbRef.keepSynced(true);
                                    mDbRef.addListenerForSingleValueEvent(postListener);

                                }
                                // The image stage starts at once without waiting for the download
                                // listener, so both run on the same progress dialog.
                                cloudprogress.setMessage(getString(R.string.syncing_photos));
                                syncdata();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed write stops the sync and closes the progress dialog.
                            cloudprogress.dismiss();
                        }
                    });
        }

    }
    /**
     * Uploads one cached image per call and calls itself again after each completes, until
     * Cacheempty reports zero; it then runs the deletion stage and closes the dialog. Each image
     * is decoded from the cache's images folder, re-encoded as WEBP at quality 100 and stored at
     * diary/<uid>/<name>.
     */
    public void syncdata(){
        if(db.Cacheempty()!=0) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();
            String toupload=db.getCachedImage();
            File file = new File(getApplication().getCacheDir(),"images/"+toupload);
            // A missing or zero-length file is dropped from the cache table and the loop moves on,
            // so one bad entry does not halt the sync.
            if(file.exists() && file.length() != 0) {
                StorageReference ref = storageRef.child("diary/" + uid + "/" + toupload);
                Bitmap myBitmap = null;
                try {
                    myBitmap = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), Uri.fromFile(new File(getApplication().getCacheDir(), "/images/" + toupload)));

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    // The continuation rethrows an upload error so the chain fails; otherwise it
                    // requests the download URL, whose value is not kept, since only success
                    // matters here.
                    ref.putBytes(byteArray).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                            if (!task.isSuccessful()) {
                                throw task.getException();
                            }
                            return ref.getDownloadUrl();
                        }
                    }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(@NonNull Task<Uri> task) {
                            if (task.isSuccessful()) {
                                Uri downloadUri = task.getResult();
                                // Removing the row before recursing is what advances the loop;
                                // otherwise getCachedImage would return the same name again.
                                db.DeleteCache(toupload);
                                syncdata();
                            }
                            else{
                                // A failed upload ends the stage and leaves its cache row for a
                                // later sync.
                                cloudprogress.dismiss();
                            }
                        }
                    });
                }
                catch(Exception e){
//      Invalid file
                    cloudprogress.dismiss();
                    Toast.makeText(this,String.valueOf(e.getMessage()),Toast.LENGTH_SHORT).show();
                }
            }
            else{
//                file is missing or empty
                db.DeleteCache(toupload);
                syncdata();
            }
        }
        else{
            cleancache();
            // cleancache only starts the asynchronous deletions, so the dialog closes at once and
            // removefirebasedata shows the final toast.
            cloudprogress.dismiss();
        }
    }
    public void cleancache(){
        removefirebasedata();
    }
    /**
     * Deletes one Storage object per call for names recorded as deleted, calling itself again
     * until TotalCountDelete reports none, then shows the success toast. Success and failure both
     * clear the record and continue, so an object already missing from Storage does not stall the
     * loop.
     */
    public void removefirebasedata(){
        SharedPreferences prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        String uid=prefs.getString("uid", "");
        StorageReference storageRef = FirebaseStorage.getInstance().getReference();
        if(db.TotalCountDelete()!=0){
            String deleted=db.getRowDeleted();
            storageRef.child("diary/"+uid+"/"+deleted).delete()
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // File deleted successfully
                            if(db.CountDeleted(deleted)!=0){
                                db.DeleteDeleted(deleted);
                                removefirebasedata();
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            if(db.CountDeleted(deleted)!=0){
                                db.DeleteDeleted(deleted);
                                removefirebasedata();
                            }
                        }
                    });

        }
        else{
            Toast.makeText(this,getString(R.string.synced_successfully),Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
// finishAffinity closes this activity and those below it in the task, so back leaves the app
// instead of returning to a screen behind the PIN.
finishAffinity();
    }
}
