/*
 * Shows diary entries from a search as cards, each with a formatted date, the note text in the
 * user's saved font and size, and the entry's first attached image. The image is loaded from the
 * app cache's images folder when the file exists. Otherwise it is fetched from Firebase Storage
 * under the user's uid, shown, and written into that folder so later binds can load it locally.
 * Tapping a card opens the reader with shared-element transitions. A long press offers edit,
 * share, print and delete. Printing renders HTML in an off-screen WebView and starts the print job
 * only once the page has finished loading.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Base64
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.storage.FirebaseStorage
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.search.SearchActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

/**
 * The activity is used for resources, cache paths, dialogs and printing, the context starts
 * activities, and homeactivity carries out deletions.
 */
class RecyclerAdapterSearchList(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<DataItemDiary>,
    val homeactivity: SearchActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * All settings below are read once, when the adapter is built, so later changes to these
     * preferences only show up in a newly created adapter.
     */
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    val themeint = prefs.getInt("theme", R.style.DarkTheme)
    val premiumuser = prefs.getInt("premiumuser", 0)
    var fontresname: Int = prefs.getInt("fontname", R.font.lato_regular)
    var fontprogress = prefs.getInt("font", 16)
    var typeface: Typeface? = ResourcesCompat.getFont(activity, fontresname)
    /**
     * Defaults to an empty string, which the blank check before the remote download treats as
     * having no signed-in user.
     */
    val uid = prefs.getString("uid", "")
    /**
     * Used only by printing, to look up an entry's creation time.
     */
    val db = DatabaseHandler(activity)
    /**
     * Keeps the latest print WebView referenced after doWebViewPrint returns, and each new print
     * replaces it.
     */
    private var printWebView: WebView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_homelist, parent, false))
    }

    override fun onBindViewHolder(holder2: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever creates ItemHolder.
        val holder = holder2 as ItemHolder
        val diary = list[position]
        // Tags the image view with the entry it is bound to, so an asynchronous download can check
        // the view still shows the same entry.
        holder.imgnote.setTag(R.id.imgnote, diary)

        val date = Date(diary.created)
        // Formats with the default locale and shows the full weekday name, a 12-hour clock and an
        // AM/PM marker.
        val simpleFormat = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa")
        val dateToShow: String = simpleFormat.format(date)
        holder.createdAt.text = dateToShow
        // The date is two points larger than the body text, so a saved size of 16 makes it 18.
        holder.createdAt.textSize = (fontprogress + 2).toFloat()
        holder.createdAt.typeface = typeface
        holder.diarynote.text = diary.textcontent
        holder.diarynote.textSize = fontprogress.toFloat()
        holder.diarynote.typeface = typeface

        // Both null and empty mediacontent mean the entry has no image, and the image card is
        // hidden.
        if (!diary.mediacontent.equals("") && diary.mediacontent != null) {
            holder.cardimg.visibility = View.VISIBLE

            // Image names are separated by ", ", and only the first one is shown in the list.
            val images = diary.mediacontent?.split(", ")?.toTypedArray()
            val image = images!![0]

            val fileInternal = File("${activity.application.cacheDir}/images/$image")
            // A cached copy, written by an earlier download, avoids a network request.
            if (fileInternal.exists()) {
                Glide.with(context.applicationContext)
                    .load(Uri.fromFile(File(activity.application.cacheDir, "/images/$image")))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(holder.imgnote)
            } else {
                // Cancels any load left over from the entry this recycled holder last showed and
                // blanks the view, so no stale picture stays visible while the download runs.
                Glide.with(context.applicationContext).clear(holder.imgnote)
                holder.imgnote.setImageDrawable(null)
                if (!uid.isNullOrBlank()) {
                    val storage = FirebaseStorage.getInstance()
                    // The remote path is diary/<uid>/<image name>. The download URL arrives
                    // asynchronously, and nothing runs on failure.
                    storage.reference.child("diary/" + uid + "/" + image).downloadUrl.addOnSuccessListener { uri: Uri? ->
                        Glide.with(context.applicationContext).asBitmap()
                            .load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(object : CustomTarget<Bitmap?>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                                ) {
                                    try {
                                        // By the time the bitmap arrives, the holder may have been
                                        // recycled for another entry. The tag check stops the
                                        // wrong picture from being shown, but the bitmap is still
                                        // cached below.
                                        if (holder.imgnote.getTag(R.id.imgnote) === diary) {
                                            holder.imgnote.setImageBitmap(resource)
                                        }

                                        // A new single-thread executor is made for each download.
                                        // Calling shutdown right after submitting lets the one
                                        // queued task finish, then the thread ends.
                                        val executor = Executors.newSingleThreadExecutor()
                                        val handler = Handler(Looper.getMainLooper())

                                        // Cache the downloaded image on a background thread
                                        executor.execute {
                                            try {
                                                val file = File(
                                                    activity.application.cacheDir, "images"
                                                )
                                                file.mkdirs()
                                                // The file takes the image's own name, so the
                                                // existence check earlier in onBindViewHolder finds
                                                // it on the next bind.
                                                val fOut: FileOutputStream = FileOutputStream("$file/$image")
                                                // WEBP_LOSSY exists only from API 30. PNG is
                                                // lossless, so the quality value 70 has no effect
                                                // there.
                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                                                    resource.compress(Bitmap.CompressFormat.WEBP_LOSSY, 70, fOut)
                                                } else {
                                                    resource.compress(Bitmap.CompressFormat.PNG, 70, fOut)
                                                }
                                                fOut.close()
                                            } catch (_: Exception) {
                                            }
                                            handler.post {}
                                        }
                                        executor.shutdown()
                                    } catch (_: Exception) {
                                    }
                                }

                                // Nothing is released here, so the view keeps whatever bitmap it
                                // was last given.
                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })
                    }
                }
            }

        } else {
            holder.cardimg.visibility = View.GONE
        }

        // The reader gets the entry id, the formatted date as its title, and the raw note text.
        holder.diarycard.setOnClickListener {
            val readnote = Intent(context, ReadNoteActivity::class.java)
            readnote.putExtra("id", diary.id)
            readnote.putExtra("titlecontent", dateToShow)
            readnote.putExtra("notecontent", diary.textcontent)

            // The date and note views are shared with the reader using their own transition names,
            // so the animation needs matching names in the reader's layout.
            val options =
                ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity,
                    Pair.create(holder.createdAt, ViewCompat.getTransitionName(holder.createdAt)),
                    Pair.create(holder.diarynote, ViewCompat.getTransitionName(holder.diarynote))
                )

            context.startActivity(readnote, options.toBundle())

        }

        holder.diarycard.setOnLongClickListener {
            // Wraps the context in the PopupMenu style so the menu takes that style.
            val contextThemeWrapper: Context = ContextThemeWrapper(context, R.style.PopupMenu)
            val popup = PopupMenu(contextThemeWrapper, holder.diarycard, Gravity.END)
            popup.inflate(R.menu.card_menu)
            // Returning true marks every menu selection as handled, including ids not listed here.
            popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.edit -> {
                        val editnote = Intent(context, WriteNoteActivity::class.java)
                        editnote.putExtra("id", diary.id)
                        context.startActivity(editnote)
                    }

                    R.id.share -> {

                        val date = Date(diary.created)
                        val simpleFormat = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa")
                        val dateToShow: String = simpleFormat.format(date)
                        // The shared text is the formatted date, a blank line, then the note text.
                        val sharecontent = dateToShow + "\n\n" + diary.textcontent

                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        intent.putExtra(Intent.EXTRA_TEXT, sharecontent)
                        activity.startActivity(
                            Intent.createChooser(
                                intent,
                                activity.getString(R.string.share_via)
                            )
                        )

                    }

                    R.id.print -> {
                        // textcontent must be non-null here. A null mediacontent prints as no images.
                        doWebViewPrint(diary.id, diary.textcontent!!, diary.mediacontent ?: "")
                    }

                    R.id.delete -> {

                        // Nothing is deleted here. Only the positive button calls
                        // homeactivity.deleteOnclick with the entry id, and cancelling or the
                        // negative button does nothing.
                        val deletedialog = MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_MaterialAlertDialog)
                            .setMessage(R.string.sure_to_delete)
                            .setCancelable(true)
                            .setPositiveButton(R.string.delete) { dialog, which ->
                                homeactivity.deleteOnclick(diary.id)
                            }
                            .setNegativeButton(R.string.no) { dialog, which ->
                            }.create()
                        deletedialog.show()
                    }
                }
                true
            }
            popup.show()
            // Returning true consumes the long press, so the card's click listener does not also
            // fire.
            true
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    //CLASS HOLDER
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val diarycard: CardView = view.findViewById(R.id.diarycard)
        val createdAt: TextView = view.findViewById(R.id.createdAt)
        val cardimg: CardView = view.findViewById(R.id.cardimg)
        val imgnote: ImageView = view.findViewById(R.id.imgnote)
        val diarynote: TextView = view.findViewById(R.id.diarynote)
    }

    //print---------------------------------------------------------------------------------------------
    fun doWebViewPrint(id: Int, textcontent: String, mediacontent: String) {

        // A fresh WebView is made for each print, and it is never attached to a layout.
        val webView = WebView(activity)
        printWebView = webView
        webView.webViewClient = object : WebViewClient() {
            // Returning false lets the WebView load any navigated URL itself instead of handing it
            // to another app.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                return false
            }

            // Printing waits for loading to finish, because a print adapter made earlier would
            // capture an unrendered page.
            override fun onPageFinished(view: WebView, url: String) {
                createWebPrintJob(view)
            }
        }

        // The header date comes from the database row for this id, not from the list item.
        val lastcreated = db.getRowCreated(id)
        val date = Date(lastcreated)
        val simpleFormat = SimpleDateFormat("dd MMMM")
        val simpleyear = SimpleDateFormat("yyyy")
        val sparedate = SimpleDateFormat("EEEE, hh:mm aa")
        // The date is split into day-month, year and weekday-time strings for the header layout.
        val lastupdated: String = simpleFormat.format(date)
        val lastupdatedyear: String = simpleyear.format(date)
        val spared: String = sparedate.format(date)

        var images = ArrayList<String?>()
        if (mediacontent != "") {
            val imaget = mediacontent.split(", ").toTypedArray()
            // The last split entry is dropped. For example, "a.jpg, b.jpg, " splits into "a.jpg",
            // "b.jpg" and "", and removing the last leaves two images.
            images = ArrayList(listOf(*imaget))
            images.removeLast()
        }

        var allimages = ""
        if (mediacontent != "") {
            val imagessize = images.size

            for (i in 0 until imagessize) {
                // On API 29 and above, each cached image is decoded and embedded as base64 data,
                // so the page does not reference the file. An image that fails to decode, for
                // example because it is missing from the cache, is silently left out. Older
                // versions embed a file URI to the cached image instead.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    try {
                        val source = ImageDecoder.createSource(
                            activity.contentResolver,
                            Uri.fromFile(File(activity.application.cacheDir, "/images/" + images[i]))
                        )
                        val bitmap = ImageDecoder.decodeBitmap(source)

                        val baos = ByteArrayOutputStream()
                        // Each image is re-encoded at JPEG quality 90 before base64 encoding, with
                        // DEFAULT flags, which insert line breaks.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                        val b = baos.toByteArray()
                        val encodedImage: String = "data:image/png;base64," + Base64.encodeToString(b, Base64.DEFAULT)

                        allimages += "<img src=\"$encodedImage\"><br><br>"
                    } catch (_: java.lang.Exception) {
                    }
                } else {
                    allimages += "<img src=\"" + Uri.fromFile(
                        File(
                            activity.application.cacheDir,
                            "/images/" + images[i]
                        )
                    ) + "\"><br><br>"
                }
            }
        }

        var premiumhtml = ""
        // The footer is added only when premiumuser is 0, its default.
        if (premiumuser == 0) {
            premiumhtml =
                "<p>Generated by <a href=\"https://play.google.com/store/apps/details?id=com.elnoto.minidiarynotes\">Life Personal Diary</a><br>Please purchase Premium version to remove this.</p>"
        }

        // The note text is HTML-escaped so that characters like < and & print literally, and
        // newlines are then turned into <br> to keep line breaks.
        val html = """<html><body>

<h1>
<p style="text-align:left;">$lastupdated<span style="float:right;">$lastupdatedyear</span></p>
</h1>
<h3>
<p>$spared</p>
</h3>
<p>${TextUtils.htmlEncode(textcontent).replace("\n", "<br>")}</p>
<center>
<br>$allimages$premiumhtml</center>
</body></html>"""
        // The null base URL means the page has no origin of its own, and the embedded data URIs
        // need none.
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null)

    }

    private fun createWebPrintJob(webView: WebView) {
        val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager

        // Adding the current milliseconds gives each job a different name.
        val jobName =
            activity.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"
        // The adapter prints whatever the WebView has rendered when this is called, so it must
        // follow onPageFinished.
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        printManager.print(
            jobName,
            printAdapter,
            PrintAttributes.Builder().build()
        )
    }

}
