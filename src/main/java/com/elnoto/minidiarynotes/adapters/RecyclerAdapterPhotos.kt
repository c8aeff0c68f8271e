/*
 * Shows a list of photo names as thumbnails and opens one reused preview dialog for a single photo
 * at a time. Each name is first looked up as a file under cacheDir/images. If that file is
 * missing, a download URL is fetched from Firebase Storage under diary/<uid>/<name>, the bitmap is
 * loaded with Glide, and cacheCopy writes it to the cache so later binds, previews, saves and
 * shares read the local file. The dialog, its buttons and previewPosition are shared adapter
 * state, and photoPreview reassigns every listener each time it runs. Saving to the gallery and
 * sharing both read only the cached file.
 */
package com.elnoto.minidiarynotes.adapters

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.button.MaterialButton
import com.google.firebase.storage.FirebaseStorage
import com.elnoto.minidiarynotes.R
import com.telriro.permissions.MultiplePermissionsRequester
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.image.PermissionDeniedHandler
import permissions.PermissionGrantedHandler
import app.image.PermissionRationaleHandler
import permissions.PermissionResultHandler
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class RecyclerAdapterPhotos(
    val activity: AppCompatActivity,
    val context: Context,
    val list: ArrayList<String>,
    val storagePermissionsRequester: MultiplePermissionsRequester
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds one row_picitem row: the card takes the click that opens the preview, and the image
     * view shows the thumbnail.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val photocard: CardView = ItemView.findViewById<View>(R.id.photocard) as CardView
        val photo: ImageView = ItemView.findViewById<View>(R.id.photo) as ImageView
    }

    /**
     * The uid is read once, when the adapter is built; an empty default makes both bind and
     * preview skip the storage lookup.
     */
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    val uid: String? = prefs.getString("uid", "")
    val inflater: LayoutInflater = activity.layoutInflater
    /**
     * Inflated once with no parent, so every preview reuses these same views and only their
     * content and listeners change between photos.
     */
    val layout: View = inflater.inflate(R.layout.bottom_picpreview, null)
    val dialog_imageview: ImageView = layout.findViewById(R.id.dialog_imageview)
    val previousbutton: ImageView = layout.findViewById(R.id.previousbutton)
    val nextbutton: ImageView = layout.findViewById(R.id.nextbutton)
    val saveimage: MaterialButton = layout.findViewById(R.id.saveimage)
    val shareimage: MaterialButton = layout.findViewById(R.id.shareimage)
    val linholder: LinearLayout = layout.findViewById(R.id.linholder)
    /**
     * Set in init, so it is non-null after construction, which the later !! uses rely on.
     */
    var alertDio: AlertDialog? = null
    /**
     * Index of the photo the dialog was last opened for, or -1 before any preview. For example,
     * open index 2, then tap next to reach 3 before 2's download finishes: previewPosition is 3,
     * so 2's bitmap is only cached, not shown.
     */
    private var previewPosition = -1

    init {
        val b = MaterialAlertDialogBuilder(context, 0)
        b.setView(layout)
        b.setCancelable(true)
        alertDio = b.create()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_picitem, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemholder: ViewHolder = holder as ViewHolder
        val imageurl: String = list[position]
        // The list entry is both the cache file name and the last storage path segment, so this
        // existence check decides between the local and remote paths.
        val imageFile = File("${activity.application.cacheDir}/images/$imageurl")
        if (imageFile.exists()) {
            Glide.with(context.applicationContext)
                .load(Uri.fromFile(File(activity.application.cacheDir, "/images/$imageurl")))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(itemholder.photo)
        } else {
            // Clearing cancels any pending Glide load on this recycled view and blanks it, so a
            // previous row's photo does not stay visible while the URL is fetched.
            Glide.with(context.applicationContext).clear(itemholder.photo)
            itemholder.photo.setImageDrawable(null)
            if (uid != null && !uid.isBlank()) {
                FirebaseStorage.getInstance().reference
                    .child("diary/$uid/$imageurl").downloadUrl
                    .addOnSuccessListener { uri -> loadThumbnail(this, itemholder, imageurl, uri) }
            }
        }
        // The click captures the bind-time position, and that index is what photoPreview receives.
        itemholder.photocard.setOnClickListener {
            photoPreview(position)
        }
    }

    fun photoPreview(position: Int) {
        // Blanked first so the previously previewed photo does not appear while the new one loads.
        dialog_imageview.setImageDrawable(null)
        previewPosition = position
        // The dialog is attached to the activity's window, so it is shown only while the activity
        // is neither finishing nor destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            // A 0.85 dim darkens the screen behind the dialog, and the transparent window
            // background leaves only the layout's own drawing visible.
            alertDio?.window!!.setDimAmount(0.85f)
            alertDio?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            alertDio!!.show()
            val imageFile = File("${activity.application.cacheDir}/images/${list[position]}")
            if (imageFile.exists()) {
                Glide.with(context.applicationContext)
                    .load(Uri.fromFile(File(activity.application.cacheDir, "/images/${list[position]}")))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .fitCenter()
                    .into(dialog_imageview)
            } else {
                // Besides blank values, the literal text "null" is also treated as no user, and no
                // download is attempted.
                if (uid != null && !uid.isBlank() && uid != "null") {
                    FirebaseStorage.getInstance().reference
                        .child("diary/$uid/${list[position]}").downloadUrl
                        .addOnSuccessListener { uri ->
                            Glide.with(context.applicationContext)
                                .asBitmap()
                                .load(uri)
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(object : CustomTarget<android.graphics.Bitmap>() {
                                    override fun onResourceReady(
                                        resource: android.graphics.Bitmap,
                                        transition: Transition<in android.graphics.Bitmap>?
                                    ) {
                                        try {
                                            // Shows the bitmap only if the user has not moved to
                                            // another photo meanwhile, but still caches it either
                                            // way.
                                            if (previewPosition == position) dialog_imageview.setImageBitmap(resource)
                                            cacheCopy(this@RecyclerAdapterPhotos, list[position], resource)
                                        } catch (ignored: Exception) {
                                        }
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                        }
                }
            }
            // Arrows are hidden at the ends: with 5 photos, index 0 hides previous and index 4
            // hides next, and any middle index shows both.
            if (list.size > 1) {
                if (position == 0) previousbutton.visibility =
                    View.GONE else previousbutton.visibility = View.VISIBLE
                if (position == list.size - 1) nextbutton.visibility =
                    View.GONE else nextbutton.visibility = View.VISIBLE
            }
            // The dialog is cancelled and reopened through photoPreview at the neighbouring index,
            // which rebinds every listener with the new position.
            nextbutton.setOnClickListener {
                alertDio!!.cancel()
                if (position < list.size - 1) {
                    photoPreview(position + 1)
                }
            }
            previousbutton.setOnClickListener {
                alertDio!!.cancel()
                if (position != 0) {
                    photoPreview(position - 1)
                }
            }
            linholder.setOnClickListener { alertDio!!.cancel() }
            // Tapping the photo toggles the arrows, but never reveals an arrow that would lead
            // past either end of the list.
            dialog_imageview.setOnClickListener {
                if (nextbutton.visibility == View.VISIBLE) nextbutton.visibility =
                    View.GONE else {
                    if (position != list.size - 1) nextbutton.visibility =
                        View.VISIBLE
                }
                if (previousbutton.visibility == View.VISIBLE) previousbutton.visibility =
                    View.GONE else {
                    if (position != 0) previousbutton.visibility = View.VISIBLE
                }
            }
            saveimage.setOnClickListener {
                val ok = {
                    saveBitmap(position)
                }
                val onDenied = {}

                // The handlers are set again on every click, then h is called; the grant handler
                // wraps ok, which saves the photo at the captured position, and the result handler
                // wraps an empty lambda.
                storagePermissionsRequester.q(PermissionGrantedHandler(0, ok))
                storagePermissionsRequester.p(PermissionResultHandler(onDenied))
                storagePermissionsRequester.s(PermissionRationaleHandler(activity, 0))
                storagePermissionsRequester.r(PermissionDeniedHandler(activity))
                storagePermissionsRequester.h()
            }
            shareimage.setOnClickListener {
                val imageFile =
                    File("${activity.application.cacheDir}/images/${list[position]}")
                // Only a non-empty cached file is shared; it is exposed through the FileProvider
                // authority, which must match a provider declared for the app whose paths cover
                // cacheDir/images.
                if (imageFile.exists() && imageFile.length() != 0L) {
                    val uri = FileProvider.getUriForFile(
                        context,
                        "com.elnoto.minidiarynotes.provider",
                        imageFile
                    )
                    val shareIntent = Intent()
                    shareIntent.action = Intent.ACTION_SEND
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "")
                    // Lets the receiving app read the content URI without holding any storage
                    // permission of its own.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.setDataAndType(uri, context.contentResolver.getType(uri))
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                    context.startActivity(
                        Intent.createChooser(
                            shareIntent, context.getString(
                                R.string.share
                            )
                        )
                    )
                } else {
                    Toast.makeText(
                        context,
                        context.getString(R.string.imagenotavailabe),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named by the current time in milliseconds. From
     * Android Q it is inserted through MediaStore into the Pictures relative path; below Q it is
     * written directly to the public Pictures directory. If the insert returns no Uri, fos stays
     * null, nothing is written and no toast appears.
     */
    @Throws(FileNotFoundException::class)
    fun saveMediaToStorage(bitmap: android.graphics.Bitmap) {
        //Generating a file name
        val filename = "${System.currentTimeMillis()}.jpg"
        //Output stream
        var fos: OutputStream? = null
        //For devices running android >= Q
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            //getting the contentResolver
            context.contentResolver?.also { resolver ->
                //Content resolver will process the contentvalues
                val contentValues = ContentValues().apply {
                    //putting file information in content values
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                //Inserting the contentValues to contentResolver and getting the Uri
                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                //Opening an outputstream with the Uri that we got
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            //For devices running android < Q
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, filename)
            // Opening this stream can throw FileNotFoundException, which the method declares and
            // passes on to its caller.
            fos = FileOutputStream(image)
        }
        // use closes the stream after compressing, and the success toast is shown only once a
        // stream existed and compress ran.
        fos?.use {
            //Finally writing the bitmap to the output stream that we opened
            bitmap.compress(
                android.graphics.Bitmap.CompressFormat.JPEG,
                100,
                it
            )
            Toast.makeText(
                activity,
                context.getString(R.string.imagehasbeensaved),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Decodes the cached file for the given index, using ImageDecoder from API 28 and
     * MediaStore.getBitmap below it. Any decode exception yields null, and then nothing is saved
     * and no message appears; a missing cache file shows the not-available toast instead.
     */
    private fun saveBitmap(position: Int) {
        val imageFile = File("${activity.application.cacheDir}/images/${list[position]}")
        if (imageFile.exists()) {
            val bitmap: android.graphics.Bitmap? = try {
                if (Build.VERSION.SDK_INT >= 28) {
                    val source =
                        ImageDecoder.createSource(
                            activity.contentResolver,
                            Uri.fromFile(File(activity.application.cacheDir, "/images/${list[position]}"))
                        )
                    ImageDecoder.decodeBitmap(source)
                } else {
                    MediaStore.Images.Media.getBitmap(
                        activity.contentResolver,
                        Uri.fromFile(File(activity.application.cacheDir, "/images/${list[position]}"))
                    )
                }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) {
                saveMediaToStorage(bitmap)
            }
        } else {
            Toast.makeText(
                context,
                context.getString(R.string.imagenotavailabe),
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * Lets the host close the shared preview dialog, for example when its own screen goes away,
     * and does nothing if the dialog is not showing.
     */
    fun dismissDialog() {
        if (null != alertDio) {
            if (alertDio!!.isShowing) alertDio!!.dismiss()
        }
    }

    companion object {
        /**
         * A single thread runs cache writes one at a time in submission order, so two writes of
         * the same name never overlap and the later one wins.
         */
        private val cacheExecutor: Executor = Executors.newSingleThreadExecutor()

        // Shows a photo fetched from storage in the row and keeps a copy in cacheDir/images.
        @JvmStatic
        fun loadThumbnail(adapter: RecyclerAdapterPhotos, itemholder: ViewHolder, imageurl: String, uri: Uri) = with(adapter) {
            Glide.with(context.applicationContext)
                .asBitmap()
                .load(uri)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<android.graphics.Bitmap>() {
                    override fun onResourceReady(
                        resource: android.graphics.Bitmap,
                        transition: Transition<in android.graphics.Bitmap>?
                    ) {
                        try {
                            // adapterPosition is -1 when the holder is unbound, and getOrNull then
                            // returns null. Comparing names skips holders recycled to another
                            // photo during the download.
                            if (list.getOrNull(itemholder.adapterPosition) == imageurl) itemholder.photo.setImageBitmap(resource)
                            cacheCopy(adapter, imageurl, resource)
                        } catch (ignored: Exception) {
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        }

        /** Keeps a copy of a photo fetched from storage in cacheDir/images under its list name. */
        @JvmStatic
        fun cacheCopy(adapter: RecyclerAdapterPhotos, name: String, resource: android.graphics.Bitmap) = with(adapter) {
            // One shared single-thread executor is used for all images
            // so that compressing and writing the cache file stay off
            // the main thread.
            val executor: Executor =
                cacheExecutor
            val handler = Handler(Looper.getMainLooper())
            // Keep a local copy of the downloaded image in the cache
            executor.execute {
                try {
                    val fileDir = File(
                        activity.application.cacheDir,
                        "images"
                    )
                    // Creates the images directory if it is missing; the result is not checked,
                    // because an existing directory also returns false.
                    fileDir.mkdirs()
                    val target = File("$fileDir/$name")
                    try {
                        // From API 30 the cache copy is lossy WebP at quality 70; earlier versions
                        // write PNG, which is lossless and ignores the quality value.
                        FileOutputStream(target).use { file ->
                    resource.compress(
                        if (Build.VERSION.SDK_INT >= 30)
                            android.graphics.Bitmap.CompressFormat.WEBP_LOSSY
                        else
                            android.graphics.Bitmap.CompressFormat.PNG,
                        70,
                        file
                    )
                        }
                    } catch (e: Exception) {
                        // A partly written file is removed so the existence checks in bind,
                        // preview, save and share do not mistake it for a cached photo.
                        target.delete()
                    }
                } catch (ignored: Exception) {
                }
                handler.post {
                }
            }
        }

        /**
         * Cancels the shared preview dialog; the view argument is not read.
         */
        @JvmStatic fun closeDialog(adapter: RecyclerAdapterPhotos, v: View?) = adapter.alertDio!!.cancel()
        /**
         * Both helpers below simply pass the result to the given function and discard what it
         * returns.
         */
        @JvmStatic fun invokeCallback(callback: Function1<Any, *>, result: Any) { callback.invoke(result) }
        @JvmStatic fun invokeConsumer(callback: Function1<Any, *>, result: Any) { callback.invoke(result) }
    }
}
