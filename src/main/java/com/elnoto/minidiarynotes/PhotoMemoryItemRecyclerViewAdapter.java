/*
 * Shows a grid of diary photos by file name, with each picture loaded from the app's cache folder
 * `images` or downloaded from Firebase Storage at `diary/<uid>/<name>` and then written into that
 * folder. Tapping a photo opens a preview dialog whose buttons open the linked journal entry,
 * share the cached file, upload it, or export it as a JPEG to the public Pictures/LifeDiary
 * folder. The backup state of a photo is worked out the same way in every place: a name missing
 * from `firebasefilenames` counts as not uploaded, but only while that list is non-empty. Share,
 * upload and export all read the cached copy, so they only work once the photo has been shown or
 * downloaded.
 */
package com.elnoto.minidiarynotes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter holding one row per photo name; the holder exposes `img` for the picture
 * and `indicator` for the backup-state icon.
 */
public class PhotoMemoryItemRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewHolderPhotoMemory> {

    /**
     * Photo file names, one per row; each name is also the cache file name, the storage object
     * name and the key for journal and cache lookups.
     */
    private List<String> images;
    private Activity context;
    /**
     * Names found in remote storage; only membership and emptiness are checked, so an empty list
     * hides every backup icon instead of marking all photos as not uploaded.
     */
    private List<String> firebasefilenames;
    /**
     * Local database used to find the journal entry for a photo and to clear its cache record
     * after an upload.
     */
    DatabaseHandler db;

    /**
     * Keeps the given lists as they are passed in and opens the database helper with the same
     * activity, which is also used for dialogs, toasts and starting other activities.
     */
    public PhotoMemoryItemRecyclerViewAdapter(Activity context, List<String> images, List<String> firebasefilenames) {
        this.images = images;
        this.context = context;
        this.firebasefilenames = firebasefilenames;
        db = new DatabaseHandler(context);
    }

    @NonNull
    @Override
    public ImageRecyclerViewHolderPhotoMemory onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates each row with no parent view, so the row is created without the parent's layout
        // parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, null);
        ImageRecyclerViewHolderPhotoMemory recyclerViewHolderForImage = new ImageRecyclerViewHolderPhotoMemory(view);
        return recyclerViewHolderForImage;
    }

    /**
     * Binds one row: sets the backup icon, shows the picture from cache or storage, and attaches
     * the preview dialog to taps on the picture.
     */
    @Override
    public void onBindViewHolder(@NonNull ImageRecyclerViewHolderPhotoMemory holder, int position) {
        String imageurl = images.get(position);

        // Example: with firebasefilenames = [a, b], a row for c gets the cloud-off icon and a row
        // for a gets none; with an empty list no row gets an icon.
        boolean istobeuploaded = !firebasefilenames.contains(imageurl) && firebasefilenames.size() != 0;
        if (istobeuploaded) {
            holder.indicator.setImageResource(R.drawable.ic_baseline_cloud_off_24);

        } else {
            holder.indicator.setImageDrawable(null);
        }
        //if local then loads from local else loads from firebase
        if (new File(context.getApplication().getCacheDir() + "/images/" + imageurl).exists()) {
            // Cached copy exists, so it is shown directly with a cross-fade; Glide's disk cache is
            // turned off because the file is already local.
            Glide.with(context.getApplicationContext())
                    .load(Uri.fromFile(new File(context.getApplication().getCacheDir(), "/images/" + imageurl))) //displays from local
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(holder.img);
        } else {
            // The reused view drops the photo it showed before this name's copy arrives: a pending
            // local load is cancelled, and a downloaded bitmap set on the view is removed.
            Glide.with(context.getApplicationContext()).clear(holder.img);
            holder.img.setImageDrawable(null);
            // Account id saved in the `pref` preferences; it selects the user's folder in storage.
            String uid = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("uid", "");
            FirebaseStorage fbstorage = FirebaseStorage.getInstance();
            StorageReference storageReference = fbstorage.getReference();
            StorageReference imageref = storageReference.child("diary/" + uid + "/" + imageurl);
            // Gets a download URL first and then loads it as a bitmap; if the URL lookup fails,
            // the row simply stays empty.
            imageref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    // Loads as a raw bitmap into a custom target instead of straight into the
                    // view, so the same bitmap can be both shown and written to the cache.
                    Glide.with(context.getApplicationContext())
                            .asBitmap()
                            .load(uri)
                            .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(new SimpleTarget<Bitmap>() {
                                      @Override
                                      public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                          // Only a holder still bound to this photo shows it.
                                          if (holder.getAdapterPosition() == position) {
                                              holder.img.setImageBitmap(bitmap);
                                          }
                                          try {
                                              // Saves the downloaded picture as
                                              // cacheDir/images/<name>, so the next bind, the
                                              // preview, sharing, upload and export all find it
                                              // locally; errors while writing are ignored and only
                                              // mean the photo will be downloaded again.
                                              File ext = new File(context.getApplication().getCacheDir(), "images");
                                              ext.mkdirs();
                                              FileOutputStream outputStream = new FileOutputStream(ext + "/" + imageurl);
                                              // Written as WEBP at quality 100 whatever the name's
                                              // extension, so the cached file keeps the original
                                              // name but holds WEBP data.
                                              bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
                                              outputStream.close();
                                          } catch (Exception e) {

                                          }
                                      }
                                  }
                            );


                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {

                }
            });

        }
