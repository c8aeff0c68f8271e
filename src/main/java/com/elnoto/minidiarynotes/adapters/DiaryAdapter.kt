/*
 * Binds diary entries to cards in a RecyclerView, showing each entry's date, its text and the
 * first attached image, with the font and text size read from shared preferences. A card image
 * comes from the app cache's images folder when the file is there. Otherwise it is fetched by
 * download URL from Firebase Storage under the stored uid, and ImageLoadTarget writes it back to
 * that folder on a background thread, so later binds find it on disk. Tapping a card opens the
 * read screen with a shared-element transition. A long press offers edit, share, print and delete:
 * print builds an HTML page in an off-screen WebView and sends it to the print service once it has
 * loaded, and delete is passed to the SearchActivity after confirmation.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import android.text.format.DateFormat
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
import com.google.firebase.storage.StorageReference
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.search.SearchActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.Executors

class DiaryAdapter(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<DataItemDiary>,
    val homeactivity: SearchActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * Font resource and size are read once, when the adapter is built, and nothing in this adapter
     * reads them again.
     */
    var fontresname: Int = prefs.getInt("fontname", R.font.baloo_tammudu_2_regular)
    /**
     * Base text size in sp. The date line uses this plus 2, so the default 16 gives 18.
     */
    var fontprogress: Int = prefs.getInt("font", 16)
    var typeface: Typeface? = ResourcesCompat.getFont(activity, fontresname)
    /**
     * If this is null or blank, onBindViewHolder makes no Firebase request for an uncached image.
     */
    val uid: String? = prefs.getString("uid", "")
    val db: DatabaseHandler = DatabaseHandler(activity)
    /**
     * Keeps a reference to the latest print WebView, which is otherwise held only by the local
     * variable in doWebViewPrint.
     */
    private var printWebView: WebView? = null


    /**
     * Receives the downloaded bitmap for one holder and one image name, shows it if the holder
     * still wants it, and saves it to the cache.
     */
    inner class ImageLoadTarget(
        private val itemHolder: DiaryViewHolder,
        private val imageUrl: String
    ) : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                // The holder may have been rebound while the download ran. onBindViewHolder resets
                // pendingImage on every bind, so the bitmap is drawn only if this holder still
                // waits for the same name.
                if (itemHolder.pendingImage == imageUrl) {
                    itemHolder.imgnote.setImageBitmap(resource)
                }
                // A new single-thread executor is created for each image, so compressing and
                // writing the file happen off the main thread.
                val executor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                executor.execute {
                    try {
                        val target = File(
                            activity.application.cacheDir,
                            "images"
                        )
                        target.mkdirs()
                        val scaledBitmap = resource
                        // The file is named after the image, in cache/images, which is the path
                        // onBindViewHolder checks first.
                        val fOut = FileOutputStream("$target/$imageUrl")
                        // API 30 and later write lossy WebP at quality 70. Older versions write
                        // PNG, which ignores the quality value.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            scaledBitmap.compress(
                                Bitmap.CompressFormat.WEBP_LOSSY,
                                70,
                                fOut
                            )
                        } else {
                            scaledBitmap.compress(
                                Bitmap.CompressFormat.PNG,
                                70,
                                fOut
                            )
                        }
                        fOut.close()
                    } catch (ignored: Exception) {
                    }
                    handler.post { }
                }

            } catch (ignored: Exception) {

            }

        }
    }

    //method for creating a print job for the WebView
    private fun createWebPrintJob(view: WebView) {
        val printManager = activity
            .getSystemService(Context.PRINT_SERVICE) as PrintManager
        // Adding the current time in milliseconds gives each job a different name, in the form app
        // name, underscore, millis, ".pdf".
        val jobName = activity.getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"
        val printAdapter = view.createPrintDocumentAdapter(jobName)
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }


    /**
     * Builds an HTML page from the entry's date, text and cached images and loads it into a new
     * WebView. The print job is created in onPageFinished, so printing starts only after the page
     * has loaded.
     */
    fun doWebViewPrint(id: Int, textcontent: String, mediacontent: String) {
        val webView = WebView(activity)
        printWebView = webView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                createWebPrintJob(view)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
        }
        var imghtml = ""
        // Used as epoch milliseconds by Date below.
        val createdAt = db.getRowCreated(id)

        val date = Date(createdAt)
        // "dd MMMM" gives the day and full month name, shown left, with the year shown on the
        // right. The third pattern gives a line such as "Tuesday, 03:15 PM".
        val month = DateFormat.format("dd MMMM", date).toString()
        val year = DateFormat.format("yyyy", date).toString()
        val time = DateFormat.format("EEEE, hh:mm aa", date).toString()
        // When d_2.b() returns false, a footer paragraph with a link is added after the images;
        // otherwise nothing is added.
        val pages = if (!com.telriro.premiumhelper.d_2.b()) {
            "<p>Generated by <a href=\"https://apps.example/premium\">Life Personal Diary</a><br>Please purchase Premium version to remove this.</p>"
        } else {
            ""
        }
        var imglist = arrayListOf<String>()
        // mediacontent holds image names separated by ", ". They are sorted by name, so "b.jpg,
        // a.jpg" prints a.jpg first. An empty mediacontent prints no images.
        if (mediacontent != "") {
            imglist = mediacontent.split(", ".toRegex()).toTypedArray()
                .toMutableList() as ArrayList<String>
            imglist.sort()
        }
        for (str in imglist.indices) {
            // On API 29 and later, each cached file is decoded, re-encoded as JPEG at quality 90
            // and embedded inline as a Base64 data URI. An image that fails is skipped. Older
            // versions reference the cached file by a file URI instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                val contentResolver = try {
                    activity.contentResolver             } catch (exc: Exception) {
                    // continue skips only the current image, and the loop goes on to the next
                    // name.
                    continue
                }
                val cache = try {
                    activity.application.cacheDir
                } catch (exc: Exception) {
                    continue
                }
                try {

                    val path = "/images/" + imglist[str]
                    val fileUri = Uri.fromFile(File(cache, path))

                    val bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, fileUri))
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream)
                    val encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0)
                    val imgtag = "data:image/jpeg;base64,$encodeToString"
                    imghtml += """<img src="$imgtag"><br><br>"""
                } catch (exc: Exception) {

                }
            } else {

                val imgtag = Uri.fromFile(File(activity.application.cacheDir, "/images/" + imglist[str]))
                imghtml += """<img src="$imgtag"><br><br>"""
            }
        }
        // The note text is HTML-escaped, then its newlines become <br>, so markup typed in a note
        // appears as text. The images and the footer are centered below the text.
        val content = """<html><body>

<h1>
<p style="text-align:left;">${month}<span style="float:right;">${year}</span></p>
</h1>
<h3>
<p>${time}</p>
</h3>
<p>${TextUtils.htmlEncode(textcontent).replace("\n", "<br>")}</p>
<center>
<br>$imghtml$pages</center>
</body></html>"""
        // With no base URL, the page is rendered from the string alone, and onPageFinished then
        // starts printing.
        webView.loadDataWithBaseURL(null, content, "text/HTML", "UTF-8", null)
    }


    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * pendingImage holds the image name awaited from Firebase. It is null when the card shows a
     * cached image or no image.
     */
    class DiaryViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val diarycard: CardView = ItemView.findViewById(R.id.cardView)
        val createdAt: TextView = ItemView.findViewById(R.id.titlecard)
        val cardimg: CardView = ItemView.findViewById(R.id.image_content_card_diary)
        val imgnote: ImageView = ItemView.findViewById(R.id.imageView2)
        val diarynote: TextView = ItemView.findViewById(R.id.tv_diary_note)
        var pendingImage: String? = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as DiaryViewHolder
        val model = list[position]
        // Reset on every bind so a download still running for this view's previous entry is not
        // drawn here.
        itemHolder.pendingImage = null
        val createdTime = DateFormat.format("EEEE, dd MMM yyyy hh:mm aa", Date(model.created)).toString()

        itemHolder.createdAt.text = createdTime
        // The date line is 2 sp larger than the note text.
        itemHolder.createdAt.textSize = (fontprogress + 2).toFloat()
        itemHolder.createdAt.typeface = typeface
        itemHolder.diarynote.text = model.textcontent
        itemHolder.diarynote.textSize = fontprogress.toFloat()
        itemHolder.diarynote.typeface = typeface
        // The image card is shown only when mediacontent is non-null and non-empty, and only its
        // first name is used.
        if (!model.mediacontent.equals("", ignoreCase = false) && model.mediacontent != null) {
            itemHolder.cardimg.visibility = View.VISIBLE
            val imageUrl = model.mediacontent
            val inputList = imageUrl?.split(", ".toRegex())?.toTypedArray()
                ?.toMutableList() as ArrayList<String>
            // For "a.jpg, b.jpg" the card shows a.jpg.
            val imgname = inputList[0]

            val file = File("${activity.application.cacheDir}/images/$imgname")
            if (file.exists()) {
                Glide.with(context.applicationContext)
                    .load(Uri.fromFile(File(activity.application.cacheDir, "/images/$imgname")))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(itemHolder.imgnote)
            }
            else{
                // Records the awaited name and clears whatever image the recycled view still shows
                // until the download arrives.
                itemHolder.pendingImage = imgname
                Glide.with(context.applicationContext).clear(itemHolder.imgnote)
                // With no usable uid the image card stays visible but empty.
                if(uid != null && !uid.isBlank()){
                    // Remote images are stored at diary/<uid>/<image name>.
                    val ref: StorageReference =
                        FirebaseStorage.getInstance().reference.child("diary/$uid/$imgname")
                    // Glide keeps no disk copy of its own here (DiskCacheStrategy.NONE); the only
                    // disk copy is the one ImageLoadTarget writes to cache/images.
                    ref.downloadUrl.addOnSuccessListener { uri: Uri ->
                        Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(uri)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(ImageLoadTarget(itemHolder, imgname))
                    }
                }
            }
        } else {
            itemHolder.cardimg.visibility = View.GONE
        }

        // The read screen receives the id, the formatted date and the text. The date and note
        // views are paired with their transition names for the shared-element animation.
        itemHolder.diarycard.setOnClickListener {
            val intent = Intent(context, ReadNoteActivity::class.java)
            intent.putExtra("id", model.id)
            intent.putExtra("titlecontent", createdTime)
            intent.putExtra("notecontent", model.textcontent)
            val activityOptions: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, Pair(
                    itemHolder.createdAt, ViewCompat.getTransitionName(itemHolder.createdAt)
                ), Pair(
                    itemHolder.diarynote, ViewCompat.getTransitionName(itemHolder.diarynote)
                )
            )
            context.startActivity(intent, activityOptions.toBundle())
        }
        // Returning true at the end of this listener marks the long press as consumed.
        itemHolder.diarycard.setOnLongClickListener {
            val wrapper = ContextThemeWrapper(context, R.style.popupMenuStyle)

            val popup = PopupMenu(
                wrapper, itemHolder.diarycard, Gravity.END
            )
            popup.inflate(R.menu.menu_popup_card_note)
            popup.setOnMenuItemClickListener { item: MenuItem ->
                val id = item.itemId
                if (id == R.id.editnote) {

                    val intent = Intent(context, WriteNoteActivity::class.java)
                    intent.putExtra("id", model.id)
                    context.startActivity(intent)
                } else if (id == R.id.sharenote) {
                    // The shared text is the formatted date, a blank line, then the note text.
                    val dateFormatted = DateFormat.format("EEEE, dd MMM yyyy hh:mm aa", Date(model.created)).toString()
                    val body = "$dateFormatted\n\n${model.textcontent}"

                    val sendIntent = Intent()
                    sendIntent.action = Intent.ACTION_SEND
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, body)
                    activity.startActivity(
                        Intent.createChooser(
                            sendIntent, activity.getString(R.string.share)
                        )
                    )
                }

                else if (id == R.id.printnote) {
                    doWebViewPrint(model.id, model.textcontent!!, model.mediacontent!!)
                }
                 else if (id == R.id.deletenote) {
                    // The adapter does not remove the item from list itself;
                    // SearchActivity.deleteDiary handles the deletion once the user confirms.
                    val dialog = MaterialAlertDialogBuilder(
                        activity, R.style.AlertDialog
                    )
                    dialog.setTitle(R.string.delete_note)

                    dialog.setCancelable(true)
                    dialog.setPositiveButton(R.string.text_delete) { _: DialogInterface?, _: Int ->
                        homeactivity.deleteDiary(model.id)
                    }
                    dialog.setNegativeButton(R.string.cancel) { _: DialogInterface?, _: Int -> }
                    val alertDialog = dialog.create()
                    alertDialog.show()
                }
                // true tells the popup that the item was handled, for every choice.
                true
            }
            popup.show()
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_diary_home, parent, false)
        return DiaryViewHolder(view)
    }

    companion object {
        // SuccessDispatcher hands a task result on through this helper.
        @JvmStatic fun invokeCallback(callback: Function1<Any?, Any?>, result: Any?) {
            // The callback can be any one-argument function, such as a CallbackRouter, and its
            // return value is discarded.
            callback.invoke(result)
        }
    }
}
