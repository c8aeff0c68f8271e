/*
 * Shows the photos attached to a note being written, one card per file name in list. Each bind
 * first looks for images/<name> in the app cache directory and loads it with Glide; otherwise it
 * asks Firebase Storage for diary/<uid>/<name>, downloads a bitmap, shows it if the holder still
 * belongs to that name, and writes it into the cache on a background thread so later binds find it
 * locally. Tapping a card asks for confirmation and then passes the position to
 * WriteNoteActivity.imageItemRemove. The list is read at bind time, so changes to it appear only
 * once the adapter is notified.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Activity
import android.content.Context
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

class RecyclerAdapterPhotosWrite (
    val activity: Activity,
    val context: Context,
    val list: ArrayList<String>,
    val writenoteactivity: WriteNoteActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Preferences and uid are read once, when the adapter is built, so a uid stored later is not
     * seen by this instance.
     */
    val prefs: SharedPreferences =
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * A missing or blank uid makes every bind skip the remote lookup.
     */
    val uid = prefs.getString("uid", "")
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photocard: CardView = view.findViewById(R.id.photocard)
        val photo: ImageView = view.findViewById(R.id.photo)
        // Name of the file this holder currently shows, so a download that finishes after the
        // holder was recycled can tell it is stale. For example, a holder bound to a.jpg and then
        // rebound to b.jpg has b.jpg here, so the late a.jpg bitmap is not shown.
        var boundFileName: String? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_photo, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemHolder
        var fileName = list[position]
        holder.boundFileName = fileName
        // A cached file wins over the remote copy, so after one successful download the same name
        // loads from disk.
        if (File("${activity.application.cacheDir}/images/"+fileName).exists()) {
            Glide.with(context.applicationContext)
                .load(Uri.fromFile(File(activity.application.cacheDir, "/images/"+fileName)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holder.photo)
        } else {
            // Clear the image view first so a recycled holder does not keep an earlier photo,
            // including when there is no uid and so no storage path.
            Glide.with(context.applicationContext).clear(holder.photo)
            holder.photo.setImageDrawable(null)
            if (!uid.isNullOrBlank()){
                val storage = FirebaseStorage.getInstance()
                val storageRef = storage.reference
                val stRef = storageRef.child("diary/$uid/$fileName")
                // The download URL arrives asynchronously and there is no failure listener, so if
                // the lookup fails the view stays cleared.
                stRef.downloadUrl.addOnSuccessListener { uri ->
                    Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(uri)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : CustomTarget<Bitmap>() {
                            // Runs on the main thread once Glide has decoded the bitmap; Glide's
                            // own disk cache is off, so the copy saved below is the only one kept.
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                try {
                                    // The cache write below still runs when the holder has moved
                                    // on, so the file is stored even when it is not displayed.
                                    if (holder.boundFileName == fileName) holder.photo.setImageBitmap(resource)
                                    // A fresh single-thread executor per download; shutdown()
                                    // below still lets the queued save finish.
                                    val executor = Executors.newSingleThreadExecutor()
                                    val handler = Handler(Looper.getMainLooper())
                                    // Save the downloaded image into the local cache for later binds
                                    executor.execute {
                                        try {
                                            val cachePath = File(activity.application.cacheDir, "images")
                                            cachePath.mkdirs()
                                            val saved = try {
                                                // use closes the stream, and saved takes the result
                                                // of compress, or false if opening or writing
                                                // throws.
                                                FileOutputStream("$cachePath/$fileName").use { stream ->
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                                        // WEBP_LOSSY exists only from API 30; PNG is
                                                        // lossless and ignores the quality of 70.
                                                        resource.compress(Bitmap.CompressFormat.WEBP_LOSSY, 70, stream)
                                                    else
                                                        resource.compress(Bitmap.CompressFormat.PNG, 70, stream)
                                                }
                                            } catch (_: Exception) {
                                                false
                                            }
                                            // Deleting a failed write keeps the exists() check at
                                            // bind time from picking up a broken file.
                                            if (!saved) File(cachePath, fileName).delete()
                                        }catch (_: Exception){

                                        }

                                        handler.post {

                                        }
                                    }
                                    executor.shutdown()
                                }catch (_:Exception){

                                }

                            }
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                }
            }
        }
        // The listener is replaced on every bind and captures the position given to this bind.
        holder.photocard.setOnClickListener {
            // The negative button carries the "yes" label and performs the removal; the positive
            // "no" button only closes the dialog.
            MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setMessage(R.string.sure_to_remove)
                .setCancelable(true)
                .setNegativeButton(R.string.yes) { _, _ ->
                    writenoteactivity.imageItemRemove(position)
                }
                .setPositiveButton(R.string.no) { _, _ -> }
                .create()
                .show()
        }
    }

    /**
     * One card per entry in list, duplicates included.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
