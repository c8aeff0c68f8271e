/*
 * Shows a list of diary dates that have photos and lets the user back up local photo files that
 * are not in Firebase Storage. onCreate fills allItems with date headers from the local database,
 * then lists the user's diary/<uid> Storage folder, rebuilds the adapter with the remote file
 * names and queues into uploadphotolist each local image missing from that listing. The backup
 * button opens a dialog that shows the queued count. Its button starts imageuploader at index 0,
 * which uploads the queue in order and then recreates the activity to refresh the list.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoMemories extends AppCompatActivity {
    private GridLayoutManager layoutManager;
    RecyclerView photolist;
    PhotoMemoriesRecyclerViewAdapter adapter = null;
    /**
     * Holds one ItemObjectDate header per date from getAllPhotoDates; every adapter built here
     * shares this list.
     */
    List<Object> allItems = new ArrayList<>();
    DatabaseHandler db;
    TextView landingtext;
    /**
     * Names queued for upload; pendingcount is incremented with each add, so the two stay equal.
     */
    List<String> uploadphotolist = new ArrayList<>();
    int pendingcount = 0;
    /**
     * Set only when photo dates exist; imageuploader builds its Storage paths from it.
     */
    String uid;
    ProgressDialog uploadprogress;
    AlertDialog conDialog;
    ImageView imagebackupbtn,landingimage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefData = getSharedPreferences("pref", Context.MODE_PRIVATE);
        setTheme(prefData.getInt("theme", R.style.DarkTheme));
        setContentView(R.layout.activity_photo_memories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.photo_memories));
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PhotoMemories.this, CreateMemory.class);
                startActivity(i);
            }
        });
        landingimage=findViewById(R.id.landingimage);
        landingtext=findViewById(R.id.landingtext);
        imagebackupbtn=findViewById(R.id.imagesbackupbtn);
        db = new DatabaseHandler(this);
        // A span count of 1 lays the grid out as a single column.
        layoutManager = new GridLayoutManager(this, 1);
        photolist = findViewById(R.id.photolist);
        photolist.setHasFixedSize(true);
        photolist.setLayoutManager(layoutManager);
        // Stays 1 only when getAllPhotoDates returns nothing, which selects the empty-state
        // landing views.
        int alldeleted = 1;
        for (Diary d : db.getAllPhotoDates()) {
            alldeleted = 0;
            allItems.add(new ItemObjectDate(d.getDiarydate()));
        }
        if (alldeleted != 0) {
            landingimage.setVisibility(View.VISIBLE);
            landingtext.setVisibility(View.VISIBLE);
            fab.show();
        }
        else{
            uid=prefData.getString("uid","");
            final List<String> firebasefilenames=new ArrayList<>();
            try {
                // Create a storage reference from our app
                FirebaseStorage storage = FirebaseStorage.getInstance();
                StorageReference storageRef = storage.getReference();
                storageRef.child("diary/" + uid).listAll()
                        .addOnSuccessListener(new OnSuccessListener<ListResult>() {
                            @Override
                            public void onSuccess(ListResult listResult) {
                                // Only the files directly in the folder are collected; the
                                // prefixes that listAll also returns are ignored.
                                for (StorageReference item : listResult.getItems()) {
                                    firebasefilenames.add(item.getName());

                                }
                                adapter = new PhotoMemoriesRecyclerViewAdapter(PhotoMemories.this, allItems, firebasefilenames);
                                photolist.setAdapter(adapter);
                                try {
                                    // getAllimages returns names joined by ", "; a null or empty
                                    // result queues nothing. For "a.jpg, b.jpg" with a.jpg already
                                    // in the cloud, only b.jpg goes on to the disk check.
                                    String localfilenames = db.getAllimages();
                                    if(localfilenames!=null && !localfilenames.equals("")) {
                                        List<String> locallist = Arrays.asList(localfilenames.split(", "));
                                        // Collect local images that are not yet in the cloud
                                        for (int i = 0; i < locallist.size(); i++) {
                                            // Nothing is queued while the cloud listing is empty,
                                            // even if local images exist; a name must be absent
                                            // from a non-empty listing.
                                            if ((!firebasefilenames.contains(locallist.get(i))) && firebasefilenames.size() != 0) {

                                                File file = new File(getApplication().getCacheDir(), "images/" + locallist.get(i));
                                                // Only existing, non-empty files are queued, the
                                                // same check imageuploader repeats before reading.
                                                if (file.exists() && file.length() != 0) {
                                                    uploadphotolist.add(locallist.get(i));
                                                    pendingcount++;
                                                    imagebackupbtn.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                    }

                                }
                                catch (Exception e){

                                }

                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Uh-oh, an error occurred!
                            }
                        });
            }
            catch(Exception e){

            }
            // This adapter is set at once so the dates show before the listing returns; the
            // success callback replaces it with one built from the filled name list.
            adapter = new PhotoMemoriesRecyclerViewAdapter(this, allItems,firebasefilenames);
            photolist.setAdapter(adapter);
        }

        imagebackupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater factory = LayoutInflater.from(PhotoMemories.this);
                final View popupView = factory.inflate(R.layout.imagebackup_popup, null);
                conDialog = new AlertDialog.Builder(PhotoMemories.this).setCancelable(true).setView(popupView).create();
                TextView pendingtext = popupView.findViewById(R.id.pendingtext);
                Button backupbutton = popupView.findViewById(R.id.backupbutton);
                // For example, three queued files show "3 " followed by the pending-backup text.
                pendingtext.setText(pendingcount + " "+getString(R.string.pending_backup_dialog));
                conDialog.show();
                backupbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This guard also ensures index 0 exists before imageuploader reads
                        // uploadphotolist.
                        if (pendingcount > 0) {
                            uploadprogress = new ProgressDialog(PhotoMemories.this);
                            uploadprogress.setMessage(getString(R.string.uploading)+"..!");
                            uploadprogress.setIndeterminate(true);
                            uploadprogress.setCancelable(false);
                            uploadprogress.show();
                            imageuploader(0);
                        }
                    }
                });
            }
        });
    }
    /**
     * Uploads uploadphotolist.get(pos) and, when its task completes, calls itself with pos + 1
     * until the last index. With two queued files, index 0 continues to 1, and index 1 ends the
     * batch. The batch ends by finishing and restarting the activity with its own intent, which
     * reruns onCreate and rebuilds the queue.
     */
    public void imageuploader(int pos) {
            StorageReference storageRef = FirebaseStorage.getInstance().getReference();

            File file = new File(getApplication().getCacheDir(), "images/" + uploadphotolist.get(pos));
            if (file.exists() && file.length() != 0) {
                StorageReference ref = storageRef.child("diary/" + uid + "/" + uploadphotolist.get(pos));
                Bitmap myBitmap = null;
                try {
                    myBitmap = MediaStore.Images.Media
                            .getBitmap(getContentResolver(), Uri.fromFile(new File(getApplication().getCacheDir(), "/images/" + uploadphotolist.get(pos))));

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    myBitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);
                    byte[] byteArray = stream.toByteArray();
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
                                // The cache row is removed only if present, so an image with no
                                // cache row still counts as uploaded.
                                if (db.CountCache(uploadphotolist.get(pos)) != 0) {
                                    db.DeleteCache(uploadphotolist.get(pos));
                                }
                                if (pos + 1 < uploadphotolist.size()) {
                                    imageuploader(pos + 1);
                                } else {
                                    Toast.makeText(PhotoMemories.this, getString(R.string.synced_successfully), Toast.LENGTH_SHORT).show();
                                    uploadprogress.dismiss();
                                    conDialog.dismiss();
                                    imagebackupbtn.setVisibility(View.GONE);
                                    finish();
                                    startActivity(getIntent());
                                }
                            } else {
                                // A failed upload is skipped, not retried; the batch goes on and
                                // at the end restarts without the success toast and without hiding
                                // the button.
                                if (pos + 1 < uploadphotolist.size()) {
                                    imageuploader(pos + 1);
                                } else {
                                    uploadprogress.dismiss();
                                    conDialog.dismiss();
                                    finish();
                                    startActivity(getIntent());
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Reading or compressing the image failed
                    uploadprogress.dismiss();
                    // A decode or compress error ends the whole remaining batch, unlike a failed
                    // upload, which only skips that file.
                    conDialog.dismiss();
                    Toast.makeText(PhotoMemories.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    finish();
                    startActivity(getIntent());
                }
            } else {
                // file is missing or empty
                uploadprogress.dismiss();
                // A missing or empty file also ends the remaining batch, and the restart rebuilds
                // the queue from the current disk state.
                conDialog.dismiss();
                Toast.makeText(PhotoMemories.this, getString(R.string.sync_failed_dialog), Toast.LENGTH_SHORT).show();
                finish();
                startActivity(getIntent());
            }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts exactly like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
