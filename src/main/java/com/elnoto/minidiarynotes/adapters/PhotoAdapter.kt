/*
 * Shows the photos attached to a note, where each list entry is a relative photo path and tapping
 * a photo asks whether to remove it. Binding first looks for a cached file under cacheDir/images.
 * If that file is missing and a uid is stored, it asks Firebase Storage for the download URL of
 * diary/<uid>/<path> and loads the bitmap through ImageTarget. ImageTarget shows the bitmap and
 * writes a compressed copy to that cache directory, so later binds of the same path read the local
 * file. Removal is left to WriteNoteActivity.imageItemRemove, and the list itself is only read
 * here.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.storage.FirebaseStorage

import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

class PhotoAdapter(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<String>,
    val writenoteactivity: WriteNoteActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The uid is read once when the adapter is built, with "" when none is stored, so it stays
     * fixed for the adapter's lifetime.
     */
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    val uid: String? = prefs.getString("uid", "")

    class PhotoViewHolder(
        ItemView: View,
    ) : RecyclerView.ViewHolder(ItemView) {
        val photocard: CardView = ItemView.findViewById(R.id.photocard)
        val photo: ImageView = ItemView.findViewById(R.id.photo)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558546, parent, false)
        return PhotoViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val photoHolder = holder as PhotoViewHolder
        val photopath = list[position]

        // Use the cached copy when present, otherwise fetch the download URL from storage.
        val file =
            File("${activity.application.cacheDir}/images/$photopath")
        // Both File forms resolve to the same cacheDir/images/<photopath>; a child starting with
        // "/" is still joined under the parent.
        if (file.exists()) {
            Glide
                .with(context.applicationContext)
                .load(Uri.fromFile(File(activity.application.cacheDir, "/images/$photopath")))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(photoHolder.photo)
        } else if (uid != null && !uid.isNullOrBlank()) {
            val imagefullpath =
                "diary/" + uid + "/" + photopath
            val storageref =
                FirebaseStorage.getInstance().reference.child(imagefullpath)
            storageref.downloadUrl.addOnSuccessListener { uri ->
                if (list.getOrNull(photoHolder.adapterPosition) == photopath) {
                    loadPhotoInto(this, photoHolder, photopath, uri)
                }
            }
        }
        // The click captures the position from bind time, which is the index passed on for
        // removal.
        photoHolder.photocard.setOnClickListener { view -> onPhotoClick(this, position, view) }
    }

    /**
     * Receives a downloaded bitmap, shows it if the holder still shows the same path, and saves it
     * as the cache file that onBindViewHolder checks.
     */
    class ImageTarget(
        private val itemholder: PhotoViewHolder,
        private val adapter: PhotoAdapter,
        private val imageurl: String,
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?,
        ) {
            try {
                // This is the same stale-row check as in onBindViewHolder, repeated because the
                // bitmap load is also asynchronous.
                if (adapter.list.getOrNull(itemholder.adapterPosition) == imageurl) {
                    itemholder.photo.setImageBitmap(resource)
                }
                // Compression and file writes run on a background thread so the main thread is not
                // blocked; a new executor is created for each image.
                val executor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                // Writes the bitmap to the image cache off the main thread.
                executor.execute {
                    try {
                        val folder = File(adapter.activity.application.cacheDir, "images")
                        folder.mkdirs()
                        // The cache file is named by the photo path, which matches the lookup in
                        // onBindViewHolder.
                        val stream = FileOutputStream("$folder/$imageurl")
                        val written =
                            try {
                                // use closes the stream even if compress throws. compress returns
                                // false when it fails, and the catch maps an exception to false
                                // too. On API 30+ the bitmap is saved as lossy WebP at quality 70;
                                // older devices use PNG, which ignores the quality value.
                                stream.use {
                        resource.compress(
                            if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.PNG,
                            70,
                            stream,
                        )
                                }
                            } catch (ex: Exception) {
                                false
                            }
                        // A failed write would leave a partial file, and the exists() check would
                        // then keep loading it; deleting it makes the next bind download again.
                        if (!written) File("$folder/$imageurl").delete()
                    } catch (ex: Exception) {}
                    handler.post { }
                }
            } catch (ex: Exception) {}
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    companion object {
        fun onPhotoClick(
            target: PhotoAdapter,
            position: Int,
            view: View,
        ) {
            val alertdialogbuilder =
                MaterialAlertDialogBuilder(target.activity, 2132083470)
            alertdialogbuilder.setMessage(R.string.remove_photo)
            alertdialogbuilder.setCancelable(true)
            // The negative button carries the "yes" label and does the removal, while the positive
            // button is "cancel".
            alertdialogbuilder.setNegativeButton(
                R.string.yes_btn
            ) { _, _ -> target.writenoteactivity.imageItemRemove(position) }
            // Clicking either button closes the dialog by default, so cancel needs no action of
            // its own.
            alertdialogbuilder.setPositiveButton(R.string.cancel_btn) { dialog, which -> ignoreDialogClick(dialog, which) }
            val alertDialog = alertdialogbuilder.create()
            alertDialog.show()
        }

        fun loadPhotoInto(
            target: PhotoAdapter,
            holder: PhotoViewHolder,
            photopath: String,
            it: Uri?,
        ) {
            Glide
                .with(target.context.applicationContext)
                .asBitmap()
                .load(it)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(
                    ImageTarget(
                        holder,
                        target,
                        photopath,
                    )
                )
        }

        fun ignoreDialogClick(dialog: DialogInterface?, which: Int) {
        }
    }
}
