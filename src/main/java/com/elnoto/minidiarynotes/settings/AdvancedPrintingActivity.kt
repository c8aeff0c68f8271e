/*
 * Lets the user pick a start and an end day, collects the diary notes in that range from the
 * database into one HTML string, and loads that HTML into an off-screen WebView. The date pickers
 * report through StartDateListener and EndDateListener, and setStartDate and setEndDate store the
 * chosen days as epoch milliseconds in startDate and endDate. startPrinting posts generatePdf to a
 * HandlerThread that is started on first use. generatePdf rebuilds the shared html field on that
 * thread and, on success, sends a message; PrintHandler then posts showPreview back to the main
 * looper. The thread is reused for later prints and is quit in onDestroy.
 */
package com.elnoto.minidiarynotes.settings

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Base64
import android.view.MenuItem
import android.view.Window
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import app.image.BackgroundImageLoader
import app.image.resolveColor

import premium.PremiumPromoTracker

import com.google.android.material.button.MaterialButton
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.themes.AppTheme

import listeners.EndDateListener
import listeners.StartDateListener

import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class AdvancedPrintingActivity : AppCompatActivity() {
    /**
     * Runs on the print thread's looper. Any message it receives, whatever its content, re-posts
     * showPreview onto the main looper, so the WebView is created and loaded on the UI thread.
     */
    class PrintHandler(private val activity: AdvancedPrintingActivity, looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Handler(Looper.getMainLooper()).post { activity.showPreview() }
        }
    }

    /**
     * Shared between threads: generatePdf rewrites it on the print thread, and showPreview reads
     * it on the main thread after the message arrives.
     */
    private var html = "<html><body>\n"
    /**
     * Font resource id, replaced in onCreate by the stored "fontname" preference.
     */
    var fontname = com.elnoto.minidiarynotes.R.font.roboto
    /**
     * Today's date, refreshed each time a picker opens and used as that picker's initial
     * selection.
     */
    var pickerYear = 0
    var pickerMonth = 0
    var pickerDay = 0
    /**
     * Epoch milliseconds of the chosen range. A value of 0 means the day has not been chosen yet,
     * and generatePdf rejects it.
     */
    var startDate: Long = 0
    var endDate: Long = 0
    lateinit var progressDialog: Dialog
    lateinit var db: DatabaseHandler
    /**
     * Created by the first print and reused by later ones.
     */
    private var printThread: HandlerThread? = null
    /**
     * Keeps the latest preview WebView referenced after showPreview returns. Each print replaces
     * it.
     */
    private var previewWebView: WebView? = null
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
        // Missing or unknown theme names fall back to WHITE. setTheme runs before setContentView
        // so the layout is inflated with that theme.
        val theme = pref.getString("app_theme", "WHITE")?.let { AppTheme.fromName(it) } ?: AppTheme.WHITE
        pref.getString("uid", "")!!
        setTheme(theme.resId)
        setContentView(com.elnoto.minidiarynotes.R.layout.activity_advanced_printing)
        db = DatabaseHandler(this)
        // Shown by startPrinting while notes are gathered. generatePdf dismisses it on its error
        // paths.
        progressDialog = Dialog(this)
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        progressDialog.setContentView(com.elnoto.minidiarynotes.R.layout.progress_loading_layout)
        val progressText = progressDialog.findViewById<TextView>(com.elnoto.minidiarynotes.R.id.pdfLoadingText)
        progressText.text = getString(com.elnoto.minidiarynotes.R.string.pdf_loading)

        backgroundImage = findViewById(R.id.backgroundimage)
        toolbar = findViewById(R.id.mToolbar)
        dateStart = findViewById(R.id.dateStart)
        dateEnd = findViewById(R.id.dateEnd)
        printButton = findViewById(R.id.printbutton)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setTitle(R.string.export_to_pdf)
        val bgURL = pref.getString("backgroundurl", null)
        fontname = pref.getInt("fontname", com.elnoto.minidiarynotes.R.font.roboto)
        pref.getInt("font", 16)
        val cacheDir = application.cacheDir
        // bgURL is null when no background is stored.
        BackgroundImageLoader.loadBackground(this, cacheDir, bgURL, backgroundImage)
        ResourcesCompat.getFont(this, fontname)!!
        dateStart.setOnClickListener { showStartDatePicker() }
        dateEnd.setOnClickListener { showEndDatePicker() }
        printButton.setOnClickListener { startPrinting() }
    }

    /**
     * month arrives zero-based, hence the +1: month 0, day 5 parses as the fifth of January at
     * local midnight, is stored as that instant, and is shown as dd-MMM-yyyy. A parse failure is
     * swallowed and leaves startDate and the label unchanged.
     */
    fun setStartDate(year: Int, month: Int, day: Int) {
        val mon = month + 1
        try {
            val sd = "$year/$mon/$day"
            // Parsing accepts single-digit month and day values, so no zero padding is needed.
            val dateformat = SimpleDateFormat("yyyy/MM/dd")
            val date = dateformat.parse(sd)
            startDate = date.time
            val df = SimpleDateFormat("dd-MMM-yyyy")
            val dat = df.format(date)
            dateStart.text = dat
        } catch (exce: Exception) {
        }

    }

    /**
     * Opens a picker preset to today, and the chosen day goes to StartDateListener. The button
     * colours are set after show() because getButton returns the buttons only once the dialog has
     * been shown.
     */
    private fun showStartDatePicker() {
        val calendar = Calendar.getInstance()
        pickerYear = calendar[Calendar.YEAR]
        pickerMonth = calendar[Calendar.MONTH]
        pickerDay = calendar[Calendar.DAY_OF_MONTH]
        DatePickerDialog(this, R.style.MyDatePickerStyle,
                StartDateListener(this),
                pickerYear, pickerMonth, pickerDay).apply{
            show()
            getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(this@AdvancedPrintingActivity.resolveColor(R.attr.colorPrimary))
            getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(this@AdvancedPrintingActivity.resolveColor(R.attr.colorPrimary))
        }
    }

    /**
     * Works like showStartDatePicker but reports the chosen day to EndDateListener.
     */
    private fun showEndDatePicker() {
        val calendar = Calendar.getInstance()
        pickerYear = calendar[Calendar.YEAR]
        pickerMonth = calendar[Calendar.MONTH]
        pickerDay = calendar[Calendar.DAY_OF_MONTH]
        DatePickerDialog(this, R.style.MyDatePickerStyle,
                EndDateListener(this),
                pickerYear, pickerMonth, pickerDay).apply{
            show()
            getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(this@AdvancedPrintingActivity.resolveColor(R.attr.colorPrimary))
            getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(this@AdvancedPrintingActivity.resolveColor(R.attr.colorPrimary))
        }
    }

    /**
     * Shifts the zero-based month as setStartDate does, and a failure likewise leaves endDate and
     * the label unchanged. The label shows only the day, in the same dd-MMM-yyyy form as the
     * start.
     */
    fun setEndDate(year: Int, month: Int, day: Int) {
        val mon = month + 1
        try {
            // The end is the last millisecond of the chosen day, so its notes count.
            val sd = "$year/$mon/$day 23:59:59.999"
            val dateformat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS")
            val date = dateformat.parse(sd)
            endDate = date.time
            val df = SimpleDateFormat("dd-MMM-yyyy")
            val dat = df.format(date)
            dateEnd.text = dat
        } catch (exce: Exception) {
        }

    }

    lateinit var backgroundImage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var dateStart: TextView
    lateinit var dateEnd: TextView
    lateinit var printButton: MaterialButton
    /**
     * Starts generation only when com.telriro.premiumhelper.d_2.b() returns true. Otherwise it
     * shows the premium tip, calls e_2.a() and opens the promo under the
     * "advanced-printing-premium" key. Generation runs on printThread, which keeps database reads
     * and image encoding off the main thread. Each call wraps the same looper in a new
     * PrintHandler.
     */
    private fun startPrinting() {
        if (com.telriro.premiumhelper.d_2.b()) {
            // Shown before the work is posted, so it covers the whole run.
            progressDialog.show()

            // Creating a HandlerThread
            val handlerThread = printThread ?: HandlerThread("DiaryHandlerThread").apply { start() }.also { printThread = it }
            // Creating a Handler to post messages to the HandlerThread
            val handler = PrintHandler(this, handlerThread.looper)
            // Posting a Runnable to the HandlerThread
            handler.post { generatePdf(handler) }
        } else {
            Toast.makeText(this, getString(R.string.premium_feature_tip), Toast.LENGTH_SHORT).show()
            com.telriro.premiumhelper.e_2.a()
            PremiumPromoTracker.show(this, "advanced-printing-premium", -1)
        }
    }
    
    /**
     * Loads the generated HTML into an off-screen WebView.
     */
    private fun showPreview() {
        val webView = WebView(this)
        previewWebView = webView
        // PrintPageClient receives the page-load callbacks, because the WebView is never attached
        // to a layout.
        webView.webViewClient = PrintPageClient(this)
        // Uses a null base URL and the whole html string as data. This is reached only through
        // PrintHandler, on the main thread.
        webView.loadDataWithBaseURL(null, html, "text/HTML", "UTF-8", null)
    }


    /**
     * Builds the HTML of all notes in the selected date range and
     * sends a message to the given handler once it is complete.
     */
    private fun generatePdf(handler: Handler) {
        // Holds the error text. On the success path the method returns early, so this stays null
        // only there.
        var confirmMsg: String? = null
        // Both ends must be chosen, and start must not be later than end. Equal values are
        // accepted, and a missing day takes precedence over the ordering message.
        if (startDate == 0.toLong() || endDate == 0.toLong() || startDate > endDate) {
            confirmMsg = if (startDate == 0.toLong() || endDate == 0.toLong())
                getString(R.string.select_print_date)
            else getString(R.string.invalid_start_end_date)
        } else {// Building the HTML from the notes of all the diaries in the date range
            // Reset so that a second print starts from scratch instead of appending to the
            // previous output.
            html = "<html><body>\n"
            // One entry per diary day in the range. Each day's notes are then fetched by its
            // diarydate.
            val dates = db.getPrintableDates(startDate, endDate)!!
            if (dates.isNotEmpty()) {
                for (note in dates) {
                    val diaryNote = db.getPrintaDayDiaryNotes(note.diarydate!!)!!
                    var isFirst = true
                    for (d in diaryNote) {
                        val eachDate = Date(d.created)
                        // The day heading, with day and month on the left and the year floated
                        // right, is written once, before that day's first note.
                        if (isFirst) {
                            val date = SimpleDateFormat("dd MMMM").format(eachDate)
                            val year = SimpleDateFormat("yyyy").format(eachDate)
                            html = """
                                                  $html
                                                  <h1>
                                                  <p style="text-align:left;">$date<span style="float:right;">$year</span></p>
                                                  </h1>
                                                  
                                                  """.trimIndent()
                            isFirst = false
                        }
                        var image = ""
                        val mediacontent = d.mediacontent!!
                        var images: List<String> = ArrayList()
                        // An empty mediacontent means no images. Otherwise names are split on
                        // comma plus space, so "a.jpg, b.jpg" gives two entries.
                        if (mediacontent != "") {
                            images = listOf(*mediacontent.split(", ").toTypedArray())
                        }
                        for (Image in images) { // THE IMAGES PLACING CODE TO THE IMAGE PART
                            // On API 29 and above, each image is decoded from cacheDir/images,
                            // re-encoded as JPEG at quality 70, and inlined as a base64 data URI.
                            // An image that fails to decode is skipped. Below API 29, the file URI
                            // is linked as it is.
                            if (Build.VERSION.SDK_INT >= 29) {
                                try {
                                    val source: ImageDecoder.Source = ImageDecoder.createSource(contentResolver, Uri.fromFile(File(application.cacheDir, "/images/$Image")))
                                    val bitmap: Bitmap = ImageDecoder.decodeBitmap(source)
                                    val stream = ByteArrayOutputStream()
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                                    val byteArray = stream.toByteArray()
                                    val encoded: String = "data:image/jpeg;base64," + Base64.encodeToString(byteArray, Base64.DEFAULT)
                                    image += "<img src=\"$encoded\"><br><br>"
                                } catch (_: Exception) {
                                }
                            } else {
                                image += "<img src=\"${Uri.fromFile(File(application.cacheDir, "/images/$Image"))}\"><br><br>"
                            }
                        }

                        // Time
                        // Notes
                        val time = SimpleDateFormat("EEEE, hh:mm aa").format(eachDate)
                        // The note text is HTML-escaped before its newlines become <br>, so markup
                        // typed into a note shows as text. The time line uses the weekday and a
                        // 12-hour clock with an AM/PM marker.
                        html = ("\n" +
                                "                                              " + html + "</h1>\n" +
                                "                                              <h3>\n" +
                                "                                              <p>" + time + "</p>\n" +
                                "                                              </h3>\n" +
                                "                                              <p>" + d.textcontent?.let { TextUtils.htmlEncode(it) }?.replace("\n", "<br>") + "</p>\n" +
                                "                                              <center>\n" +
                                "                                              <br>" + image + "</center>\n" +
                                "                                              \n" +
                                "                                              ").trimIndent()
                    }
                }
                // Closes the document only when at least one day was found.
                html = "$html</body></html>"
                // Creating Message
                val message = Message().apply { this.obj = "Diary Handler Message!" }
                // Sending the Message to the handler
                handler.sendMessage(message)

                // Returning here skips the toast and dismiss below, which run only for the three
                // error cases.
                return
            } else {
                // Both ends are valid, but no diary day falls in the range.
                confirmMsg = getString(R.string.enteries_in_range)
            }
        }
        Toast.makeText(this, confirmMsg, Toast.LENGTH_SHORT).show()
        progressDialog.dismiss()
    }
    override fun onDestroy() {
        // quitSafely lets messages that are already due finish before the looper stops.
        printThread?.quitSafely()
        printThread = null
        super.onDestroy()
    }

    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like the back key.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        // Click handlers elsewhere call these as static helpers.
        @JvmStatic fun startPrinting(activity: AdvancedPrintingActivity) = activity.startPrinting()
        @JvmStatic fun showStartDatePicker(activity: AdvancedPrintingActivity) = activity.showStartDatePicker()
    }
}
