/*
 * Binds diary photos, named by the strings in a list, into RecyclerView items. Each photo loads
 * from a folder in the app's cache when present; otherwise a Firebase Storage download URL is
 * resolved under a per-user path, and the fetched bitmap is written back to that folder as WEBP.
 * Tapping a photo opens a dimmed preview dialog that follows the same cache-or-download path and
 * offers share and save buttons. Both buttons read only the cached file, so an absent or
 * zero-length file gives a "please wait" toast. Saving takes a different route per Android
 * version: a direct file write with media scan and notification below API 29, and a MediaStore
 * insert through saveBitmap from API 29 on.
 */
package com.elnoto.minidiarynotes;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * The adapter keeps no per-item state of its own. Every binding and click rebuilds the cache path
 * from the item's name, so the cache folder is the only state shared between list items, the
 * preview dialog, and the share and save actions.
 */
public class ImagesReadRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewHolder>{

    private RecyclerView recyclerview;
    /**
     * Kept as an Activity because the click handler needs its layout inflater, dialogs and
     * startActivity, and the cache directory comes from its Application.
     */
    private Activity context;
    /**
     * Item names serve both as cache file names under the cache's images folder and as the last
     * segment of the storage path. RecyclerView positions index straight into this list, so a
     * caller that changes it must notify the adapter.
     */
    private List<String> images;
    DatabaseHandler  db;



    /**
     * The caller's list is stored by reference, so later changes the caller makes to it are what
     * getItemCount and binding see.
     */
    public ImagesReadRecyclerViewAdapter(Activity context, List<String> images, RecyclerView recyclerview) {
        this.images = images;
        this.context = context;
        this.recyclerview = recyclerview;
        db = new DatabaseHandler(context);



    }