//        if image is clicked...
// show a dialog with the big image preview, with a save button and share button
        holder.img.setOnClickListener(new View.OnClickListener() {
            // Builds the preview dialog each time the picture is tapped; the handlers below
            // capture this row's `imageurl`, so they keep acting on the photo that was tapped.
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = context.getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.photo_preview, null);
                ImageView dialog_imageview = alertLayout.findViewById(R.id.dialog_imageview);
                Button saveButton = alertLayout.findViewById(R.id.saveimage);
                Button shareButton = alertLayout.findViewById(R.id.shareimage);
                final Button readJournalButton = (Button) alertLayout.findViewById(R.id.readjournal);
                final ImageButton backupstatus = (ImageButton) alertLayout.findViewById(R.id.backupstatus);
                LinearLayout linholder = (LinearLayout) alertLayout.findViewById(R.id.linholder);
                // Recomputed when the dialog opens, using the same rule as the row icon.
                boolean istobeuploaded = !firebasefilenames.contains(imageurl) && firebasefilenames.size() != 0;


                // Three states: upload icon when the photo is missing remotely, done icon when it
                // is listed, and the button stays at its layout default when the remote list is
                // empty.
                if (istobeuploaded) {
                    backupstatus.setImageResource(R.drawable.ic_baseline_cloud_upload_24);
                    backupstatus.setVisibility(View.VISIBLE);// upload icon
                } else {
                    if (firebasefilenames.size() != 0) {
                        backupstatus.setImageResource(R.drawable.ic_baseline_cloud_done_24);  // Done icon
                        backupstatus.setVisibility(View.VISIBLE);
                    }
                }
                // Builds and shows the dialog in one chain; it can be cancelled with back or by
                // tapping the surrounding layout, and the window is set up after `show()` because
                // that is when it exists.
                final AlertDialog alertDio = new AlertDialog.Builder(context).setView(alertLayout).setCancelable(true).show();
                // Dims the screen behind strongly and makes the dialog window clear, so only the
                // inflated layout is visible.
                alertDio.getWindow().setDimAmount(0.85f);
                alertDio.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Same cache-first, storage-second loading as the row, but scaled with fitCenter
                // so the whole picture fits instead of being cropped.
                if (new File(context.getApplication().getCacheDir() + "/images/" + imageurl).exists()) {
                    Glide.with(context.getApplicationContext())
                            .load(Uri.fromFile(new File(context.getApplication().getCacheDir(), "/images/" + imageurl))) //displays from local
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(dialog_imageview);
                } else {
                    String uid = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("uid", "");
                    FirebaseStorage fbstorage = FirebaseStorage.getInstance();
                    StorageReference storageReference = fbstorage.getReference();
                    StorageReference imageref = storageReference.child("diary/" + uid + "/" + imageurl);
                    imageref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {
                            Glide.with(context.getApplicationContext())
                                    .asBitmap()
                                    .load(uri)
                                    .apply(new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(new SimpleTarget<Bitmap>() {
                                              @Override
                                              public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                                  // The preview always shows the bitmap and then also
                                                  // writes it to the cache, just like the row
                                                  // download.
                                                  dialog_imageview.setImageBitmap(bitmap);
                                                  try {
                                                      File ext = new File(context.getApplication().getCacheDir(), "images");
                                                      ext.mkdirs();
                                                      FileOutputStream outputStream = new FileOutputStream(ext + "/" + imageurl);
                                                      bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
                                                      outputStream.close();
                                                  } catch (Exception e) {

                                                  }
                                              }
                                          }
                                    );


                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });

                }


                // A tap anywhere on the surrounding layout closes the preview.
                linholder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDio.cancel();
                    }
                });
                // The empty listener makes the picture itself clickable, so a tap on it is handled
                // here instead of being passed on to the layout that closes the dialog.
                dialog_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });


                readJournalButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Looks up journal rows that refer to this photo name and uses only the
                        // first one; if the result is empty, `get(0)` throws.
                        List<Diary> journalinfo = db.getJournalDetails(imageurl);
                        // The entry's creation time in milliseconds is formatted as weekday name,
                        // two-digit day, short month, year, 12-hour time and AM/PM marker, and
                        // sent as the title.
                        Date currentTime = new Date(journalinfo.get(0).getCreated());
                        @SuppressLint("SimpleDateFormat") String journaldate = new SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa").format(currentTime);

                        // Opens the reader with the entry id, the formatted date as title and the
                        // entry text.
                        Intent intent = new Intent(context,
                                ReadNote.class);
                        intent.putExtra("id", journalinfo.get(0).getID());
                        intent.putExtra("titlecontent", journaldate);
                        intent.putExtra("notecontent", journalinfo.get(0).getTextcontent());
                        context.startActivity(intent);

                    }
                });


                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Only the cached copy can be shared; if it is missing, the user is asked
                        // to wait for the photo to finish loading.
                        File shareable = new File(context.getApplication().getCacheDir() + "/images/" + imageurl);
                        if (shareable.exists()) {

                            // Turns the cache file into a content URI through the app's
                            // FileProvider authority, and grants the receiving app read access,
                            // since a plain file path could not be opened by another app.
                            Uri contentUri = FileProvider.getUriForFile(context, "com.elnoto.minidiarynotes.provider", shareable);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The MIME type comes from the provider for that URI, and the file is
                            // attached as EXTRA_STREAM with an empty text extra.
                            shareIntent.setDataAndType(contentUri, context.getContentResolver().getType(contentUri));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.send)));
                        } else {
                            Toast.makeText(context, context.getString(R.string.photo_loading_wait), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Upload handler: it works only while the photo counts as not uploaded and has a
                // non-empty cached file.
                backupstatus.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View v) {
                        boolean istobeuploaded = !firebasefilenames.contains(imageurl) && firebasefilenames.size() != 0;

                        if (istobeuploaded) {
                            String uid = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("uid", "");
                            FirebaseStorage fbstorage = FirebaseStorage.getInstance();
                            StorageReference storageReference = fbstorage.getReference();
                            File photoFile = new File(context.getApplication().getCacheDir(), "images/" + imageurl);
                            // A missing or zero-length cached file means the picture has not been
                            // loaded yet, so the sync-failed message is shown and nothing is sent.
                            if (photoFile.exists() && photoFile.length() != 0) {

                                // The progress dialog cannot be cancelled; it is dismissed on both
                                // results of the upload task and in the catch block below, so it
                                // never stays on screen.
                                final ProgressDialog uploadprogress = new ProgressDialog(context);
                                uploadprogress.setMessage(context.getString(R.string.uploading) + "..!");
                                uploadprogress.setIndeterminate(true);
                                uploadprogress.setCancelable(false);
                                uploadprogress.show();

                                // Uploads to the same path that rows download from, so a later
                                // bind can load the photo from storage.
                                final StorageReference ref = storageReference.child("diary/" + uid + "/" + imageurl);
                                try {
                                    // Decodes the cached file and compresses it again as WEBP
                                    // quality 100 into memory; a decode or compress failure is
                                    // caught below and reported.
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.fromFile(new File(context.getApplication().getCacheDir(), "/images/" + imageurl)));
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                                    byte[] data = baos.toByteArray();
                                    ref.putBytes(data)

                                            .continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                                                // Turns a failed upload into a failed chain by
                                                // rethrowing its error; on success it asks for the
                                                // download URL, so the completion listener only
                                                // reports success when both steps worked.
                                                @Override
                                                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                                                    if (!task.isSuccessful()) {
                                                        throw task.getException();
                                                    } else {
                                                        return ref.getDownloadUrl();
                                                    }
                                                }
                                            }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Uri> task) {
                                            if (task.isSuccessful()) {
                                                Uri downloadUri = task.getResult();
                                                // After a successful upload, any pending-cache
                                                // record for this name is deleted, and only if one
                                                // exists.
                                                if (db.CountCache(imageurl) != 0) {
                                                    db.DeleteCache(imageurl);
                                                }
                                                // Only the dialog's icon is changed to done;
                                                // `firebasefilenames` and the row icon are not
                                                // updated here.
                                                backupstatus.setImageResource(R.drawable.ic_baseline_cloud_done_24);
                                                Toast.makeText(context, context.getString(R.string.image_safe_dialog), Toast.LENGTH_SHORT).show();
                                                uploadprogress.dismiss();
                                            } else {
                                                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                uploadprogress.dismiss();
                                            }
                                        }
                                    });
                                } catch (Exception e) {

                                    uploadprogress.dismiss();
                                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Shown when the cached file is missing or empty.
                                Toast.makeText(context, context.getString(R.string.sync_failed_dialog), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Photo is already listed remotely: a confirmation is shown, or
                            // nothing at all when the remote list is empty.
                            if (firebasefilenames.size() != 0)
                                Toast.makeText(context, context.getString(R.string.image_safe_dialog), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // Export handler: it writes the cached photo as a JPEG into Pictures/LifeDiary,
                // using a different publishing path for each Android version range.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View v) {
                        // Asks for storage read and write permissions with request code 2 and
                        // continues only if the helper reports that they are already held.
                        boolean havepermissions = PermissionUtils.requestPermission(context,
                                2,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        if (havepermissions) {
                            File savepngasjpgfile = new File(context.getApplication().getCacheDir() + "/images/" + imageurl);

                            // A missing or empty cached file means the photo is still loading, so
                            // the user gets a wait message.
                            if (savepngasjpgfile.exists() && savepngasjpgfile.length() != 0) {
                                // Drops the last four characters and appends `jpg`; for example
                                // `x.webp` becomes `x.jpg`.
                                String mydate2 = imageurl.substring(0, imageurl.length() - 4) + "jpg";
                                BitmapFactory.Options options = new BitmapFactory.Options();

                                // Decodes the cached image, which is WEBP data, so it can be
                                // written out again as JPEG.
                                Bitmap mybitmap = BitmapFactory.decodeFile(savepngasjpgfile.getAbsolutePath(), options);
                                String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();

                                File myDir1 = new File(root);
                                // The public Pictures folder and its LifeDiary subfolder are
                                // created one level at a time with `mkdir`, parent first, because
                                // `mkdir` does not create missing parents.
                                if (!myDir1.exists()) {
                                    myDir1.mkdir();
                                }
                                File myDir = new File(root + "/LifeDiary");
                                if (!myDir.exists()) {
                                    myDir.mkdir();
                                }

                                // Any earlier export with the same name is deleted first, so the
                                // new file replaces it.
                                File mediaFile = new File(myDir, mydate2);
                                if (mediaFile.exists())
                                    mediaFile.delete();
                                try {
                                    // Writes the JPEG at quality 100; errors are only printed, and
                                    // the following steps still run.
                                    FileOutputStream out = new FileOutputStream(mediaFile);
                                    mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    out.flush();
                                    out.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // API 19 to 23: asks the media scanner to index the file, opens it
                                // with a viewer using a file URI, and posts a notification that
                                // opens the same viewer.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(mediaFile);
                                    intent.setData(contentUri);
                                    context.sendBroadcast(intent);

                                    Intent intentgallery;
                                    File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LifeDiary/", mydate2);
                                    Uri photoURI = Uri.fromFile(mediaFile);
                                    intentgallery = new Intent(Intent.ACTION_VIEW);
                                    // The intent gets CLEAR_TOP and a read grant; it is reused
                                    // below for the notification's pending intent.
                                    intentgallery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intentgallery.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intentgallery.setDataAndType(photoURI, "image/*");

                                    // If no app can view images, the error is swallowed, and the
                                    // notification is still posted.
                                    try {
                                        context.startActivity(intentgallery);
                                    } catch (ActivityNotFoundException e) {

                                    }
                                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one
                                    // pending-intent slot, so every export updates its intent to
                                    // open the latest file.
                                    final PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentgallery, PendingIntent.FLAG_UPDATE_CURRENT);
                                    NotificationCompat.Builder mBuilder =
                                            new NotificationCompat.Builder(context, "life_diary");
                                    // This branch only runs on API 19 and above, so this check
                                    // always passes here and the tint colour is always set.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        mBuilder.setSmallIcon(R.drawable.ic_library_books_black_24dp);
                                        mBuilder.setColor(context.getResources().getColor(R.color.notificationbackground));
                                    } else {
                                        mBuilder.setSmallIcon(R.drawable.ic_library_books_black_24dp);
                                    }
                                    // The exported bitmap is used as the notification's large
                                    // picture.
                                    mBuilder.setLargeIcon(mybitmap);

                                    mBuilder.setContentTitle(context.getString(R.string.image_saved))
                                            .setContentIntent(pendingIntent)
                                            .setPriority(Notification.PRIORITY_DEFAULT);
                                    mBuilder.setAutoCancel(true);

                                    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                                    // Notification id 0 is fixed, so each export replaces the
                                    // previous saved-image notification.
                                    notificationManager.notify(0, mBuilder.build());


                                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                                    // Below API 19: a media-mounted broadcast for the whole
                                    // Pictures folder is sent so the gallery rescans it; no viewer
                                    // or notification follows.
                                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())));

                                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                                    //currently works from API 24
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    Uri contentUri = Uri.fromFile(mediaFile);
                                    intent.setData(contentUri);
                                    context.sendBroadcast(intent);

                                    // API 24 to 28: the `life_diary` channel is registered first,
                                    // because this range includes API 26+, where a notification
                                    // without an existing channel is not shown.
                                    createNotificationChannel(context);

                                    File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LifeDiary/", mydate2);
                                    Intent photoIntent = new Intent();
                                    photoIntent.setAction(Intent.ACTION_VIEW);
                                    // From API 24, file URIs cannot be handed to other apps, so
                                    // the viewer gets a FileProvider content URI for the exported
                                    // file; this assumes the provider is configured to serve that
                                    // public folder.
                                    photoIntent.setData(FileProvider.getUriForFile(context,
                                            "com.elnoto.minidiarynotes.provider", photoFile));
                                    photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    // Unlike the API 19–23 branch, this launch is not wrapped in a
                                    // try block, so a device with no image viewer throws
                                    // ActivityNotFoundException here.
                                    context.startActivity(photoIntent);
                                    // Same shared request code 0 and notification id 0 as in the
                                    // API 19–23 branch, so exports replace each other's intent and
                                    // notification.
                                    final PendingIntent pendingIntent = PendingIntent.getActivity(context,
                                            0, photoIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                    NotificationCompat.Builder mBuilder =
                                            new NotificationCompat.Builder(context, "life_diary");
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        mBuilder.setSmallIcon(R.drawable.ic_library_books_black_24dp);
                                        mBuilder.setColor(context.getResources().
                                                getColor(R.color.notificationbackground));
                                    } else {
                                        mBuilder.setSmallIcon(R.drawable.ic_library_books_black_24dp);
                                    }
                                    mBuilder.setLargeIcon(mybitmap);

                                    mBuilder.setContentTitle(context.getString(R.string.image_saved))
                                            .setContentIntent(pendingIntent)
                                            .setPriority(Notification.PRIORITY_DEFAULT);
                                    mBuilder.setAutoCancel(true);

                                    NotificationManagerCompat notificationManager =
                                            NotificationManagerCompat.from(context);
                                    notificationManager.notify(
                                            0, mBuilder.build());
                                } else {
                                    try {
                                        // API 29+: the image goes through MediaStore instead of a
                                        // direct file path; a failure is swallowed, and the saved
                                        // toast is shown either way.
                                        saveBitmap(context, mybitmap, Bitmap.CompressFormat.JPEG, "image/jpg", mydate2);
                                    } catch (Exception e) {

                                    }
                                    Toast.makeText(context, context.getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, context.getString(R.string.photo_loading_wait), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });


    }


    /**
     * Row count follows `images` only; `firebasefilenames` is never used for counting.
     */
    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Registers the `life_diary` channel that export notifications are posted to; on API below 26
     * it does nothing, and calling it again with the same id is allowed by the platform.
     */
    private void createNotificationChannel(Context context) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Life diary";
            String description = "Life diary reminder";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id must match the one passed to NotificationCompat.Builder in the export code,
            // or those notifications go to a channel that does not exist.
            NotificationChannel channel = new NotificationChannel("life_diary", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Writes a bitmap into the shared Pictures/LifeDiary collection through MediaStore: it first
     * creates the record, then streams the compressed image into it, and deletes the record again
     * if any step fails.
     */
    private void saveBitmap(@NonNull final Context context, @NonNull final Bitmap bitmap,
                            @NonNull final Bitmap.CompressFormat format,
                            @NonNull final String mimeType,
                            @NonNull final String displayName) throws IOException {

        // RELATIVE_PATH places the item under Pictures/LifeDiary; this column exists from API 29,
        // which is the only range that calls this method.
        final String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "LifeDiary";

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

        final ContentResolver resolver = context.getContentResolver();

        OutputStream stream = null;
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The insert creates an empty record and returns its URI; a null result is turned into
            // an IOException so the error handling below takes over.
            uri = resolver.insert(contentUri, contentValues);

            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            // The output stream for the new record; a null stream is also reported as an
            // IOException.
            stream = resolver.openOutputStream(uri);

            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            // Quality 95 is used here, unlike the quality 100 of the direct-file exports; a
            // `false` result from compress counts as a failure.
            if (bitmap.compress(format, 95, stream) == false) {
                throw new IOException("Failed to save bitmap.");
            }
        } catch (IOException e) {
            // A record inserted before the failure is deleted, so the gallery does not show an
            // empty entry.
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }

            // The original exception is rethrown after cleanup, so the caller still sees the
            // failure.
            throw e;
        } finally {
            // Runs on both success and failure, so the stream is closed whenever it was opened.
            if (stream != null) {
                stream.close();
            }
        }
    }


}
