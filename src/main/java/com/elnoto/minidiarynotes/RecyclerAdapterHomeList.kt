/*
 * Binds a list of diary entries to home-screen cards, showing each entry's formatted creation
 * time, its text in the user's saved font and size, and its first image. Images load from the
 * images folder in the app cache when the file is there; otherwise the file is fetched from cloud
 * storage under the user's id, shown, and written into that folder on a background thread for
 * later binds. Tapping a card opens the reader with shared-element transitions, and a long press
 * offers edit, share, print and delete. Printing builds an HTML page in a WebView, and that page's
 * finished load starts the print job.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Base64
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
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
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.storage.FirebaseStorage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

/**
 * Adapter over a caller-owned list; it never changes the list itself, and deletion is handed to
 * the home activity.
 */
class RecyclerAdapterHomeList(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<DataItemDiary>,
    val homeactivity: HomeActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every setting below is read once when the adapter is built, so later preference changes only
     * show up in a new adapter.
     */
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", 0)
    val themeint: Int = prefs.getInt("theme", R.style.DarkTheme)
    val premiumuser = prefs.getInt("premiumuser", 0)

    /**
     * fontprogress is the base text size in sp, 16 when unset; bound rows use it for the note and
     * two more for the date.
     */
    var fontresname: Int = prefs.getInt("fontname", R.font.lato_regular)
    var fontprogress: Int = prefs.getInt("font", 16)
    /**
     * Resolved once from the saved font resource and shared by every bound row.
     */
    var typeface: Typeface? = ResourcesCompat.getFont(activity, fontresname)

    /**
     * An empty uid means no cloud lookup is tried for images missing from the cache.
     */
    val uid = prefs.getString("uid", "")
    val db = DatabaseHandler(activity)

    /**
     * Holds the print WebView from doWebViewPrint until createWebPrintJob has built its job, then
     * is cleared.
     */
    private var printWebView: WebView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_homelist, parent, false)
        return ItemHolder(view)
    }

    /**
     * Runs for every row shown or recycled, so any image request started here must check that the
     * holder still shows the same entry before it writes to the view.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val view = holder as ItemHolder
        val diary = list[position]
        // The tag records which entry this holder currently shows; the download callback compares
        // against it by identity.
        view.itemView.tag = diary

        val date = Date(diary.getCreated())
        val sdf = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa")
        view.createdAt.text = sdf.format(date)


        // With the default size 16, the date is drawn at 18sp and the note below at 16sp.
        view.createdAt.textSize = fontprogress + 2F
        view.createdAt.typeface = typeface

        view.diarynote.text = diary.getTextcontent()
        view.diarynote.textSize = fontprogress.toFloat()
        view.diarynote.typeface = typeface

        // An empty media string means the entry has no images, so the image card is hidden.
        if (diary.getMediacontent() == "") {
            //image is not available
            view.cardimg.visibility = View.GONE
        } else {
            view.cardimg.visibility = View.VISIBLE

            //get top image from mediacontent
            val mediacontent = diary.getMediacontent()!!
            // Media names are joined by a comma and space; for "a.webp, b.webp" only "a.webp" is
            // shown on the card.
            val split = mediacontent.split(Regex(", "))
            val temp: String = split[0]

            // A file already in the cache folder is loaded straight from disk, with no network
            // call.
            val dir = File(activity.application.cacheDir.toString() + "/images/" + temp)
            if (dir.exists()) {
                Glide
                    .with(context.applicationContext)
                    .load(
                        Uri.fromFile(
                            File(
                                activity.application.cacheDir,
                                "/images/$temp"
                            )
                        )
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(view.imgnote)
            } else {
                // Clearing the earlier request and drawable keeps a recycled holder from showing
                // another entry's image while this one downloads.
                Glide.with(context.applicationContext).clear(view.imgnote)
                view.imgnote.setImageDrawable(null)
                // Cloud storage paths are keyed by uid, so without one the card stays without an
                // image.
                if (uid != null && uid.isNotBlank()) {
                    val picref = FirebaseStorage.getInstance().reference.child("diary/$uid/$temp")

                    // The download URL resolves asynchronously, and Glide's disk cache is turned
                    // off because the bitmap is saved into the app's own cache folder instead.
                    picref.downloadUrl.addOnSuccessListener { Uri ->
                        Glide
                            .with(context.applicationContext)
                            .asBitmap()
                            .load(Uri)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(object : CustomTarget<Bitmap>() {

                                // The bitmap is only copied into the view and held nowhere else,
                                // so a cleared load needs no cleanup.
                                override fun onLoadCleared(placeholder: Drawable?) {}
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    try {
                                        // If the holder was rebound to another entry while
                                        // downloading, the bitmap is not shown, but it is still
                                        // written to the cache below.
                                        if (view.itemView.tag === diary) view.imgnote.setImageBitmap(resource)

                                        //save to cache so we don't download again
                                        val executor = Executors.newSingleThreadExecutor()
                                        val handler = Handler(Looper.getMainLooper())

                                        // Compressing and writing the file happens off the main
                                        // thread; the next bind of this entry then takes the
                                        // cached branch.
                                        executor.execute {
                                            try {
                                                //get image directory from cache folder
                                                val dir =
                                                    File(activity.application.cacheDir, "images")
                                                // Creates the images folder on first use so the
                                                // stream can open.
                                                dir.mkdirs()
                                                FileOutputStream("$dir/$temp").use { notesImage ->

                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                                    // WEBP_LOSSY exists only from API 30; older devices
                                                    // write PNG, which ignores the quality value.
                                                    resource.compress(
                                                        Bitmap.CompressFormat.WEBP_LOSSY,
                                                        70,
                                                        notesImage
                                                    )
                                                else
                                                    resource.compress(
                                                        Bitmap.CompressFormat.PNG,
                                                        70,
                                                        notesImage
                                                    )
                                                }
                                            } catch (e: Exception) {
                                                // A failed write removes the partial file, so the
                                                // exists() check does not later treat a broken file
                                                // as cached.
                                                File(activity.application.cacheDir, "images/$temp").delete()
                                            }

                                            handler.post {}
                                        }

                                    } catch (e: Exception) {
                                    }
                                }
                            })
                    }
                }
            }

        }

        // Passes only the entry id; the reader activity looks the entry up itself.
        view.diarycard.setOnClickListener { v ->
            val intent = Intent(context, ReadNoteActivity::class.java)
            intent.putExtra("id", diary.getId())
            // Each view is paired with its transition name so the reader can animate the date and
            // text from this card.
            val p1 = Pair.create<View, String>(
                view.createdAt,
                ViewCompat.getTransitionName(view.createdAt)
            )
            val p2 = Pair.create<View, String>(
                view.diarynote,
                ViewCompat.getTransitionName(view.diarynote)
            )
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity,
                p1,
                p2
            )
            context.startActivity(intent, options.toBundle())
        }

        // A long press opens a menu anchored to the card's end edge.
        view.diarycard.setOnLongClickListener {
                // Only the dark theme gets the black popup and dialog styles; any other saved
                // theme value gets the white ones.
                val popthemeint =
                    if (themeint == R.style.DarkTheme) R.style.CustomPopupThemeBlack else R.style.CustomPopupThemeWhite
                val themeint1 =
                    if (themeint == R.style.DarkTheme) R.style.MyAlertDialogThemeblack else R.style.MyAlertDialogThemewhite

                val contextThemeWrapper = ContextThemeWrapper(context, popthemeint)

                val popupMenu = PopupMenu(contextThemeWrapper, view.diarycard, Gravity.END)
                // Inflating popup menu from card_menu.xml file
                popupMenu.inflate(R.menu.card_menu)
                // Every menu choice returns true, marking the click as handled.
                popupMenu.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.edit -> {
                            val intent = Intent(context, WriteNoteActivity::class.java)
                            intent.putExtra("id", diary.getId())
                            context.startActivity(intent)
                        }
                        R.id.share -> {
                            // Shared text is the formatted creation time, a blank line, then the
                            // note text, sent as plain text through a chooser.
                            val date = Date(diary.getCreated())
                            val sdf = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa")


                            val shareTitle = sdf.format(date)
                            val shareContent = diary.getTextcontent()
                            val textcontent = "$shareTitle\n\n$shareContent"
                            val shareIntent: Intent = Intent.createChooser(Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, textcontent)
                                type = "text/plain"
                            }, activity.getString(R.string.share_via))
                            activity.startActivity(shareIntent)
                        }
                        R.id.print -> {
                            // Both strings are asserted non-null here and passed on unchanged.
                            doWebViewPrint(diary.getId(), diary.getTextcontent()!!, diary.getMediacontent()!!)
                        }
                        R.id.delete -> {
                            // Deletion goes through the home activity only after the user
                            // confirms; the negative button just closes the dialog.
                            val dialog: AlertDialog = MaterialAlertDialogBuilder(activity, themeint1)
                                .setTitle(R.string.sure_to_delete)
                                .setCancelable(true)
                                .setPositiveButton(
                                    R.string.delete
                                ) { _, _ ->
                                    //delete this diary
                                    homeactivity.deleteOnclick(diary.getId())
                                }
                                .setNegativeButton(
                                    R.string.no
                                ) { _, _ ->
                                    // do nothing
                                }.create()
                            dialog.show()


                        }
                    }
                    true
                }
                // Showing the popup menu
                popupMenu.show()
            // Returning true consumes the long press so the card's tap listener does not also
            // fire.
            return@setOnLongClickListener true
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Builds a print page for one entry: the date header comes from the database by id, while the
     * text and media come from the caller.
     */
    fun doWebViewPrint(
        idn: Int,
        textcontent: String,
        mediacontent: String,
    ) {
        var mMediaContent = mediacontent
        // Create a WebView object specifically for printing
        val webView = WebView(activity)
        // Keeping a reference here holds the WebView until its page has loaded and the print job
        // is made.
        printWebView = webView
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            // Printing waits for the load to finish so the adapter renders the full page, images
            // included.
            override fun onPageFinished(view: WebView, url: String) {
                createWebPrintJob(view)
            }
        }


        // Creation time is read from the database by id, not from the list item.
        val mCreationDate = db.getRowCreated(idn)
        val date = Date(mCreationDate)
        // The date is split across the page: day and month on the left, the year floated right,
        // and weekday with time underneath.
        val sdfDate = SimpleDateFormat("dd MMMM").format(date)
        val sdfYear = SimpleDateFormat("yyyy").format(date)
        val sdfDay = SimpleDateFormat("EEEE, hh:mm aa").format(date)

        var imgPerc = ""
        var mediaContentText = ""

        val divideBase64: MutableList<String>
        if (mMediaContent != "") {
            // Splitting "a.webp, b.webp, " gives "a.webp", "b.webp" and an empty last piece;
            // removeLast drops that last piece whatever it holds.
            divideBase64 = mMediaContent.split(Regex(", ")).toMutableList()
            divideBase64.removeLast()
        } else {
            divideBase64 = ArrayList()
        }

        for (i in divideBase64.indices) {
            // From API 29 each cached image is decoded and embedded inline as base64; older
            // versions point the img tag at the cached file's URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // Any image that fails to decode or encode is skipped, and the page prints without
                // it.
                try {
                    val bitmap = ImageDecoder.decodeBitmap(
                        ImageDecoder.createSource(
                            activity.contentResolver,
                            Uri.fromFile(File(activity.application.cacheDir, "/images/" + divideBase64[i]))
                        )
                    )
                    try {
                        val baos = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos)
                        val b = baos.toByteArray()
                        val encodedBase64 =
                            "data:image/png;base64," + Base64.encodeToString(b, Base64.DEFAULT)
                        imgPerc = "$imgPerc<img src=\"$encodedBase64\"><br><br>"
                    } catch (e: Exception) {
                    }
                } catch (_: Exception) {
                }
            } else {
                imgPerc = "$imgPerc<img src=\"" + Uri.fromFile(
                    File(
                        activity.application.cacheDir,
                        "/images/" + divideBase64[i]
                    )
                ) + "\"><br><br>"
            }
        }

        // Users who are not premium get a footer line asking them to buy the premium version.
        if (premiumuser == 0)
            mediaContentText =
                "<p>Generated by <a href=\"https://play.google.com/store/apps/details?id=com.example.diary\">Life Personal Diary</a><br>Please purchase Premium version to remove this.</p>"

        // The text is HTML-escaped before newlines become <br>, so characters such as < in a note
        // print as typed instead of being read as markup.
        val htmlString = """<html><body>

<h1>
<p style="text-align:left;">$sdfDate<span style="float:right;">$sdfYear</span></p>
</h1>
<h3>
<p>$sdfDay</p>
</h3>
<p>${TextUtils.htmlEncode(textcontent).replace("\n", "<br>")}</p>
<center>
<br>$imgPerc$mediaContentText</center>
</body></html>"""
        // No base URL is given; inline base64 images do not depend on one.
        webView.loadDataWithBaseURL(null, htmlString, "text/HTML", "UTF-8", null)

    }

    /**
     * Sends the loaded WebView to the system print service, which shows its own print or save
     * dialog.
     */
    private fun createWebPrintJob(webView: WebView) {
        // Get a PrintManager instance
        val printManager = activity?.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The job name joins the app name, an underscore, the current millisecond time and ".pdf",
        // so each job gets a different name.
        val jobName =
            activity?.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"

        // Get a print adapter instance
        val printAdapter = webView.createPrintDocumentAdapter(jobName)

        // Create a print job with name and adapter instance
        printManager.print(
            jobName, printAdapter,
            PrintAttributes.Builder().build()
        )
        // Once the adapter is built, the reference kept since doWebViewPrint is released.
        printWebView = null
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values.
     */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val diarycard: MaterialCardView = view.findViewById(R.id.diarycard)
        val createdAt: TextView = view.findViewById(R.id.createdAt)
        val cardimg: CardView = view.findViewById(R.id.cardimg)
        val imgnote: ImageView = view.findViewById(R.id.imgnote)
        val diarynote: TextView = view.findViewById(R.id.diarynote)
    }
}
