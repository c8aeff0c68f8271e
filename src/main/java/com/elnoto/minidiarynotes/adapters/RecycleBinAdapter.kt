/*
 * Lists recycle-bin diary entries in a RecyclerView, and a popup menu on each card restores the
 * entry or deletes it for good. Font, text size and account id are read from the "pref"
 * preferences once, when the adapter is built. Each card's first image comes from the cache's
 * images folder, or else from Firebase Storage, and CachingImageTarget then saves it into that
 * folder. Both menu actions change the local database and relaunch a screen rather than editing
 * the list in place.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateFormat
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.models.DataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.settings.RecycleBinActivity

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executors

@Suppress("DEPRECATION")
class RecycleBinAdapter(val activity: Activity, val context: Context, val list: ArrayList<DataItemDiary>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * The font resource id is used when no "fontname" is saved, and 16 is the default note text
     * size.
     */
    var fontresname: Int = prefs.getInt("fontname", 2131296262)
    var fontprogress: Int = prefs.getInt("font", 16)
    var typeface: Typeface? = ResourcesCompat.getFont(activity, fontresname)
    /**
     * "uid" defaults to an empty string, which the bind step treats like no account and skips the
     * remote image lookup.
     */
    val uid: String? = prefs.getString("uid", "")
    val db = DatabaseHandler(activity)


    /**
     * Removes the row with this id from the bin table, then restarts RecycleBinActivity and
     * finishes this one, so the list is rebuilt from the database.
     */
    fun deleteforever(sno: Int) {
        db.deleteDiaryBin(sno)
        Toast.makeText(activity, activity.getString(2132017399), Toast.LENGTH_SHORT).show()
        val i = Intent(context, RecycleBinActivity::class.java)
        context.startActivity(i)
        activity.finish()

    }

    class DiaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val diarycard: CardView = itemView.findViewById(2131362140)
        val createdAt: TextView = itemView.findViewById(2131362094)
        val cardimg: CardView = itemView.findViewById(2131362044)
        val imgnote: ImageView = itemView.findViewById(2131362343)
        val diarynote: TextView = itemView.findViewById(2131362142)
        /**
         * Holds the image name this holder last asked for, so a late download can check whether
         * the holder was rebound meanwhile.
         */
        var boundImage: String? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558541, parent, false)
        return DiaryViewHolder(view)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as DiaryViewHolder
        val listItem = list[position]
        // created is a millisecond timestamp; the pattern renders weekday, day, short month, year
        // and 12-hour time with AM/PM.
        val date = Date(listItem.created)
        val format = "EEEE, dd MMM yyyy hh:mm aa"
        val dateString = DateFormat.format(format, date).toString()
        h.createdAt.text = dateString
        // The date line is two units larger than the note text, 18 against 16 with the default
        // size.
        h.createdAt.textSize = (fontprogress + 2).toFloat()
        h.createdAt.typeface = typeface
        h.diarynote.text = listItem.textcontent
        h.diarynote.textSize = fontprogress.toFloat()
        h.diarynote.typeface = typeface

        if (listItem.mediacontent.equals("", ignoreCase = false)) {
            h.cardimg.visibility = View.GONE
        } else {
            h.cardimg.visibility = View.VISIBLE
            // mediacontent holds ", "-separated file names and only the first is shown; "a, b, "
            // splits to a, b and "", so a is displayed.
            val stringsplit = listItem.mediacontent?.split(Regex(", "))?.toTypedArray()
            val mediacardResult = stringsplit?.toList() as ArrayList<String>
            val imageName = mediacardResult[0]
            h.boundImage = imageName
            //check if image is present in internal cache
            val checkPath = File(activity.application.cacheDir.toString() + "/" + "images/" + imageName)
            if (checkPath.exists()) {
                Glide.with(context.applicationContext)
                        .load(Uri.fromFile(File(activity.application.cacheDir, "/images/$imageName")))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .fitCenter()
                        .into(h.imgnote)

            } else {
                // Clearing first stops a recycled holder from showing the previous entry's picture
                // while the remote lookup runs.
                Glide.with(context.applicationContext).clear(h.imgnote)
                h.imgnote.setImageDrawable(null)
                if (uid != null && !uid.isBlank()) {
                    // The remote path is diary/<uid>/<imageName>; once the download URL arrives,
                    // Glide loads it as a bitmap into CachingImageTarget.
                    FirebaseStorage.getInstance().reference.child("diary/" + uid + "/" + imageName).downloadUrl
                            .addOnSuccessListener { image ->
                                Glide.with(context.applicationContext)
                                        .asBitmap()
                                        .load(image)
                                        .fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(CachingImageTarget(h, this, imageName))
                            }
                }
            }
        }

        // The listener captures this listItem, so the menu acts on the entry bound at click-setup
        // time.
        h.diarycard.setOnClickListener {
            val wrapper = ContextThemeWrapper(context, 2132083118)
            val popup = PopupMenu(wrapper, h.diarycard, Gravity.END)
            popup.inflate(2131689474)
            popup.setOnMenuItemClickListener { item ->

                when (item.itemId) {

                    // recover
                    2131362665 -> {
                        recover(listItem)
                    }

                    // delete forever
                    2131362121 -> {
                        deleteforever(listItem.id)
                    }

                }

                // Returning true marks every menu click as handled, including ids not matched
                // above.
                true
            }
            popup.show()
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun recover(listItem: DataItemDiary) {
        // Recovery goes ahead only when no live entry shares the created timestamp; otherwise only
        // a toast is shown and nothing changes.
        if (db.timeinmilliPresentCount(listItem.created) == 0) {
            // The bin row is removed first, then the entry is re-added with its original
            // timestamp, time, date, text and media.
            db.deleteDiaryBin(listItem.id)
            db.addcontent(listItem.created, listItem.diarytime, listItem.diarydate, listItem.textcontent, listItem.mediacontent)
            try {
                var mediacardResult: ArrayList<String> = arrayListOf()
                if (listItem.mediacontent != null && listItem.mediacontent != "") {
                    val stringsplit = listItem.mediacontent!!.split(Regex(", ")).toTypedArray()
                    mediacardResult = stringsplit.toList() as ArrayList<String>
                    // removeLast drops the final split element before the names go to addcache;
                    // for "a, b, " the split is a, b, "" and both names remain.
                    mediacardResult.removeLast()
                }
                for (t in 0 until mediacardResult.size) {
                    db.addcache(mediacardResult[t])
                }
            } catch (e: Exception) {
            }
            // The entry is written under uid/created; uid and all four fields must be non-null or
            // the !! operators throw.
            FirebaseDatabase.getInstance().reference.child(uid!!).child(listItem.created.toString()).setValue(DataItemDiaryTimeDateTextMedia(listItem.diarytime!!,
                    listItem.diarydate!!, listItem.textcontent!!, listItem.mediacontent!!))
            activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().apply {
                putString("diarydateselected", listItem.diarydate)
            }.apply { commit() }
            val intent = Intent(context, HomeMainActivity::class.java)
            context.startActivity(intent)
            // finishAffinity closes this activity and those below it in the task, leaving
            // HomeMainActivity as the visible screen.
            activity.finishAffinity()
            Toast.makeText(activity, activity.getString(2132017891), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, context.getString(2132017914), Toast.LENGTH_SHORT).show()
        }
    }

    class CachingImageTarget(private val itemHolder: DiaryViewHolder, private val adapter: RecycleBinAdapter, private val imageUrl: String) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                // The bitmap is shown only if the holder still wants this image, but the cache
                // write below happens either way.
                if (itemHolder.boundImage == imageUrl) itemHolder.imgnote.setImageBitmap(resource)
                // A fresh single-thread executor moves the file write off the main thread;
                // shutdown lets the queued task finish before the thread ends.
                val executor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                // save the downloaded image into the local image cache
                executor.execute {
                    try {
                        val dir = File(adapter.activity.application.cacheDir, "images")
                        dir.mkdirs()
                        val out = FileOutputStream("$dir/$imageUrl")
                        // WEBP_LOSSY needs API 30 or later, so older devices fall back to PNG,
                        // which is lossless and ignores the quality of 70.
                        resource.compress(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.PNG, 70, out
                        )
                        out.close()
                    } catch (ignored: Exception) {
                    }
                    handler.post {
                    }
                }
                executor.shutdown()
            } catch (ignored: Exception) {
            }
        }

        /**
         * No placeholder is set when Glide clears this target.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }
}
