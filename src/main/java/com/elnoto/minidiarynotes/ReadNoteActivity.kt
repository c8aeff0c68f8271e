/*
 * Shows one stored diary entry, identified by the "id" intent extra, with its date heading, its
 * text and a horizontal strip of its photos, all styled with the font, size and theme saved in the
 * "pref" preferences. onCreate also runs one step of Firebase Storage sync: one queued remote
 * photo deletion and one cached photo upload. The toolbar buttons open the editor, share the text,
 * print or delete the entry. Printing builds an HTML page in an off-screen WebView and hands it to
 * the print service. For non-premium users a loaded interstitial is shown before the print dialog,
 * and a native ad fills the ad frame.
 */
package com.elnoto.minidiarynotes

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.text.TextUtils
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class ReadNoteActivity : AppCompatActivity() {

    /**
     * A value of 0 marks a free user, which turns on the native ad, the interstitial before
     * printing and the footer line in printed pages.
     */
    var premiumuser = 0
    var uid = ""
    lateinit var db: DatabaseHandler
    var id = 0
    lateinit var toolbar: Toolbar
    /**
     * Holds a font resource id read from preferences, not a name; onCreate turns it into the
     * typeface shared by the text views and the native ad views.
     */
    var fontresname = R.font.lato_regular
    var fontprogress = 16
    lateinit var typeface: Typeface
    lateinit var editNote: ImageView
    lateinit var shareNote: ImageView
    lateinit var printNote: ImageView
    lateinit var deleteNote: ImageView
    lateinit var title: TextView
    lateinit var images: RecyclerView
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var note: TextView
    lateinit var backgroundimage: ImageView

    /**
     * Holds photo file names relative to cacheDir/images; the adapter, the HTML print page and
     * deleteNoteFunction all read this same list.
     */
    var cachephotoslist = ArrayList<String>()
    lateinit var photosAdapter: RecyclerAdapterPhotos

    var titletext=""
    var notecontent=""
    var themeint= R.style.DarkTheme
    /**
     * This default is overwritten on every delete click from themeint, so it only matters if read
     * before the first click.
     */
    var themedialog= R.style.MyAlertDialogThemewhite
    /**
     * Stays null until loadAd's callback delivers an ad, and is set back to null once the ad is
     * dismissed or fails to show, so each activity instance shows at most one interstitial.
     */
    var mInterstitialAd: InterstitialAd? = null
    private var printWebView: WebView? = null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves like the system back button; super is still called for
            // every item.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preferences are read before setTheme and setContentView because the theme must be
        // applied before the layout is inflated.
        val pref = getSharedPreferences("pref", 0)
        themeint= pref.getInt("theme", R.style.DarkTheme)
        uid = pref.getString("uid", "")!!
        val backgroundurl = pref.getString("backgroundurl", "") ?: ""
        premiumuser = pref.getInt("premiumuser", 0)
        fontresname= pref.getInt("fontname",R.font.lato_regular)
        fontprogress = pref.getInt("font", 16)
        typeface=ResourcesCompat.getFont(this, fontresname)!!
        setTheme(themeint)
        setContentView(R.layout.activity_read_note)
        loadAd()
        try{
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Read Memory")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ReadNote")
            FirebaseAnalytics.getInstance(this).logEvent("Life_Read_Memory", bundle)
        }catch (e:Exception){}
        db = DatabaseHandler(this)
        backgroundimage=findViewById(R.id.backgroundimage)
        toolbar = findViewById(R.id.toolbar)
        deleteNote = findViewById(R.id.deleteNote)
        printNote = findViewById(R.id.printNote)
        shareNote = findViewById(R.id.shareNote)
        editNote = findViewById(R.id.editNote)
        title = findViewById(R.id.title)
        images = findViewById(R.id.images)
        note = findViewById(R.id.note)

        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(false)

        // A non-empty value without "http" means the user chose a local picture, read from a fixed
        // cache file with both Glide caches skipped so a replaced file shows at once; any other
        // value is passed to Glide as is.
        if(!backgroundurl.contains("http") && backgroundurl!="")
            Glide.with(this).load(Uri.fromFile(File("${application.cacheDir}/images/background.jpg"))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(backgroundimage)
        else
            Glide.with(this).load(backgroundurl).into(backgroundimage)

        // Sync pending remote deletions and cached image uploads with Firebase Storage
        try{
            if(uid!="") {
                val storageref = FirebaseStorage.getInstance().getReference()
                // Handles a single queued deletion per launch; the record is removed on success
                // and on failure alike, so a failed remote delete is not retried.
                if (db.TotalCountDelete() != 0) {
                    val filedelete = db.getRowDeleted()
                    val delete = storageref.child("diary/$uid/$filedelete").delete()
                    delete.addOnSuccessListener {
                        if(db.CountDeleted(filedelete!!) != 0)
                            db.DeleteDeleted(filedelete)
                    }
                    delete.addOnFailureListener {
                        if(db.CountDeleted(filedelete!!) != 0)
                            db.DeleteDeleted(filedelete)
                    }
                }
                // Uploads a single cached photo per launch; its record is kept if the upload fails
                // so a later launch can try again, and is dropped when the local file is missing
                // or empty.
                if (db.Cacheempty() != 0) {
                    val cachedefile = db.getCachedImage()
                    val localFile = File("${application.cacheDir}/images/$cachedefile")
                    if (localFile.exists() && localFile.length() != 0.toLong()) {
                        storageref.child("diary/$uid/$cachedefile").putFile(localFile.toUri()).addOnSuccessListener {
                            db.DeleteCache(cachedefile!!)
                        }.addOnFailureListener {}
                    } else
                        db.DeleteCache(cachedefile!!)
                }
            }
        }catch (e:Exception){}


        // Defaults to 0 when the extra is absent; the lookup below expects at least one row for
        // the id, since element 0 is read without a check.
        id = intent.getIntExtra("id", 0)
        val noteList= db.getSingleDetailedContent(id)
        @SuppressLint("SimpleDateFormat")
        val formatter = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa")
        // The created field is treated as epoch milliseconds, and the formatted date doubles as
        // the entry's title and the first line of shared text.
        val calendar = Date(noteList[0].getCreated())
        titletext = formatter.format(calendar)
        notecontent = noteList[0].getTextcontent()!!


        title.text = titletext
        // The title is drawn 3sp larger than the body, so the default size of 16 gives 19sp for
        // the title and 16sp for the note.
        title.textSize= (fontprogress + 3).toFloat()
        title.typeface=typeface

        note.text = notecontent
        note.textSize= fontprogress.toFloat()
        note.typeface=typeface


        val phototemp = db.getmediacontent(id)
        if (phototemp != "" && phototemp != null) {
            // The split keeps a trailing empty piece when the stored value ends with the
            // separator: "a.jpg, b.jpg, " gives three pieces, and removeLast leaves the two file
            // names.
            val photottempsplit = phototemp.split(", ")
            cachephotoslist = ArrayList(photottempsplit)
            cachephotoslist.removeLast()
            // The strip stays in its layout visibility unless at least one photo name remains.
            if (cachephotoslist.size != 0) images.visibility=View.VISIBLE
        }
        linearLayoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        images.layoutManager = linearLayoutManager
        photosAdapter = RecyclerAdapterPhotos(this, this, cachephotoslist)
        images.adapter = photosAdapter

        editNote.setOnClickListener {
            val intent = Intent(this, WriteNoteActivity::class.java)
            intent.putExtra("id", id)
            startActivity(intent)
        }

        // The shared text is the date title, a blank line and the note body, offered through the
        // system chooser.
        shareNote.setOnClickListener {
            val text = titletext+"\n\n"+ notecontent
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
            }
            val shareIntent = Intent.createChooser(sendIntent, resources.getString(R.string.share_via))
            startActivity(shareIntent)
        }

        printNote.setOnClickListener {
            doWebViewPrint()
        }

        deleteNote.setOnClickListener {
            // The dialog theme follows the activity theme, with the dark dialog style only for
            // DarkTheme.
            if(themeint==R.style.DarkTheme)
                themedialog=R.style.MyAlertDialogThemeblack
            else
                themedialog=R.style.MyAlertDialogThemewhite

            val deletedialog = MaterialAlertDialogBuilder(this, themedialog)
                .setTitle(R.string.sure_to_delete)
                .setCancelable(true)
                .setPositiveButton(R.string.delete) { _, _ ->
                    deleteNoteFunction()
                }
                .setNegativeButton(R.string.cancel) { _, _ ->

                }
                .create()
            deletedialog.show()
        }

        val adfirst: FrameLayout = findViewById(R.id.ad_frame)
                    // The frame is hidden until a native ad actually arrives, so users without an
                    // ad see no empty space.
                    adfirst.visibility = View.GONE

        if(premiumuser==0){
            val builder = AdLoader.Builder(this, getString(R.string.native_ad_unit_content))
            // The loaded ad replaces whatever the frame held before being shown.
            val adLoader = builder.forNativeAd { unifiedNativeAd ->
                adfirst.visibility = View.VISIBLE
                val adView = layoutInflater.inflate(R.layout.nativead_detail, null) as NativeAdView
                populateNativeAdView(unifiedNativeAd, adView)
                adfirst.removeAllViews()
                adfirst.addView(adView)
            }.build()
            adLoader.loadAd(AdRequest.Builder().build())
        }

    }

    /**
     * The page is built and loaded first; printing happens only in onPageFinished, because the
     * print adapter needs the rendered content.
     */
    fun doWebViewPrint() {
        val webView=WebView(this)
        // Storing the view in a field keeps it referenced by the activity while it loads and
        // prints, until a later print replaces it.
        printWebView=webView
        webView.webViewClient=(object:WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }
            override fun onPageFinished(view: WebView, url: String) {
                // With a loaded interstitial, the print job starts only after the ad is dismissed
                // or fails to show; without one it starts at once.
                if(mInterstitialAd!=null){
                    val dialog:Dialog =
                        if(themeint==R.style.DarkTheme)
                            Dialog(this@ReadNoteActivity,android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                        else
                            Dialog(this@ReadNoteActivity,android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // The wait dialog is shown when the ad appears and closed 700 ms after
                    // dismissal, covering the screen between the ad closing and the print UI
                    // opening.
                    dialog.setContentView(R.layout.dialog_please_wait)
                    mInterstitialAd?.show(this@ReadNoteActivity)
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            createWebPrintJob(view)
                            val handler = Handler(mainLooper)
                            handler.postDelayed({
                                dialog.dismiss()
                            }, 700)
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                            createWebPrintJob(view)
                        }

                        override fun onAdShowedFullScreenContent() {
                            dialog.show()
                        }
                    }
                }
                else{
                    createWebPrintJob(view)
                }
            }
        })

        // The created time is split into three heading parts, for example "05 March", "2021" and
        // "Friday, 09:30 PM".
        val stemp = db.getRowCreated(id)
        val dateobj = Date(stemp)
        val day = SimpleDateFormat("dd MMMM").format(dateobj)
        val year = SimpleDateFormat("yyyy").format(dateobj)
        val hello = SimpleDateFormat("EEEE, hh:mm aa").format(dateobj)
        var passimages=""

        for(i in 0 until  cachephotoslist.size)
            // From Android Q each photo is decoded, re-compressed as JPEG at quality 90 and
            // embedded as Base64 data, and a photo that fails to decode is skipped; older versions
            // reference the cached file by its file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try{
                    val bitmapstring="data:image/png;base64,"+ Base64.encodeToString(
                        ByteArrayOutputStream().also { ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, Uri.fromFile(File("${application.cacheDir}/images/${cachephotoslist[i]}")))).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray(), Base64.DEFAULT)
                    passimages+="<img src=\"$bitmapstring\"><br><br>"
                }catch (e:Exception){}}
            else
                passimages+="<img src=\"${Uri.fromFile(File("${application.cacheDir}/images/${cachephotoslist[i]}"))}\"><br><br>"


        // Only free users get the promotional footer at the bottom of the printed page.
        val footer=if(premiumuser==0)
            "<p>Generated by <a href=\"https://play.google.com/store/apps/details?id=com.elnoto.minidiarynotes\">Life Personal Diary</a><br>Please purchase Premium version to remove this.</p>"
        else
            ""


        // The base URL is the images cache directory with a trailing slash; the note text is
        // HTML-escaped and its line breaks turned into br tags so user text is shown literally.
        webView.loadDataWithBaseURL(Uri.fromFile(File("${application.cacheDir}/images/")).toString()+"/",
            """<html><body>

<h1>
<p style="text-align:left;">$day<span style="float:right;">$year</span></p>
</h1>
<h3>
<p>$hello</p>
</h3>
<p>${TextUtils.htmlEncode(note.text.toString()).replace("\n","<br>")}</p>
<center>
<br>$passimages$footer</center>
</body></html>""", "text/HTML", "UTF-8", null)
    }

    private fun createWebPrintJob(webView: WebView) {
        val printManager = this.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The current time in milliseconds keeps each job name distinct, for example app name, an
        // underscore, the time and ".pdf".
        val jobName: String = "${getString(R.string.app_name)}_${System.currentTimeMillis()}.pdf"
        val printAdapter: PrintDocumentAdapter = webView.createPrintDocumentAdapter(jobName)
        // Default print attributes leave paper size and orientation to the system print dialog.
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }

    /**
     * Deletes the open entry in a fixed order: its data is read before the local row is removed,
     * and the home screen is opened last.
     */
    fun deleteNoteFunction(){
        // Photo names go into the deleted table, which onCreate later works through one remote
        // deletion per launch.
        if (cachephotoslist.size>0){
            for(j in 0 until cachephotoslist.size){
                db.adddeleted(cachephotoslist[j])}}
        if(uid.isNotEmpty()) {
            val rowCreated=db.getRowCreated(id)
            // The remote copy is keyed by uid and the entry's created time, so it is removed only
            // for signed-in users and before the local row disappears.
            FirebaseDatabase.getInstance().getReference("${uid}/$rowCreated").removeValue() }

        try{
            // A copy goes into the bin table first; a failure there is ignored and the deletion
            // still goes ahead.
            val responsedelete = db.getSingleDetailedContent(id)
            db.addDiaryBin(
                created = responsedelete[0].getCreated(),
                diarytime = responsedelete[0].getDiarytime(),
                diarydate =  responsedelete[0].getDiarydate(),
                textcontent = responsedelete[0].getTextcontent(),
                mediacontent = responsedelete[0].getMediacontent())
        }catch (e:Exception){}
        db.deleteNote(id)
        Toast.makeText(this,getString(R.string.delete_success), Toast.LENGTH_LONG).show()
        val pref = getSharedPreferences("pref", 0)
        val slectedId = pref.getString("diarydateselected", "")!!
        // If no entries remain on the selected date but others exist, the selection moves to the
        // value getRowCreated returns without an id; commit writes it synchronously before
        // HomeActivity starts.
        if(db.datePresentCount(slectedId)==0 && db.diarynotesCount()>0 ){
            val prefe=getSharedPreferences("pref",0).edit()
            prefe.putString("diarydateselected", db.getRowCreated())
            prefe.commit() }
        startActivity(Intent(this, HomeActivity::class.java))
        // finishAffinity closes this activity and the others below it in the task, leaving the new
        // home screen as the entry point.
        this.finishAffinity()
    }

    /**
     * The child views are bound to the ad view and filled in before setNativeAd, and the user's
     * typeface is applied to the headline and button.
     */
    private fun populateNativeAdView(nativeContentAd: NativeAd?, adView: NativeAdView?) {
        adView?.headlineView = adView!!.findViewById(R.id.contentad_headline)
        adView.mediaView = adView.findViewById(R.id.contentad_image)
        adView.callToActionView = adView.findViewById(R.id.contentad_call_to_action)
        (adView.headlineView as TextView).text = nativeContentAd?.headline
        (adView.headlineView as TextView).typeface=typeface
        (adView.callToActionView as Button).text = nativeContentAd?.callToAction
        (adView.callToActionView as Button).typeface=typeface
        adView.setNativeAd(nativeContentAd)
    }

    fun loadAd() {
        // Premium users never request an interstitial, so mInterstitialAd stays null and printing
        // goes straight to the print service.
        if(premiumuser==0){
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this,getString(R.string.full_ad_unit_id), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                }
            })
        }
    }

}