    @Override
    public ImageRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View photo = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, null);
        ImageRecyclerViewHolder viewholder = new ImageRecyclerViewHolder(photo);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final ImageRecyclerViewHolder holder, int position) {
        // Final so the asynchronous download and click callbacks below capture the name this
        // holder was bound with, which may differ from the holder's item by the time they run.
        final String imageurl = images.get(position);



            // The cache file is named exactly by the item string: item "a1.webp" maps to
            // <cacheDir>/images/a1.webp. Glide's own disk cache is turned off because this folder
            // already serves as the cache.
            if (new File(context.getApplication().getCacheDir()+"/images/"+imageurl).exists()){
                Glide.with(context.getApplicationContext())
                        .load(Uri.fromFile(new File(context.getApplication().getCacheDir(),"/images/"+imageurl)))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE))
                        .into(holder.img);
            }else {

                // A recycled holder may still show, or be loading, the previous item's picture, so
                // its pending request is cleared and the view emptied before the slower network
                // path starts.
                Glide.with(context.getApplicationContext()).clear(holder.img);
                holder.img.setImageDrawable(null);
                // The id stored under "uid" in the private "pref" preferences builds the remote
                // path diary/<uid>/<name>.
                SharedPreferences prefs =context.getSharedPreferences("pref",Context.MODE_PRIVATE);
                String uid = prefs.getString("uid","");

                StorageReference storageRef = FirebaseStorage.getInstance().getReference();

                storageRef.child("diary/"+uid+"/"+imageurl).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {


                        // Loading into a SimpleTarget instead of the ImageView means Glide does
                        // not tie the result to the view, so the code below must check for itself
                        // whether the holder still shows this item.
                        Glide.with(context.getApplicationContext())
                                .asBitmap()
                                .load(uri)
                                .apply(new RequestOptions()
                                        .centerCrop()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                        // The holder may have been rebound while the download ran.
                                        // The bitmap is shown only if the current adapter position
                                        // is valid, in range and still names the same item. For
                                        // example, if the holder now sits at position 7 with a
                                        // different name, the picture is not shown but is still
                                        // cached below.
                                        int pos = holder.getAdapterPosition();
                                        if (pos != RecyclerView.NO_POSITION && pos < images.size() && imageurl.equals(images.get(pos))) {
                                            holder.img.setImageBitmap(resource);
                                        }

                                         try{
                                             File folder = new File(context.getApplication().getCacheDir(),"images");
                                             folder.mkdirs();
                                             // Opening the stream creates the file before any
                                             // bytes are written, so the file exists with length
                                             // zero while compression runs. The share and save
                                             // handlers treat that zero length as still loading.
                                             FileOutputStream out = new FileOutputStream(folder+"/"+imageurl);
                                             // WEBP at quality 100; compress returns false rather
                                             // than throwing when it cannot encode.
                                             boolean written = resource.compress(Bitmap.CompressFormat.WEBP,100,out);

                                             out.close();
                                             // Turning a false result into an exception sends it
                                             // to the catch, which removes the partial file so a
                                             // later bind downloads it again instead of using a
                                             // broken cache entry.
                                             if (!written) throw new IOException("Failed to write cached image.");

                                         }catch(Exception e){
                                             // Also reached if the folder could not be created or
                                             // the stream failed to open; deleting a file that was
                                             // never created just returns false.
                                             new File(context.getApplication().getCacheDir(),"images/"+imageurl).delete();
                                         }
                                    }
                                });
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // On failure nothing changes, and the item stays empty.
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                    }
                });






            }




        // The listener is set on every bind, replacing the one from the holder's previous item, so
        // it always captures the current name.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View mView = context.getLayoutInflater().inflate(R.layout.image_preview, null);
                final ImageView dialog_imageview = (ImageView) mView.findViewById(R.id.dialog_imageview);
                Button save = (Button) mView.findViewById(R.id.saveimage);
                Button share = (Button) mView.findViewById(R.id.shareimage);
                LinearLayout layout = (LinearLayout) mView.findViewById(R.id.linholder);
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(mView).setCancelable(true);

                // show() builds and displays the dialog in one call, and the window changes below
                // are applied after it is shown.
                final AlertDialog alertDio = builder.show();
                // Dims the activity behind to 0.85 and removes the dialog's own background so only
                // the preview layout is visible.
                alertDio.getWindow().setDimAmount((float) 0.85);
                alertDio.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Same cache-or-download logic as binding, but fitCenter shows the whole photo
                // instead of cropping it.
                if (new File(context.getApplication().getCacheDir()+"/images/"+imageurl).exists()){
                    Glide.with(context.getApplicationContext())
                            .load(Uri.fromFile(new File(context.getApplication().getCacheDir(),"/images/"+imageurl)))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(new RequestOptions()
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(dialog_imageview);
                }else {

                    SharedPreferences prefs =context.getSharedPreferences("pref",Context.MODE_PRIVATE);
                    String uid = prefs.getString("uid","");

                    StorageReference storageRef = FirebaseStorage.getInstance().getReference();

                    storageRef.child("diary/"+uid+"/"+imageurl).getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                        @Override
                        public void onSuccess(Uri uri) {


                            Glide.with(context.getApplicationContext())
                                    .asBitmap()
                                    .load(uri)
                                    .apply(new RequestOptions()
                                            .fitCenter()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                            // No position check here: this dialog view belongs to
                                            // this click alone, so the bitmap is always applied,
                                            // even if the dialog has since been closed.
                                            dialog_imageview.setImageBitmap(resource);

                                            try{
                                                File folder = new File(context.getApplication().getCacheDir(),"images");
                                                folder.mkdirs();
                                                // Also fills the cache, so a photo first opened in
                                                // the dialog is later shown from cache in the list
                                                // and becomes shareable.
                                                FileOutputStream out = new FileOutputStream(folder+"/"+imageurl);
                                                boolean written = resource.compress(Bitmap.CompressFormat.WEBP,100,out);

                                                out.close();
                                                if (!written) throw new IOException("Failed to write cached image.");

                                            }catch(Exception e){
                                                new File(context.getApplication().getCacheDir(),"images/"+imageurl).delete();
                                            }
                                        }
                                    });



                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                        }
                    });





                }


                // Tapping the surrounding layout closes the dialog.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDio.cancel();
                    }
                });
                // An empty listener makes the photo clickable, so a tap on it is consumed and does
                // nothing instead of passing to an enclosing view such as the dismissing layout.
                dialog_imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Sharing uses only the cached copy; nothing is downloaded here.
                        File imagePath = new File(context.getApplication().getCacheDir()+"/images/", imageurl);

                        if (imagePath.exists()){
                            // A zero-length file is one a download callback is still writing, so
                            // the user is asked to wait.
                            if (imagePath.length()==0){
                                Toast.makeText(context,  context.getString(R.string.photo_loading_wait), Toast.LENGTH_SHORT).show();
                            }else {
                                // FileProvider turns the private cache file into a content Uri.
                                // The authority must match a provider declared for the app, and
                                // getUriForFile throws IllegalArgumentException if the file is not
                                // under one of that provider's configured paths.
                                Uri uri = FileProvider.getUriForFile(context, "com.elnoto.minidiarynotes.provider", imagePath);

                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "");
                                // The read grant lets the receiving app open the content Uri,
                                // which it could not do with a path into app-private cache.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // The provider derives the MIME type from the file extension.
                                String type = context.getContentResolver().getType(uri);
                                shareIntent.setDataAndType(uri, type);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                context.startActivity(Intent.createChooser(shareIntent,  context.getString(R.string.send)));
                            }

                        }else {
                            Toast.makeText(context, context.getString(R.string.photo_loading_wait), Toast.LENGTH_SHORT).show();
                        }

                    }
                });


                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Everything below runs only when this call returns true; request code 2
                        // is passed along with the two storage permissions.
                        if (PermissionUtils.requestPermission(
                                context,
                                2,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )){
                            File f = new File(context.getApplication().getCacheDir()+"/images/", imageurl);
                            if (f.exists()) {
                                if (f.length()==0){
                                    Toast.makeText(context,  context.getString(R.string.photo_loading_wait), Toast.LENGTH_SHORT).show();
                                }else {

                                    // Replaces the last four characters with "jpg": "a1.webp"
                                    // becomes "a1." plus "jpg", that is "a1.jpg", while "a1.png"
                                    // becomes "a1jpg". A name shorter than four characters makes
                                    // substring throw.
                                    String Fileimgurl = imageurl.substring(0,imageurl.length()-4)+"jpg";
                                    Bitmap bitmap;
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // Decodes the cached WEBP back into a bitmap so it can be
                                    // re-encoded as JPEG.
                                    bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);



                                    String root = Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_PICTURES).toString();
                                    File myDir = new File(root);
                                    // mkdir creates only the last level, so Pictures is made first
                                    // and LifeDiary inside it second.
                                    if (!myDir.exists())
                                    myDir.mkdir();
                                    myDir = new File( root + "/LifeDiary");
                                    if (!myDir.exists())
                                        myDir.mkdir();
                                    File file = new File (myDir, Fileimgurl);
                                    // An earlier save with the same name is removed so the new
                                    // JPEG replaces it.
                                    if (file.exists ())
                                        file.delete ();
                                    FileOutputStream out = null;
                                    try {
                                        out = new FileOutputStream(file);
                                        // JPEG at quality 100, with a false result turned into an
                                        // exception. If decoding returned null, this call throws
                                        // and the same catch handles it.
                                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out))
                                            throw new IOException("Failed to save bitmap.");
                                        out.flush();
                                        out.close();


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (out != null) {
                                            try { out.close(); } catch (IOException ignored) { }
                                        }
                                        // Below API 29 a failed write ends the handler with no
                                        // scan or notification. On API 29 and later it carries on,
                                        // because that branch writes through MediaStore and does
                                        // not use this file.
                                        if (Build.VERSION.SDK_INT < 29) return;
                                    }


                                    // API 19 to 23: announce the new file to the media scanner,
                                    // open it in a viewer through a file Uri, and post a
                                    // notification that reopens it.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(file);
                                        intent.setData(contentUri);
                                        context.sendBroadcast(intent);
                                        File notifi = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                                + "/LifeDiary/" , Fileimgurl);
                                        Uri uri1 = Uri.fromFile(file);

                                        Intent openImageIntent = new Intent(Intent.ACTION_VIEW);
                                        openImageIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        openImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        openImageIntent.setDataAndType(uri1, "image/*");
                                        // If no app can view images, the failure is ignored and
                                        // the notification is still posted.
                                        try {
                                            context.startActivity(openImageIntent);
                                        } catch (ActivityNotFoundException e) {
                                        }
                                        // Request code 0 with FLAG_UPDATE_CURRENT reuses one
                                        // pending intent and updates it with this save's file.
                                        PendingIntent pending = PendingIntent.getActivity(context, 0, openImageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        // The "life_diary" channel id is ignored before API 26, so
                                        // this branch creates no channel.
                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "life_diary" );
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            builder.setSmallIcon(R.drawable.ic_library_books_black_24dp);
                                            builder.setColor(context.getResources().getColor(R.color.notificationbackground));
                                        } else builder.setSmallIcon(R.drawable.ic_library_books_black_24dp);

                                        // The saved photo itself becomes the notification's large
                                        // icon.
                                        builder.setLargeIcon(bitmap);
                                        builder.setContentTitle(context.getString(R.string.image_saved)).setContentIntent(pending).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                                        builder.setAutoCancel(true);
                                        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
                                        // Notification id 0 is fixed, so each save replaces the
                                        // previous save notification instead of adding another.
                                        mNotificationManager.notify(0, builder.build());


                                    } else if( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                                        // Below API 19 the whole Pictures folder is announced with
                                        // a media-mounted broadcast instead of a per-file scan. No
                                        // viewer or notification follows.
                                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())));

                                    }else if (Build.VERSION.SDK_INT < 29)  {

                                        // API 24 to 28: file Uris can no longer be handed to other
                                        // apps, so the viewer intent uses a FileProvider content
                                        // Uri for the same file. The channel is created first so
                                        // the notification can post on API 26 and later.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri contentUri = Uri.fromFile(file);
                                        intent.setData(contentUri);
                                        context.sendBroadcast(intent);


                                        createNotificationChannel(context);
                                        File notifi = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                                                + "/LifeDiary/" , Fileimgurl);

                                        Intent openImageIntent = new Intent();
                                        openImageIntent.setAction(android.content.Intent.ACTION_VIEW);
                                        openImageIntent.setData(FileProvider.getUriForFile(context, "com.elnoto.minidiarynotes.provider", notifi));
                                        openImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // Only the Uri is set here, with no MIME type; the
                                        // receiving app resolves the type through the provider.
                                        context.startActivity(openImageIntent);
                                        PendingIntent pending = PendingIntent.getActivity(context, 0, openImageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "life_diary" );
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            builder.setSmallIcon(R.drawable.ic_library_books_black_24dp);
                                            builder.setColor(context.getResources().getColor(R.color.notificationbackground));
                                        } else builder.setSmallIcon(R.drawable.ic_library_books_black_24dp);

                                        builder.setLargeIcon(bitmap);
                                        builder.setContentTitle(context.getString(R.string.image_saved)).setContentIntent(pending).setPriority(NotificationCompat.PRIORITY_DEFAULT);
                                        builder.setAutoCancel(true);
                                        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
                                        mNotificationManager.notify(0, builder.build());

                                    } else {
                                        // API 29 and later: the photo is written through
                                        // MediaStore into Pictures/LifeDiary. Any failure is
                                        // swallowed, so the toast appears only on success.
                                        try{
                                            saveBitmap(context,bitmap,Bitmap.CompressFormat.JPEG,"image/jpg",Fileimgurl );
                                            Toast.makeText(context,"Image saved to gallery!",Toast.LENGTH_SHORT).show();
                                        }catch (Exception e){
                                        }
                                    }


                                }
                            }else {
                                Toast.makeText(context,  context.getString(R.string.photo_loading_wait), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });
            }
        });


    }


    /**
     * The count follows the shared list's current size.
     */
    @Override
    public int getItemCount() {
        return images.size();
    }


    /**
     * Registering a channel whose id already exists only updates its name and description, so
     * calling this on every save adds no duplicates. The id "life_diary" matches the one the
     * notification builders use.
     */
    private void createNotificationChannel( Context context) {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Life diary";
            String description = "Life diary reminder";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("life_diary", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }




    /**
     * Inserts a MediaStore image row for Pictures/LifeDiary and streams the bitmap into it at
     * quality 95. On an IOException it deletes the row and rethrows, so no empty gallery entry
     * remains, and the stream is closed either way. RELATIVE_PATH exists from API 29, which
     * matches the caller's branch.
     */
    private void saveBitmap(
            Context context,
            Bitmap bitmap,
            Bitmap.CompressFormat format,
            String mimeType,
            String displayName
    ) throws IOException {
        OutputStream outputStream = null;
        String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "LifeDiary";

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            uri = resolver.insert(contentUri, contentValues);

            // insert returns null when the provider cannot create the row.
            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }

            outputStream = resolver.openOutputStream(uri);

            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }

            if (bitmap.compress(format, 95, outputStream) == false) {
                throw new IOException("Failed to save bitmap.");
            }
        } catch (IOException e) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }

            // Rethrown after cleanup so the caller sees the failure. Only IOException is caught
            // here, so other exceptions skip the row deletion.
            throw e;
        } finally {
            // Closing in finally also flushes the written bytes on success.
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }


}
