/*
 * Lets a premium user print diary entries from a chosen date range, and shows non-premium users a
 * banner ad and a path to purchase. Two date pickers set start and end timestamps in milliseconds.
 * The print button then builds one HTML document on a new HandlerThread, from the
 * DatabaseHandler's dates and that day's notes. When the document is done, a message to
 * PrintDiaryHandler hands it to doWebViewPrint. That method loads the HTML into an off-screen
 * WebView on the main thread, whose page-finished callback starts the system print job.
 */
package com.elnoto.minidiarynotes

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.print.PrintAttributes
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

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AdvancedPrintingActivity : AppCompatActivity() {
  lateinit var toolbar: Toolbar
  /**
   * Accumulates the whole print document; reset before each build and read by doWebViewPrint once
   * the build finishes.
   */
  var htmldata = "<html><body>\n"
  /**
   * Read from preferences: 1 unlocks printing and hides the banner, 0 shows the banner and sends
   * the print button to the purchase screen.
   */
  var premiumuser: Int = 0
  lateinit var printbutton: MaterialButton
  lateinit var db: DatabaseHandler
  lateinit var datestart: TextView
  lateinit var dateend: TextView
  lateinit var typeface: Typeface
  var fontresname = R.font.lato_regular
  var fontprogress = 16
  lateinit var backgroundimage: ImageView
  lateinit var progressDialog: Dialog
  lateinit var progressTextview: TextView
  var uid = ""
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val context: Context = this
    val sp = getSharedPreferences("pref", Context.MODE_PRIVATE)
    val theme = sp.getInt("theme", R.style.DarkTheme)
    uid = sp.getString("uid", "")!!
    var backgroundurl = sp.getString("backgroundurl", "")
    premiumuser = sp.getInt("premiumuser", 0)
    fontresname = sp.getInt("fontname", R.font.lato_regular)
    fontprogress = sp.getInt("font", 16)
    // Applied only to the native ad's headline and call-to-action views in the shown code.
    typeface = ResourcesCompat.getFont(context, fontresname)!!
    // Must run before setContentView so the layout is inflated with the stored theme.
    setTheme(theme)
    this.setContentView(R.layout.activity_advanced_printing)
    try {
      val mFirebaseAnalytics = FirebaseAnalytics.getInstance( /* context= */this)
      val data = Bundle()
      data.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Print Diary")
      data.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PrintDiary")
      mFirebaseAnalytics.logEvent("Life_Print_Diary", data)
    } catch (e: Exception) {
    }
    db = DatabaseHandler(context)
    progressDialog = Dialog(context)
    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    progressDialog.setContentView(R.layout.dialogbox_progress)
    progressTextview = progressDialog.findViewById(R.id.progressTextview)
    progressTextview.text = getString(R.string.loading)
    backgroundimage = findViewById(R.id.backgroundimage)
    toolbar = findViewById(R.id.toolbar)
    datestart = findViewById(R.id.datestart)
    dateend = findViewById(R.id.dateend)
    printbutton = findViewById(R.id.printbutton)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setTitle(R.string.advanced_print)
    //        Now Setup Image
    if (backgroundurl == null)
      backgroundurl = ""
    // A non-empty value without "http" means the background was saved locally at
    // cacheDir/images/background.jpg; anything else, including an empty string, goes to Glide as a
    // URL.
    if (!backgroundurl.contains("http") && backgroundurl != "") {
      val file = File(application.cacheDir, "/images/background.jpg")
      val contentUri: Uri = Uri.fromFile(file)
      // Caching is skipped because a new background reuses the same file path, so a cached copy
      // would show the old image.
      Glide.with( /* context= */this).load(contentUri)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .skipMemoryCache(true)
              .into(backgroundimage)
    } else {
      Glide.with( /* context= */this).load(backgroundurl).into(backgroundimage)
    }
    //        Now setup proper functionalities
    datestart.setOnClickListener {
      // The picker always opens on today's date, not on the previously chosen one.
      val c = Calendar.getInstance()
      mYear = c.get(Calendar.YEAR)
      mMonth = c.get(Calendar.MONTH)
      mDay = c.get(Calendar.DAY_OF_MONTH)
      val datePickerDialog = DatePickerDialog(this,
              DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                try {
                  // DatePicker months are zero-based, so month 0, day 5 of year Y becomes "Y/1/5",
                  // which "yyyy/MM/dd" parses to local midnight of that day.
                  val dateis = "$year/${monthOfYear + 1}/$dayOfMonth"
                  val date = SimpleDateFormat("yyyy/MM/dd").parse(dateis)
                  // Stays 0 until a date is picked; the print step treats 0 as "not chosen".
                  starttimemilli = date!!.time
                  val datetobeshownat = SimpleDateFormat("dd-MMM-yyyy").format(date)
                  datestart.setText(datetobeshownat)
                } catch (e: Exception) {
                }
              }, mYear, mMonth, mDay)
      datePickerDialog.show()
      // getButton only returns the buttons after show() has created the dialog, so recoloring must
      // follow show().
      datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
      datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
    }
    dateend.setOnClickListener {
      val c = Calendar.getInstance()
      mYear = c.get(Calendar.YEAR)
      mMonth = c.get(Calendar.MONTH)
      mDay = c.get(Calendar.DAY_OF_MONTH)
      val datePickerDialog = DatePickerDialog(this,
              DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                try {
                  val dateis = "$year/${monthOfYear + 1}/$dayOfMonth"
                  val date = SimpleDateFormat("yyyy/MM/dd").parse(dateis)
                  endtimemilli = date!!.time
                  val datetobeshownat = SimpleDateFormat("dd-MMM-yyyy").format(date)
                  dateend.setText(datetobeshownat)
                } catch (e: Exception) {
                }
              }, mYear, mMonth, mDay)
      datePickerDialog.show()
    }
    printbutton.setOnClickListener {
      // Any value other than 1 falls through to the purchase flow.
      if (premiumuser == 1) {
//                    Printing
        progressDialog.show()
        // Each tap starts its own thread, which is quit after the build posts its completion
        // message.
        val handlerThread = HandlerThread("DiaryHandlerThread")
        handlerThread.start()
        val looper = handlerThread.looper
        // The handler and the posted build both run on the new thread's looper, so the message
        // sent at the end is handled only after the build returns.
        val handler: Handler = PrintDiaryHandler(this, looper)
        handler.post {
          //                    Now Fetch the data according to those dates from database and map it into html
          //                    Then iterate through each date and each diary item of that date
          if (starttimemilli != 0L && endtimemilli != 0L) {
            if (starttimemilli > endtimemilli) {
              Toast.makeText(this, getString(R.string.choose_small_start), Toast.LENGTH_SHORT)
                      .show()
              progressDialog.dismiss()
            } else {
              // Each returned item carries a diarydate key that is used to fetch that day's notes
              // below.
              val datesList = db.getPrintableDates(starttimemilli, endtimemilli)!!
              if (datesList.size == 0) {
                Toast.makeText(this, getString(R.string.no_entries_in_date), Toast.LENGTH_SHORT)
                        .show()
                progressDialog.dismiss()
              } else {
                // Start a fresh document for each print
                htmldata = "<html><body>\n"
                for (item in datesList) {
//                Iterate through each date
                  val itemsofdate = db.getPrintaDayDiaryNotes(item.diarydate!!)!!
                  // Makes the date heading appear once per day, taken from the first note's
                  // creation time.
                  var isfirst = false
                  for (diaryitem in itemsofdate) {
                    val created = diaryitem.created
                    val date = Date(created)
                    if (!isfirst) {
                      isfirst = true
                      val monthdate = SimpleDateFormat("dd MMMM").format(date)
                      val year = SimpleDateFormat("yyyy").format(date)
                      // trimIndent strips the shared indentation, so the heading shows day and
                      // month on the left and the year floated right.
                      htmldata = """
                                                  $htmldata
                                                  <h1>
                                                  <p style="text-align:left;">$monthdate<span style="float:right;">$year</span></p>
                                                  </h1>
                                                  
                                                  """.trimIndent()
                    }
                    //                                    Any Media
                    var mediahmlts: String
                    val medialistlet: MutableList<String> = ArrayList()
                    // A comma-plus-space separated list of file names under cacheDir/images; an
                    // empty string means the entry has no media.
                    val medias = diaryitem.mediacontent!!
                    mediahmlts = ""
                    if (medias != "") {
                      // For example "a.jpg, b.jpg" yields two entries, each turned into one image
                      // tag.
                      medialistlet.addAll(medias.split(", "))
                    }
                    for (i in medialistlet.indices) {
//                                        Now do a loop for a media contents each
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                          val web_path = ImageDecoder.decodeBitmap(
                                  ImageDecoder.createSource(this.contentResolver, Uri.fromFile(File(application.cacheDir, "/images/" + medialistlet[i])))
                          )
                          val stream = ByteArrayOutputStream()
                          web_path.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                          val byteArray = stream.toByteArray()
                          val compressedBitmapString = Base64.encodeToString(byteArray, Base64.DEFAULT)
                          val myPicture = "data:image/png;base64,$compressedBitmapString"
                          mediahmlts += "<img src=\"$myPicture\"><br><br>"
                        } catch (e: Exception) {
                        }
                      } else {
                        // Before Q the tag points at the cached file with a file URI.
                        val web_path = Uri.fromFile(File(application.cacheDir, "/images/" + medialistlet[i]))
                        mediahmlts = "$mediahmlts<img src=\"$web_path\"><br><br>"
                      }
                    }
                    // Produces a line such as "Monday, 09:30 AM" above the entry text.
                    val timeofentry = SimpleDateFormat("EEEE, hh:mm aa").format(date)
                    // HTML-escaping keeps note text from being read as markup; newlines then
                    // become <br> so line breaks survive.
                    val textcontent = diaryitem.textcontent?.let { TextUtils.htmlEncode(it) }?.replace("\n", "<br>")
                    htmldata = """
                                              $htmldata</h1>
                                              <h3>
                                              <p>$timeofentry</p>
                                              </h3>
                                              <p>$textcontent</p>
                                              <center>
                                              <br>$mediahmlts</center>
                                              
                                              """.trimIndent()
                  }
                }
//        This will complete html script!!
                htmldata += "</body></html>"
                val message = Message()
                message.obj = "Diary Handler Message!"
                // Queued behind the running runnable on the same looper, so it is handled right
                // after the document is complete.
                handler.sendMessage(message)
                // quitSafely still delivers messages already queued, so the completion message
                // above is not dropped.
                handlerThread.quitSafely()
              }
            }
          } else {
            Toast.makeText(this, getString(R.string.choose_date_range), Toast.LENGTH_SHORT).show()
            progressDialog.dismiss()
          }
        }
      } else {
        Toast.makeText(context, getString(R.string.subscribe_to_unlock), Toast.LENGTH_SHORT).show()
        val intent = Intent(context, PurchaseActivity::class.java)
        startActivity(intent)
      }
    }
    // For Banner Ad!
    val frameLayout = findViewById<FrameLayout>(R.id.ad_frame)
    // Hidden by default and shown only when a banner is added for non-premium users.
    frameLayout.visibility = View.GONE
    if (premiumuser == 0) {
      // Adaptive inline banner sized for a 320 dp width in the current orientation.
      val adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(context, 320)
      val adView = AdView(context)
      adView.adUnitId = resources.getString(R.string.banner_ad_unit_id)
      adView.setAdSize(adSize)
      frameLayout.addView(adView)
      frameLayout.visibility = View.VISIBLE
      val adRequest: AdRequest = AdRequest.Builder().build()
      adView.loadAd(adRequest)
    }
  }

  var mDay = 0
  var mMonth = 0
  var mYear = 0
  var endtimemilli: Long = 0
  var starttimemilli: Long = 0
  /**
   * Holds the print WebView so it stays referenced while the print adapter is in use.
   */
  private var printWebView: WebView? = null
  /**
   * Names both the PDF and the job with the app name plus the current milliseconds, and uses
   * default attributes so the system print dialog lets the user choose paper and printer.
   */
  internal fun createWebPrintJob(webView: WebView) {

//        // Get a PrintManager instance
    val printManager = this.getSystemService(Context.PRINT_SERVICE) as PrintManager

//        // Get a print adapter instance
    val filename = getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".pdf"
    val printAdapter = webView.createPrintDocumentAdapter(filename)

//        // Create a print job with name and adapter instance
    val jobName = filename
    printManager.print(jobName, printAdapter,
            PrintAttributes.Builder().build())
  }

  // Runs on the print thread once the html document has been built
  private class PrintDiaryHandler(private val activity: AdvancedPrintingActivity, looper: Looper) : Handler(looper) {
    /**
     * Runs on the background looper after the HTML is built; doWebViewPrint then moves the WebView
     * work to the main thread.
     */
    override fun handleMessage(msg: Message) {
      activity.progressDialog.dismiss()
      activity.doWebViewPrint()
    }
  }

  private class DoWebViewPrintClient(private val activity: AdvancedPrintingActivity) : WebViewClient() {
    /**
     * Printing waits for this callback so the adapter captures the fully loaded page, embedded
     * images included.
     */
    override fun onPageFinished(view: WebView, url: String) {
      activity.createWebPrintJob(view)
    }
  }

  internal fun doWebViewPrint() {
// Create a WebView object specifically for printing
    val handlerM = Handler(Looper.getMainLooper())
    handlerM.post(Runnable {
      val webView = WebView( /* context= */this)
      printWebView = webView
      webView.setWebViewClient(DoWebViewPrintClient(this))
      // With a null base URL there is no page origin for relative links, so the images rely on
      // data URIs or absolute file URIs.
      webView.loadDataWithBaseURL(null, htmldata, "text/HTML", "UTF-8", null)
    })
  }

  /**
   * Binds the ad's headline and call-to-action to the layout views and applies the user's chosen
   * typeface before registering the ad with the view.
   */
  private fun populateNativeAdView(nativeContentAd: NativeAd,
                                   adView: NativeAdView) {
    adView.headlineView = adView.findViewById(R.id.contentad_headline)
    adView.mediaView = adView.findViewById(R.id.contentad_image)
    adView.callToActionView = adView.findViewById(R.id.contentad_call_to_action)
    (adView.headlineView as TextView).text = nativeContentAd.headline
    (adView.headlineView as TextView).typeface = typeface
      (adView.callToActionView as Button).text = nativeContentAd.callToAction
      (adView.callToActionView as Button).typeface = typeface
    adView.setNativeAd(nativeContentAd)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The toolbar's up arrow behaves like the back button.
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }
}
