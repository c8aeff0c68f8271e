/*
 * Displays the photos attached to a note being written and lets the user remove one. Each list
 * entry is a file name. Binding loads the file from the app cache's images folder when it exists.
 * Otherwise, if a uid is stored in preferences, it resolves the Firebase Storage download URL,
 * decodes the image with Glide, and writes a compressed copy into that folder on a background
 * thread. Tapping a card opens a confirmation dialog, and its remove button calls
 * WriteNoteActivity.imageItemRemove with the bound position.
 */
package com.elnoto.minidiarynotes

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
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Executors

class RecyclerAdapterPhotosWrite(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<String>,
    val writenoteactivity: WriteNoteActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photocard: CardView = itemView.findViewById(R.id.photocard)
        val photo: ImageView = itemView.findViewById(R.id.photo)
    }

    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)

    /**
     * The uid defaults to an empty string, which the blank check during binding skips, so files
     * missing from the cache are never fetched without a stored uid.
     */
    val uid = prefs.getString("uid", "")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder = holder as ItemHolder

        val photoitem = list[position]
        // The file name is stored as a view tag under R.id.photo so the asynchronous download can
        // later check that this recycled view still belongs to the same item.
        holder.photo.setTag(R.id.photo, photoitem)

        // A cached copy takes priority and is loaded straight from disk with a cross-fade and
        // center crop.
        if (File("${activity.application.cacheDir}/images/${photoitem}").exists()) {
            Glide.with(context.applicationContext)
                .load(
                    Uri.fromFile(
                        File(activity.application.cacheDir, "/images/${photoitem}")
                    )
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holder.photo)

        } else {

            if (!uid.isNullOrBlank()) {

                val storage = FirebaseStorage.getInstance()
                val storageReference = storage.reference

                val photoReference = storageReference.child("diary/${uid}/${photoitem}")
                // Resolving the download URL is asynchronous and only its success case is handled,
                // so a failed lookup leaves the view unchanged.
                photoReference.downloadUrl.addOnSuccessListener { uri ->

                    Glide.with(context.applicationContext)
                        .asBitmap()
                        .load(uri)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : CustomTarget<Bitmap?>() {
                            // Glide's disk cache is turned off for this request; instead, the
                            // delivered bitmap is written into the images folder below.
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap?>?
                            ) {

                                try {

                                    // If the view was rebound to another file during the download,
                                    // the tag no longer matches and the bitmap is not shown, but
                                    // it is still saved to the cache.
                                    if (holder.photo.getTag(R.id.photo) == photoitem) {
                                        holder.photo.setImageBitmap(resource)
                                    }

                                    // Each download creates its own single-thread executor for the
                                    // file write, and the shutdown call below lets that thread end
                                    // once its one queued task is done.
                                    val executor = Executors.newSingleThreadExecutor()
                                    val handler = Handler(Looper.getMainLooper())

                                    // Save the downloaded image to the local cache so later binds load it from disk
                                    executor.execute {

                                        try {

                                            val file = File(activity.application.cacheDir, "images")
                                            file.mkdirs()
                                            val fOut = FileOutputStream("${file}/${photoitem}")

                                            // On API 30 and later the cached copy is lossy WebP at
                                            // quality 70; older versions write PNG, which is
                                            // lossless, so the quality value does not change the
                                            // output.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                                                resource.compress(
                                                    Bitmap.CompressFormat.WEBP_LOSSY, 70, fOut
                                                )

                                            } else {
                                                resource.compress(Bitmap.CompressFormat.PNG, 70, fOut)

                                            }

                                            fOut.close()

                                        } catch (e: Exception) {
                                        }

                                        handler.post {

                                        }

                                    }
                                    executor.shutdown()

                                } catch (e: Exception) {
                                }

                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })

                }

            }

        }

        // The listener captures the adapter position from this bind, and that index is what the
        // remove action hands to the activity.
        holder.photocard.setOnClickListener {

            // The negative button performs the removal, while the positive button declines and
            // only closes the dialog; because the dialog is cancelable, tapping outside also
            // dismisses it without removing anything.
            MaterialAlertDialogBuilder(activity)
                .setTitle(R.string.sure_to_remove)
                .setCancelable(true)
                .setNegativeButton(R.string.remove) { _, _ ->
                    writenoteactivity.imageItemRemove(position)
                }
                .setPositiveButton(R.string.no) { _, _ ->

                }
                .create().show()

        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

}
