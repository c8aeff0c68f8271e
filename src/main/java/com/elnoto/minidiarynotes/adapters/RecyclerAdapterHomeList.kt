/*
 * Shows diary entries as cards in a RecyclerView. Each card has the entry's creation date, its
 * text and the first attached image, and a long press opens a menu to edit, share, export to PDF
 * or delete the entry. updateData replaces the backing list and rebinds every row, and each bind
 * reads the theme and font settings from the "pref" preferences again. If the first image is not
 * stored locally, it is fetched through ImageStorageVerifier and drawn only if the holder still
 * shows the same entry when the download ends. PDF export builds an HTML page in an offscreen
 * WebView and hands it to the system print service once the page has loaded.
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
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
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.telriro.premiumhelper.d_2
import app.image.ImageStorageVerifier
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class RecyclerAdapterHomeList(val context: Context, private val itemClickListener: ItemClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only updateData changes this list. Its contents are copied in there, so later changes to the
     * caller's list do not reach the adapter.
     */
    private val listItems: ArrayList<DataItemDiary> = ArrayList()
    val db = DatabaseHandler(context)
    /**
     * Keeps the newest print WebView referenced while its page loads in the background; each
     * export replaces it.
     */
    private var printWebView: WebView? = null

    class DiaryViewHolder(ItemView: View): RecyclerView.ViewHolder(ItemView) {
        val diarycard: CardView = ItemView.findViewById(R.id.diarycard)
        val createdAt: TextView = ItemView.findViewById(R.id.diary_created)
        val cardimg: CardView = ItemView.findViewById(R.id.cardimg)
        val imgnote: ImageView = ItemView.findViewById(R.id.imgnote)
        val diarynote: TextView = ItemView.findViewById(R.id.diary_note)
    }

    /**
     * Builds the export page for one entry. The heading uses the creation time looked up by id,
     * and the body is the escaped note text followed by one <img> per file name in mediacontent,
     * read from cacheDir/images. Non-premium exports also get a promotional paragraph.
     */
    fun doWebViewPrint(id: Int, textcontent: String, mediacontent: String, isPremium: Boolean) {
        val webview = WebView(context)
        printWebView = webview
        webview.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return false
                }

                // Printing starts only from here, so the print job sees the fully loaded HTML,
                // including the embedded images.
                override fun onPageFinished(view: WebView, url: String) {
                    createWebPrintJob(view)
                }
            }

        val msDiff:Long = db.getRowCreated(id)
        val ms = Date(msDiff)
        val day = SimpleDateFormat("dd MMMM", Locale.ENGLISH).format(ms)
        val year = SimpleDateFormat("yyyy", Locale.ENGLISH).format(ms)
        // The hh and aa patterns give a 12-hour clock with an AM/PM marker, so 15:07 on a Tuesday
        // formats as "Tuesday, 03:07 PM".
        val time = SimpleDateFormat("EEEE, hh:mm aa", Locale.ENGLISH).format(ms)

        var allimages = ArrayList<String>()
        // When mediacontent is empty, allimages stays empty and the page gets no images.
        if(mediacontent!=""){
            // The stored value ends with the ", " separator: "a.jpg, b.jpg, " splits to
            // ["a.jpg", "b.jpg", ""], and the trailing empty entry is dropped next.
            allimages = mediacontent.split(", ").toTypedArray().toCollection(ArrayList<String>())
            allimages.removeAt(allimages.size - 1)
        }
        var images = ""
        for(item in allimages.indices){
            // On Q and later each file is decoded, recompressed as JPEG at quality 90 and inlined
            // as a base64 data URI. A file that fails at any step throws, and the catch skips it,
            // so the other images still appear.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                try {
                    val source = ImageDecoder.createSource(context.contentResolver, Uri.fromFile(File(context.cacheDir, "/images/"+allimages[item])))
                    val bmp = ImageDecoder.decodeBitmap(source)
                    val stream = ByteArrayOutputStream()
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    val byteArray = stream.toByteArray()
                    val encoded = "data:image/jpeg;base64,${Base64.encodeToString(byteArray,Base64.DEFAULT)}"
                    images = "$images<img src=\"$encoded\"><br><br>"
                } catch (e: Exception) {
                    continue
                }
            }else{
                // Below Q the image is referenced by its file URI instead of being embedded in the
                // page.
                images = "$images<img src=\"${Uri.fromFile(File(context.cacheDir, "/images/"+allimages[item]))}\"><br><br>"
            }
        }

        var watermark = ""
        if(!isPremium){
            watermark = "<p>Generated by <a href=\"https://play.google.com/store/apps/details?id=YOUR_APP_ID\">Life Personal Diary</a><br>Please purchase Premium version to remove this.</p>"
        }

        // textcontent is HTML-escaped before newlines become <br>. Because of this order,
        // characters such as < or & in the note print literally while the added <br> tags stay
        // markup.
        val htmlDocument = "<html><body>\n" +
                "\n" +
                "<h1>\n" +
                "<p style=\"text-align:left;\">$day<span style=\"float:right;\">$year</span></p>\n" +
                "</h1>\n" +
                "<h3>\n" +
                "<p>$time</p>\n" +
                "</h3>\n" +
                "<p>${TextUtils.htmlEncode(textcontent).replace("\n", "<br>")}</p>\n" +
                "<center>\n" +
                "<br>$images$watermark" +
                "</center>\n" +
                "</body></html>"

        // With no base URL, the only content is this string; onPageFinished fires after it loads
        // and starts the print.
        webview.loadDataWithBaseURL(null, htmlDocument, "text/HTML", "UTF-8", null)
    }

    /**
     * The job name is the app name, an underscore, the current epoch milliseconds and ".pdf", for
     * example "<app name>_1700000000000.pdf". The same name is used for the document and the job,
     * and default PrintAttributes leave every choice to the print dialog.
     */
    private fun createWebPrintJob(webView: WebView) {
        //create object of print manager in your device
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        //create object of print adapter
        val tailDocNameForPrint = context.getString(R.string.app_name) + "_" + System.currentTimeMillis().toString() + ".pdf"
        val printAdapter = webView.createPrintDocumentAdapter(tailDocNameForPrint)
        //provide name to your newly generated pdf file
        printManager.print(tailDocNameForPrint, printAdapter, PrintAttributes.Builder().build())
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Draws only when ImageStorageVerifier returns a local file; otherwise the ImageView keeps
     * whatever it showed. The application context means the Glide request follows the
     * application's lifecycle rather than an activity's.
     */
    private fun loadThumbnail(imageFileName: String, holder: DiaryViewHolder){
        // Get the local file
        val localImagePath = ImageStorageVerifier.getLocalImageFile(imageFileName)

        // Load the image using Glide
        if (localImagePath != null) {
            Glide.with(context.applicationContext)
                .load(Uri.fromFile(localImagePath)) // Load the local file
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .into(holder.imgnote)
        }
    }

    /**
     * The callbacks arrive later, when the holder may already be recycled for another row.
     * onSuccess therefore loads the thumbnail only if the holder still has a position and the
     * entry there has the same id.
     */
    private fun syncImageReferences(uid: String, imageName: String, item: DataItemDiary, holder: DiaryViewHolder) {
        ImageStorageVerifier.checkImageAvailability(uid, imageName) { hasImages ->
            if (hasImages) {
                ImageStorageVerifier.downloadImage(uid, imageName,
                    onSuccess = {
                        val pos = holder.adapterPosition
                        if (pos != RecyclerView.NO_POSITION && listItems.getOrNull(pos)?.id == item.id) {
                            loadThumbnail(imageName, holder)
                        }
                    }, onError = { e ->
                        logImageDownloadError(imageName, e)
                    }
                )
            } else {
                // Filter out invalid elements
                val updatedImages = ImageStorageVerifier.filterAvailableImages(item.id, item.mediacontent!!)

                Timber.d("Cleaned invalid image references: $updatedImages")
            }
        }
    }

    /**
     * Reads the settings on every bind: theme defaults to "WHITE", font to rubik_regular and size
     * to 14. The date text uses that size and the note text 2 more, so the defaults give 14sp and
     * 16sp.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val s = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val theme = s.getString("app_theme", "WHITE")
        val isPremium = d_2.b()
        val fontresname = s.getInt("fontname", R.font.rubik_regular)
        val fontprogress = s.getInt("font", 14)
        val typeface = ResourcesCompat.getFont(context, fontresname)

        val uid = s.getString("uid", "")

        val holder1 = holder as DiaryViewHolder
        val item = listItems[position]

        val dateformat = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa", Locale.ENGLISH)
        val date = Date(item.created.toLong())
        val created = dateformat.format(date)
        holder1.createdAt.text = created
        holder1.createdAt.textSize = fontprogress.toFloat()
        holder1.createdAt.typeface = typeface

        holder1.diarynote.text = item.textcontent
        holder1.diarynote.textSize = (fontprogress+2).toFloat()
        holder1.diarynote.typeface = typeface

        val images = item.mediacontent
        // Empty split entries are dropped, so "a.jpg, b.jpg, " gives ["a.jpg", "b.jpg"]. Only the
        // first name is shown on the card.
        if(images != ""){
            holder1.cardimg.visibility = View.VISIBLE
            // Convert mediacontent to a list of image filenames
            val imageList = images?.split(", ")?.toTypedArray()?.filterNot { it.isEmpty() } as ArrayList<String>

            if (imageList.isNotEmpty()) {
                val firstImageFileName = imageList[0]  // Get the first image filename

                // Check if the image exists locally
                val localImagePath = ImageStorageVerifier.getLocalImageFile(firstImageFileName)

                if (localImagePath != null) {
                    // If the image exists locally, load it immediately using Glide
                    Glide.with(context.applicationContext)
                        .load(Uri.fromFile(localImagePath)) // Load the local file
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .centerCrop()
                        .into(holder1.imgnote)

                } else {
                    // The image is not stored locally; without a user id it cannot be fetched
                    Glide.with(context.applicationContext).clear(holder1.imgnote)
                    if (uid.isNullOrBlank()) {
                        holder1.cardimg.visibility = View.GONE
                    } else {
                        // Download the missing image, or clean up invalid entries
                        syncImageReferences(uid, firstImageFileName, item, holder1)
                    }

                }
            } else {
                // No images available
                holder1.cardimg.visibility = View.GONE
            }
        }else{
            holder1.cardimg.visibility = View.GONE
        }

        // Passes the id and both text views to the listener, which handles opening the entry.
        holder1.diarycard.setOnClickListener {
            itemClickListener.onItemDetailClick(item.id, holder1.createdAt, holder1.diarynote)
        }
        holder1.diarycard.setOnLongClickListener {
            // Only the exact value "DARK" selects the dark popup style; any other value, including
            // the "WHITE" default, uses the light one.
            var theme2 = if (theme == "DARK")
                R.style.MyPopupMenu_Dark
            else
                R.style.MyPopupMenu_Light

            val popupmenu = PopupMenu(ContextThemeWrapper(context, theme2), holder1.diarycard, Gravity.END)
            popupmenu.menuInflater.inflate(R.menu.menu_recycler_diary, popupmenu.menu)

            popupmenu.setOnMenuItemClickListener {
                when(it.itemId){
                    R.id.action_edit -> {
                        val intent = Intent(context, WriteNoteActivity::class.java)
                        // The editor receives the entry under the "id" extra.
                        intent.putExtra("id", item.id)
                        context.startActivity(intent)
                    }
                    R.id.action_share -> {
                        // Shared text is the same formatted date, a blank line, then the note
                        // text.
                        val shareSubject = dateformat.format(date) + "\n\n"
                        val shareContent = shareSubject + item.textcontent
                        val sendIntent = Intent().apply {
                            action = Intent.ACTION_SEND
                            putExtra(Intent.EXTRA_TEXT, shareContent)
                            type = "text/plain"
                        }

                        val shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.ios_share))
                        context.startActivity(shareIntent)
                    }
                    R.id.action_exportpdf -> {
                        // Uses the item's text and images, but the heading time comes from the
                        // database via the id.
                        doWebViewPrint(item.id, item.textcontent!!, item.mediacontent!!, isPremium)
                    }
                    R.id.action_delete -> {
                        theme2 = if (theme == "DARK")
                            R.style.MyPopupMenu_Dark
                        else
                            R.style.MyPopupMenu_Light

                        val mBuilder = AlertDialogBuilder(context, 2132083470)
                        mBuilder.setTitle(R.string.alert_delete_title)
                        mBuilder.setCancelable(true)
                        mBuilder.setPositiveButton(
                            R.string.alert_delete_button
                        ) { _, _ ->
                            itemClickListener.onItemDelete(item.id)
                        }
                        mBuilder.setNegativeButton(R.string.alert_cancel_button
                        ) { _, _ -> }

                        mBuilder.create().show()
                    }
                }
                // Returning true marks the menu click as handled; the true at the end of the
                // long-click handler consumes the long press.
                true
            }

            popupmenu.show()

            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so its layout params apply.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_recycler_diarymonth_item, parent, false)
        return DiaryViewHolder(itemView)
    }

    /**
     * Implemented by the adapter's owner: detail clicks and confirmed deletions are reported here
     * by entry id.
     */
    interface ItemClickListener {
        fun onItemDetailClick(id: Int, diaryDateTextView: TextView, diaryContentTextView: TextView)
        fun onItemDelete(id: Int)
    }

    companion object {
        @JvmStatic
        fun loadThumbnail(imageFileName: String, adapter: RecyclerAdapterHomeList, holder: DiaryViewHolder) =
            adapter.loadThumbnail(imageFileName, holder)

        @JvmStatic
        fun logImageDownloadError(imageName: String, e: Exception) = Timber.e(e, "Failed to download image: $imageName")
    }

    fun updateData(newData : List<DataItemDiary>) {
        this.listItems.clear()
        this.listItems.addAll(newData)
        // Rebinds every visible row, so each holder re-reads the preferences and restarts its
        // image loading.
        notifyDataSetChanged()
    }

}
