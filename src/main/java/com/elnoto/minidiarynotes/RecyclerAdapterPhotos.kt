/*
 * Shows diary photos, named by the strings in list, as a grid of cropped thumbnails and opens a
 * full-size preview dialog when one is tapped. Each image is read from the app cache folder
 * images/ when a copy exists; otherwise it is fetched through a Firebase Storage download URL
 * under diary/<uid>/ and then written into that folder on a background thread, so later binds and
 * previews read it locally. The preview dialog and its buttons are created once per adapter and
 * reused, and photoPreview rebinds the buttons on every call so they act on the photo now shown.
 * Saving decodes the cached copy and hands it to saveMediaToStorage, while sharing sends the
 * cached file through a FileProvider URI, so both need the photo to have been cached first.
 */
package com.elnoto.minidiarynotes

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.storage.FirebaseStorage

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executors

/**
 * Adapter over image names; each entry is both the cache file name and the last path segment of
 * the storage object.
 */
class RecyclerAdapterPhotos(val activity: Activity, val context: Context, val list:ArrayList<String>):RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    val prefs:SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * The user id decides the remote folder; a missing key gives an empty string, which disables
     * remote loading below.
     */
    val uid:String? = prefs.getString("uid","")
    val inflater = activity.layoutInflater
    /**
     * The preview layout is inflated once when the adapter is built; all the dialog views below
     * come from this single instance and are shared by every preview.
     */
    val layout = inflater.inflate(R.layout.dialogbox_photo_preview, null)
    val dialog_imageview = layout.findViewById<ImageView>(R.id.dialog_imageview)
    val previousbutton = layout.findViewById<ImageView>(R.id.previousbutton)
    val nextbutton = layout.findViewById<ImageView>(R.id.nextbutton)
    val saveimage = layout.findViewById<MaterialButton>(R.id.saveimage)
    val shareimage = layout.findViewById<MaterialButton>(R.id.shareimage)
    val readjournal = layout.findViewById<MaterialButton>(R.id.readjournal)
    val linholder = layout.findViewById<LinearLayout>(R.id.linholder)
    /**
     * A single dialog wraps the shared layout; photoPreview shows it and the navigation listeners
     * cancel it before reopening with another index.
     */
    var alertDio: AlertDialog? = MaterialAlertDialogBuilder(context).setView(layout).setCancelable(true).create()

    init {
        readjournal.visibility=View.GONE
    }


    /**
     * Holds the card that receives taps and the image view that receives the thumbnail.
     */
    class ItemHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val photocard:CardView = ItemView.findViewById(R.id.photocard)
        val photo:ImageView = ItemView.findViewById(R.id.photo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent,false))
    }

    /**
     * Binds one thumbnail from the local cache or, failing that, from remote storage, and wires
     * the card to open the preview at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holderItem = holder as ItemHolder
        val imageurl = list[position]
        // Tags the view with the name it should show, so a late remote result can be dropped if
        // the holder has since been rebound to another photo.
        holderItem.photo.setTag(R.id.photo, imageurl)

        // A zero-length cache file counts as absent, so an empty file left by a failed write is
        // loaded again from remote storage.
        if(File("${activity.application.cacheDir}/images/$imageurl").exists() && File("${activity.application.cacheDir}/images/$imageurl").length()!=0L)
        {
            Glide.with(context.applicationContext)
                .load(Uri.fromFile(File(activity.application.cacheDir,"/images/$imageurl")))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holderItem.photo)
        }
        else
        {
            // Without a user id nothing is loaded, and the view keeps whatever it showed before.
            if(!uid.isNullOrBlank())
            {
                val storageRef = FirebaseStorage.getInstance().reference
                val pathReference = storageRef.child("diary/$uid/$imageurl") // images are stored under diary/<uid>/ in Firebase Storage
                pathReference.downloadUrl.addOnSuccessListener { uri:Uri? ->
                    Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(uri)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                try {
                                    // Only draws the bitmap if the tag still equals this name; the
                                    // cache write below runs either way.
                                    if(holderItem.photo.getTag(R.id.photo) == imageurl)
                                        holderItem.photo.setImageBitmap(resource)
                                    // A new single-thread executor per image moves the compress
                                    // and file write off the main thread; it is shut down after
                                    // its one task.
                                    val executor = Executors.newSingleThreadExecutor()
                                    val handler = Handler(Looper.getMainLooper())
                                    executor.execute {
                                        try {
                                            val directory = File(activity.application.cacheDir, "images")
                                            directory.mkdirs()
                                            // The file keeps the list entry as its name, whatever
                                            // format it is written in, so later lookups match on
                                            // the name alone.
                                            val filepath = FileOutputStream(directory.toString() + "/" + imageurl)
                                            // From Android R the copy is stored as lossy WebP at
                                            // quality 70; older versions store PNG, for which the
                                            // quality value is ignored.
                                            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R)
                                                resource.compress(Bitmap.CompressFormat.WEBP_LOSSY, 70, filepath)
                                            else
                                                resource.compress(Bitmap.CompressFormat.PNG, 70, filepath)
                                            filepath.close()
                                        }
                                        catch (_: Exception)
                                        { }
                                        executor.shutdown()
                                        handler.post {

                                        }
                                    }
                                }
                                catch (_: java.lang.Exception){}
                            }
                            // Nothing is released here, since the bitmap is handed to the view
                            // directly rather than held by this target.
                            override fun onLoadCleared(placeholder: Drawable?) { }
                        })
                }
            }
        }

        // The listener captures this bind's position, so the preview opens at the photo the holder
        // currently shows.
        holderItem.photocard.setOnClickListener {
            photoPreview(position)
        }
    }

    override fun getItemCount(): Int
    {
        return list.size
    }


    /**
     * Shows the shared dialog for list[index], loads the image into it and rebinds every dialog
     * button for this index; index must be within the list.
     */
    fun photoPreview(index: Int)
    {
        // Clears the previous photo and records the index, so a slower remote load for an earlier
        // index does not overwrite this one.
        dialog_imageview.setImageDrawable(null)
        dialog_imageview.setTag(R.id.dialog_imageview, index)
        alertDio?.window!!.setDimAmount(0.85f)
        alertDio?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDio!!.show()

        // Unlike the thumbnail path, only existence is checked here, so an existing empty cache
        // file is handed to Glide as is.
        if(File("${activity.application.cacheDir}/images/${list[index]}").exists())
        {
            Glide.with(context.applicationContext)
                .load(Uri.fromFile(File(activity.application.cacheDir,"/images/${list[index]}")))
                .transition(DrawableTransitionOptions.withCrossFade())
                .fitCenter()
                .into(dialog_imageview)
        }
        else
        {
            // Besides blank values, the literal text "null" is treated as no user id.
            if(!uid.isNullOrBlank() && uid != "null" )
            {
                val storageRef = FirebaseStorage.getInstance().reference
                val pathReference = storageRef.child("diary/$uid/${list[index]}") // images are stored under diary/<uid>/ in Firebase Storage
                pathReference.downloadUrl.addOnSuccessListener { uri: Uri? ->
                    Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(uri)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
                                try {
                                    // The tag comparison is by index, so a result arriving after
                                    // the user has moved on is not drawn, though it is still
                                    // cached.
                                    if(dialog_imageview.getTag(R.id.dialog_imageview) == index)
                                        dialog_imageview.setImageBitmap(resource)
                                    val executor = Executors.newSingleThreadExecutor()
                                    val handler = Handler(Looper.getMainLooper())
                                    executor.execute {
                                        try {
                                            val directory = File(activity.application.cacheDir, "images")
                                            directory.mkdirs()
                                            // The cache file name comes from list[index] when the
                                            // write runs.
                                            val filepath = FileOutputStream(directory.toString() + "/" + list[index])
                                            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.R)
                                                resource.compress(Bitmap.CompressFormat.WEBP_LOSSY, 70, filepath)
                                            else
                                                resource.compress(Bitmap.CompressFormat.PNG, 70, filepath)
                                            filepath.close()
                                        }
                                        catch (_: Exception)
                                        { }
                                        executor.shutdown()
                                        handler.post {

                                        }
                                    }
                                }
                                catch (_: java.lang.Exception){}
                            }
                            override fun onLoadCleared(placeholder: Drawable?) { }
                        })
                }
            }
        }

        // With three photos, index 0 hides previous and shows next, index 1 shows both, and index
        // 2 hides next; with one photo both buttons are left as they already are.
        if(list.size>1)
        {
            if(index == 0)
                previousbutton.visibility = View.GONE
            else
                previousbutton.visibility = View.VISIBLE
            if(index == list.size-1)
                nextbutton.visibility = View.GONE
            else
                nextbutton.visibility = View.VISIBLE
        }

        // Next closes the dialog and reopens it one step on; the bounds check keeps it from
        // passing the last photo.
        nextbutton.setOnClickListener {
            alertDio!!.cancel()
            if(index<list.size-1)
                photoPreview(index+1)
        }
        previousbutton.setOnClickListener {
            alertDio!!.cancel()
            if(index!=0)
                photoPreview(index-1)
        }
        // Tapping the area around the photo closes the preview.
        linholder.setOnClickListener {
            alertDio!!.cancel()
        }
        // Tapping the photo toggles the arrows; a hidden arrow only comes back if there is a photo
        // on that side, so at index 0 of 3 next toggles while previous stays hidden.
        dialog_imageview.setOnClickListener {
            if(nextbutton.visibility==View.VISIBLE)
                nextbutton.visibility=View.GONE
            else if(index != list.size-1)
                nextbutton.visibility=View.VISIBLE
            if(previousbutton.visibility==View.VISIBLE)
                previousbutton.visibility=View.GONE
            else if(index != 0)
                previousbutton.visibility = View.VISIBLE
        }
        // Saving needs the cached copy; if it is missing the user is asked to wait for the photo
        // to load.
        saveimage.setOnClickListener {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            {
                // On Android 13 and up the media-images permission gates the save; nothing happens
                // when requestPermission returns false.
                val permission = PermissionUtils.requestPermission(activity, 2, Manifest.permission.READ_MEDIA_IMAGES)
                if (permission)
                {
                    if (File("${activity.application.cacheDir}/images/${list[index]}").exists())
                    {
                        // ImageDecoder is used from API 28; older versions fall back to
                        // MediaStore.Images.Media.getBitmap on the same file URI.
                        val bitmap: Bitmap? = if (Build.VERSION.SDK_INT >= 28) {
                            val source = ImageDecoder.createSource(activity.contentResolver, Uri.fromFile(File(activity.application.cacheDir,"/images/${list[index]}")))
                            ImageDecoder.decodeBitmap(source)
                        } else {
                            MediaStore.Images.Media.getBitmap(activity.contentResolver, Uri.fromFile(File(activity.application.cacheDir,"/images/${list[index]}")))
                        }
                        if (bitmap != null)
                            saveMediaToStorage(bitmap)
                    }
                    else
                        Toast.makeText(context,context.getString(R.string.photo_loading_wait),Toast.LENGTH_SHORT).show()
                }
            }
            else
            {
                // Before Android 13 both legacy external storage permissions are requested
                // together.
                val permission = PermissionUtils.requestPermission(activity, 2, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (permission)
                {
                    if (File("${activity.application.cacheDir}/images/${list[index]}").exists())
                    {
                        val bitmap: Bitmap? = if (Build.VERSION.SDK_INT >= 28)
                        {
                            val source = ImageDecoder.createSource(activity.contentResolver, Uri.fromFile(File(activity.application.cacheDir,"/images/${list[index]}")))
                            ImageDecoder.decodeBitmap(source)
                        } else {
                            MediaStore.Images.Media.getBitmap(activity.contentResolver, Uri.fromFile(File(activity.application.cacheDir,"/images/${list[index]}")))
                        }
                        if (bitmap != null)
                            saveMediaToStorage(bitmap)
                    }
                    else
                        Toast.makeText(context,context.getString(R.string.photo_loading_wait),Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Sharing sends the cached file itself, so like thumbnails it needs a non-empty copy to
        // exist.
        shareimage.setOnClickListener {
            val file = File("${activity.application.cacheDir}/images/${list[index]}")
            if(file.exists() && file.length()!=0L)
            {
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(context, "com.elnoto.minidiarynotes.provider", file)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, "")
                // Grants read access on the content URI to whichever app the user picks from the
                // chooser.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The MIME type comes from the provider's lookup for the file, not from the list
                // entry.
                intent.setDataAndType(uri, context.contentResolver.getType(uri))
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.send)))
            }
            else
                Toast.makeText(context,context.getString(R.string.photo_loading_wait),Toast.LENGTH_SHORT).show()
        }

    }
    /**
     * Writes the bitmap to the public Pictures collection as a JPEG named after the current time
     * in milliseconds.
     */
    @Throws(FileNotFoundException::class)
    fun saveMediaToStorage(bitmap: Bitmap)
    {
        var imageOutStream: OutputStream? = null
        val filename = "${System.currentTimeMillis()}.jpg"
        // From Android Q the image is inserted through MediaStore with a relative path under
        // Pictures; older versions write straight into the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                // If the insert returns no URI, the stream stays null and nothing is written or
                // announced.
                imageOutStream = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, filename)
            imageOutStream = FileOutputStream(image)
        }

        // The stream is closed by use after compressing, and the saved toast appears only when a
        // stream was opened.
        imageOutStream?.use {
            // Quality 100 keeps the JPEG at the highest setting, however the cached copy was
            // compressed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            Toast.makeText(activity,context.getString(R.string.saved_to_gallery),Toast.LENGTH_SHORT).show()
        }

    }
}
