/*
 * Runs a chat screen backed by a Gemini GenerativeModel, with the conversation shown in a
 * RecyclerView and a free daily limit kept in the "pref" SharedPreferences file. onCreate reads
 * preferences, builds the model and a Chat seeded with a two-turn introduction, then asks for an
 * opening reply. Sends go through adShowFunction, which may show an interstitial before
 * sendButtonClick runs. Each request checks aiChatAllowed first, and aiUsed counts a use only
 * after a reply succeeds. The send button's isClickable acts as a busy flag shared by the intro,
 * message and summary requests, and a long enough chat can be summarized into the note-writing
 * buffer.
 */
package com.elnoto.minidiarynotes

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.ai.client.generativeai.Chat
import com.google.ai.client.generativeai.GenerativeModel
import com.google.ai.client.generativeai.type.BlockThreshold
import com.google.ai.client.generativeai.type.GenerateContentResponse
import com.google.ai.client.generativeai.type.HarmCategory
import com.google.ai.client.generativeai.type.SafetySetting
import com.google.ai.client.generativeai.type.content
import com.google.ai.client.generativeai.type.generationConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AssistantActivity : AppCompatActivity() {

    /**
     * Resolved in onCreate from the font resource id saved under "fontname", falling back to
     * lato_regular.
     */
    lateinit var typeface : Typeface

    lateinit var linearLayoutManager : LinearLayoutManager
    lateinit var chatAdapter : RecyclerAdapterAIChat

    /**
     * Conversation shown by chatAdapter. Each item pairs text with a sender flag: 0 for the user's
     * message and 1 for a model reply. Its size also decides whether summarizing is offered, both
     * from the summarize icon and on back press, where it must hold more than 5 items.
     */
    var chatData = ArrayList<DataItemAIChat>()

    /**
     * Theme resource read from the "theme" preference. Besides styling the activity, it picks the
     * black or light full-screen style of the wait dialog in adShowFunction.
     */
    var themeint = R.style.DarkTheme

    lateinit var toolbar: Toolbar
    lateinit var assistantNameTextview : TextView
    lateinit var assistantStatusTextview : TextView
    lateinit var chatRecyclerview : RecyclerView
    lateinit var composeMessageEdittext : EditText
    lateinit var sendButtonImageview : ImageView
    lateinit var summarizeImageview : ImageView
    lateinit var settingsButton : ImageView
    lateinit var privacyButton : ImageView
    lateinit var backgroundImage : ImageView

    /**
     * The loaded interstitial, or null when none is ready. It is cleared after every show attempt
     * and refilled by loadAd.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * A value of 1 marks a premium user. It is read once in onCreate and used by loadAd to skip
     * ads, while aiChatAllowed reads the preference afresh on every call.
     */
    var premiumuser = 0
    lateinit var model : GenerativeModel
    lateinit var chat : Chat
    var uid : String = ""
    var fontresname = R.font.lato_regular
    var fontprogress = 16
    /**
     * Read from the "gkaid" preference and passed to GenerativeModel as its API key argument.
     */
    var gkaid = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs: SharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        themeint = prefs.getInt("theme", R.style.DarkTheme)
        uid = prefs.getString("uid", "")!!
        val backgroundURL = prefs.getString("backgroundurl", "") ?: ""
        gkaid = prefs.getString("gkaid", "")!!

        //////////////////////////////////////////////////////////////
        //Fetching IAP status
        premiumuser = prefs.getInt("premiumuser", 0) //1 is premiumuser
        //////////////////////////////////////////////////////////////

        /////////////////////////////////////////////////////////////////////////////////////////////////
        //Fetching Font
        fontresname = prefs.getInt("fontname", R.font.lato_regular)
        fontprogress = prefs.getInt("font", 16)
        typeface = ResourcesCompat.getFont(this, fontresname)!!
        /////////////////////////////////////////////////////////////////////////////////////////////////

        setTheme(themeint)
        // setTheme runs just before this inflation, so the layout is built with the stored theme.
        setContentView(R.layout.activity_assistant)

        // loadAd depends on premiumuser, which is read above. Calling it before that read would
        // see the field default of 0 and load an ad for every user.
        loadAd()

        toolbar = findViewById(R.id.toolbar)
        assistantNameTextview = findViewById(R.id.assistantNameTextview)
        assistantStatusTextview = findViewById(R.id.assistantStatusTextview)
        chatRecyclerview = findViewById(R.id.chatRecyclerview)
        composeMessageEdittext = findViewById(R.id.composeMessageEdittext)
        sendButtonImageview = findViewById(R.id.sendButtonImageview)
        summarizeImageview = findViewById(R.id.summarizeImageview)
        settingsButton = findViewById(R.id.settingsButton)
        privacyButton = findViewById(R.id.privacyButton)
        backgroundImage = findViewById(R.id.backgroundImage)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        //Loading Background from Preferences
        if(!backgroundURL.contains("http") && backgroundURL != "") { //some local image
            // A non-empty value without "http" is taken to mean a locally stored picture. The file
            // is always cacheDir/images/background.jpg, and Glide skips both disk and memory
            // caches so a replaced file is shown instead of a stale copy.
            Glide.with(this).load(Uri.fromFile(File(application.cacheDir, "/images/background.jpg"))).diskCacheStrategy(
                DiskCacheStrategy.NONE).skipMemoryCache(true).into(backgroundImage) //Loading Local Image
        }
        else {
            // This branch covers URLs and also the empty default, in which case Glide is given an
            // empty string.
            Glide.with(this).load(backgroundURL).into(backgroundImage) //Loading Image from URL
        }

        //Setting AI Info
        var assistantNameInfo = prefs.getString("theAssistantName", "")
        // Empty saved names fall back: the assistant name to the string resource, the user name to
        // "displayname". If both user names are empty, userInfo stays "" and the opening prompt
        // says nothing about the user.
        if(assistantNameInfo == "") { assistantNameInfo = getString(R.string.assistant_name) }
        var userNameInfo = prefs.getString("theUserName", "")
        if(userNameInfo == "") { userNameInfo = prefs.getString("displayname", "") }
        var userInfo = ""
        if(userNameInfo != "") {
            userInfo = getString(R.string.userinfofeed, userNameInfo)
        }

        // The model is built once per activity instance. Names edited in assistantSettings reach
        // the prompt only after the activity is created again.
        model = GenerativeModel(
            "gemini-1.0-pro",
            gkaid,
            generationConfig {
                temperature = 0.9f
                topK = 1
                topP = 1f
                maxOutputTokens = 1024
                responseMimeType = "text/plain"
            },
            safetySettings = listOf(
                SafetySetting(HarmCategory.HARASSMENT, BlockThreshold.NONE),
                SafetySetting(HarmCategory.HATE_SPEECH, BlockThreshold.NONE),
                SafetySetting(HarmCategory.SEXUALLY_EXPLICIT, BlockThreshold.NONE),
                SafetySetting(HarmCategory.DANGEROUS_CONTENT, BlockThreshold.NONE),
            ),
        )

        // This history makes the chat start as if the user had already sent a setup message and
        // the model had answered it, so every later sendMessage carries that context.
        val chatHistory = listOf(
            content(role = "user") {
                text(getString(R.string.assistant_message1, assistantNameInfo, userInfo))
            },
            content(role = "model") {
                text(getString(R.string.assistant_message2, assistantNameInfo))
            },
        )

        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        chatRecyclerview.layoutManager = linearLayoutManager
        // The adapter gets chatData, and every add below is followed by notifyDataSetChanged and a
        // scroll to the last index.
        chatAdapter = RecyclerAdapterAIChat(this, this, chatData) // Creating the Adapter
        chatRecyclerview.scrollToPosition(chatData.size - 1)
        chatRecyclerview.adapter = chatAdapter

        //Starting the AI model with introduction
        chat = model.startChat(history = chatHistory)
        // The intro reply counts as one use. For a free user starting the day at 0, the count is 1
        // after the intro. Four more successful replies raise it to 5, after which aiChatAllowed
        // returns false.
        if(aiChatAllowed()) {

            // The coroutine runs on the main thread. Only the network call moves to
            // Dispatchers.Default through withContext, so the views are touched back on main.
            CoroutineScope(Dispatchers.Main).launch {
                sendButtonImageview.isClickable = false
                var response: GenerateContentResponse? = null
                var failed = false
                try {
                    response = withContext(Dispatchers.Default) {
                        // The first live user turn, sent after the seeded history.
                        chat.sendMessage("Introduce yourself")
                    }
                }
                catch (error : Exception) {
                    Toast.makeText(
                        this@AssistantActivity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG
                    ).show()
                    failed = true
                    logAnalyticsEvent(error.message.toString())
                }
                finally {
                    // Views are updated only when no exception was caught. The button is
                    // re-enabled in both cases, so a failed intro does not leave sending disabled.
                    if(!failed) {
                        chatData.add(DataItemAIChat(response?.text.toString(), 1))
                        chatAdapter.notifyDataSetChanged()
                        chatRecyclerview.scrollToPosition(chatData.size - 1)
                        assistantStatusTextview.text = getString(R.string.online)
                        aiUsed()
                    }
                    sendButtonImageview.isClickable = true
                }
            }
        }
        else {
            dailyLimitReachedPopup()
        }

        sendButtonImageview.setOnClickListener {
            // An ad may be shown first. The typed text is read only when sendButtonClick finally
            // runs, after the ad closes or fails.
            adShowFunction()
        }

        composeMessageEdittext.setOnClickListener {
            // The scroll waits 200 ms so it happens after any layout change caused by the tap.
            Handler(Looper.getMainLooper()).postDelayed({
                chatRecyclerview.scrollToPosition(chatData.size - 1)
            }, 200)
        }

        summarizeImageview.setOnClickListener {
            if(aiChatAllowed()) {
                // More than 5 items are needed. For example, the intro reply plus two exchanges
                // makes 5 items, which still gives the "talk a bit more" toast. The third user
                // message makes 6 and enables the summary.
                if(chatData.size > 5) {
                    summarizePopUp(0)
                }
                else {
                    Toast.makeText(
                        this, getString(R.string.talk_a_bit_more), Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else {
                dailyLimitReachedPopup()
            }
        }

        settingsButton.setOnClickListener {
            assistantSettings()
        }

        privacyButton.setOnClickListener {
            privacyPopup()
        }

        // Registering onBackPressedCallback
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            // Back presses go through backPressFunction, so a long chat offers a summary before
            // the screen closes.
            override fun handleOnBackPressed() {
                backPressFunction()
            }
        })
    }

    //Showing Ad
    fun adShowFunction() {
        if (mInterstitialAd != null) {
            // A full-screen wait dialog styled to match the dark or light theme.
            var dialog: Dialog = if (themeint == R.style.DarkTheme) {
                Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            } else {
                Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_please_wait)
            mInterstitialAd?.show(this)
            mInterstitialAd?.fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    // Once the ad closes, the pending message is sent, the used ad is dropped, the
                    // wait dialog is removed and the next ad starts loading.
                    override fun onAdDismissedFullScreenContent() {
                        sendButtonClick()
                        mInterstitialAd = null
                        dialog.dismiss()
                        loadAd()
                    }

                    // If the ad cannot be shown, the message is sent at once. The wait dialog was
                    // never shown, so it needs no dismissal here.
                    override fun onAdFailedToShowFullScreenContent(
                        adError: AdError
                    ) {
                        sendButtonClick()
                        mInterstitialAd = null
                        loadAd()
                    }

                    override fun onAdShowedFullScreenContent() {
                        // The wait dialog appears only after the ad is on screen.
                        dialog.show()
                    }
                }
        } else {
            // No ad is loaded, which is always the case for premium users because loadAd skips
            // them, so the message is sent right away.
            sendButtonClick()
        }
    }

    private fun sendButtonClick() {
        // The limit is checked again here because time, and possibly an ad, passed since the tap.
        if(aiChatAllowed()) {
            val message = composeMessageEdittext.text.toString()
            // The input is cleared before the emptiness check, so an empty send only shows the
            // "write something" toast.
            composeMessageEdittext.text.clear()
            if (message != "") {
                // Blocks further taps while the request is in flight. The summary dialog checks
                // the same flag.
                sendButtonImageview.isClickable = false
                assistantStatusTextview.text = getString(R.string.typing)
                // The user's message is added with flag 0 before the request, so it shows at once.
                // On failure it stays in the list without a reply.
                chatData.add(
                    DataItemAIChat(
                        message, 0
                    )
                )
                chatAdapter.notifyDataSetChanged()
                chatRecyclerview.scrollToPosition(chatData.size - 1)

                CoroutineScope(Dispatchers.Main).launch {
                    var response: GenerateContentResponse? = null
                    var failed = false
                    try {
                        // The Chat object keeps the conversation history, so each send includes
                        // the earlier turns.
                        response = withContext(Dispatchers.Default) {
                            chat.sendMessage(message)
                        }
                    }
                    catch(error : Exception) {
                        // On failure no use is counted, and the error message is logged as the
                        // analytics event name.
                        Toast.makeText(this@AssistantActivity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                        failed = true
                        sendButtonImageview.isClickable = true
                        assistantStatusTextview.text = getString(R.string.online)
                        logAnalyticsEvent(error.message.toString())
                    }
                    finally {
                        // On success the reply is added with flag 1, the event
                        // "AI_Assistant_Reply" is logged and one use is counted.
                        if(!failed) {
                            chatData.add(DataItemAIChat(response?.text.toString(), 1))
                            chatAdapter.notifyDataSetChanged()
                            chatRecyclerview.scrollToPosition(chatData.size - 1)
                            sendButtonImageview.isClickable = true
                            assistantStatusTextview.text = getString(R.string.online)
                            logAnalyticsEvent("Assistant_Reply")
                            aiUsed()
                        }
                        else {
                            sendButtonImageview.isClickable = true
                            assistantStatusTextview.text = getString(R.string.online)
                        }
                    }
                }
            } else {
                Toast.makeText(this@AssistantActivity, getString(R.string.write_something), Toast.LENGTH_SHORT).show()
            }
        }
        else {
            dailyLimitReachedPopup()
        }
    }

    /**
     * exitFlag 1 comes from the back press and turns the second button into an exit that also
     * finishes the activity. Any other value only closes the dialog.
     */
    private fun summarizePopUp(exitFlag : Int) {
        val promptView = LayoutInflater.from(this).inflate(R.layout.dialogbox_summarize, null)
        val alertDialog = MaterialAlertDialogBuilder(this).setCancelable(true).setView(promptView).create()

        val yesButton = promptView.findViewById<MaterialButton>(R.id.summarizeButton)
        val noButton = promptView.findViewById<MaterialButton>(R.id.cancelButton)
        val summarizeDescription = promptView.findViewById<TextView>(R.id.summarizeDescription)
        val aiProgress = promptView.findViewById<CircularProgressIndicator>(R.id.aiProgress)

        yesButton.text = getString(R.string.summarize)
        if(exitFlag == 1) {
            noButton.text = getString(R.string.exit_chat)
        }
        else {
            noButton.text = getString(R.string.no)
        }

        noButton.setOnClickListener {
            if(exitFlag == 1) {
                alertDialog.dismiss()
                finish()
            }
            else {
                alertDialog.dismiss()
            }
        }

        yesButton.setOnClickListener {
            // If the send button is not clickable, another request is already running. The tap is
            // ignored so two summaries cannot overlap.
            if(!sendButtonImageview.isClickable) return@setOnClickListener
            sendButtonImageview.isClickable = false
            summarizeDescription.text = getString(R.string.generating)
            // The buttons are hidden while generating. The dialog stays cancellable, and the
            // request keeps running if the user dismisses it.
            yesButton.visibility = View.GONE
            noButton.visibility = View.GONE
            aiProgress.visibility = View.VISIBLE

            CoroutineScope(Dispatchers.Main).launch {
                var response: GenerateContentResponse? = null
                var failed = false
                try {
                    response = withContext(Dispatchers.Default) {
                        // The summary request goes through the same chat, so it becomes part of
                        // the history.
                        chat.sendMessage(getString(R.string.summarize_message))
                    }
                }
                catch(error : Exception) {
                    Toast.makeText(
                        this@AssistantActivity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG
                    ).show()
                    failed = true
                    logAnalyticsEvent(error.message.toString())
                }
                finally {
                    if(!failed) {
                        //Finally Opening WriterNote Ui
                        val pref = getSharedPreferences("pref", MODE_PRIVATE)
                        // The writing_buffer keys hold the unsaved draft that WriteNoteActivity
                        // opens. Non-empty text or images means a draft already exists.
                        val editor = pref.edit()
                        val writingBufferDate = pref.getLong("writing_buffer_date", 0)
                        var notedescription = pref.getString("writing_buffer", "")
                        var notedescriptionimages = pref.getString("writing_buffer_images", "")

                        //No un-saved Note
                        if(notedescription == "" && notedescriptionimages == "") {
                            //Creating New buffer to write
                            editor.putLong("writing_buffer_date", System.currentTimeMillis()) //Saving Current Date
                            // With no existing draft, the summary becomes the new draft text,
                            // stamped with the current time. The writer opens straight away and
                            // this screen finishes.
                            editor.putString("writing_buffer", response?.text.toString())
                            editor.apply()
                            startActivity(Intent(this@AssistantActivity, WriteNoteActivity::class.java))
                            finish()
                        }
                        //Old Note
                        else {
                            // With an existing draft, the user must confirm before it is
                            // overwritten. Yes replaces the text, clears the images and restamps
                            // the date. Cancel keeps the old draft and the summary is not stored.
                            val discardDialog = MaterialAlertDialogBuilder(this@AssistantActivity)
                                .setMessage(R.string.discard_uncompleted2)
                                .setCancelable(true)
                                .setPositiveButton(R.string.yes) { _, _ ->
                                    //Creating New buffer to write
                                    editor.putLong("writing_buffer_date", System.currentTimeMillis()) //Saving Current Date
                                    editor.putString("writing_buffer", response?.text.toString())
                                    editor.putString("writing_buffer_images", "")
                                    editor.apply()
                                    startActivity(Intent(this@AssistantActivity, WriteNoteActivity::class.java))
                                    finish()
                                }
                                .setNegativeButton(R.string.cancel) { _, _ ->
                                }.create()
                            discardDialog.show()
                        }
                        // Logged and counted as soon as the summary arrives, whether or not the
                        // discard dialog is later confirmed.
                        logAnalyticsEvent("Assistant_Summary")
                        aiUsed()
                    }
                    // The summary dialog closes and the busy flag is cleared in both outcomes.
                    // After a failure the user stays in the chat.
                    alertDialog.dismiss()
                    sendButtonImageview.isClickable = true
                }
            }
        }
        alertDialog.show()
    }

    /**
     * The fields are prefilled with the same fallbacks as in onCreate. Saving stores the raw text,
     * so clearing a field brings back its fallback on the next start.
     */
    fun assistantSettings() {
        val prefs: SharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)

        val promptView = LayoutInflater.from(this).inflate(R.layout.dialogbox_ai_assistant_settings, null)
        val alertDialog = MaterialAlertDialogBuilder(this).setCancelable(true).setView(promptView).create()

        val theAssistantName = promptView.findViewById<EditText>(R.id.theAssistantName)
        val theUserName = promptView.findViewById<EditText>(R.id.theUserName)
        val saveButton = promptView.findViewById<MaterialButton>(R.id.saveButton)

        var AssistantName = prefs.getString("theAssistantName", "")
        if(AssistantName == "") { AssistantName = getString(R.string.assistant_name) }
        theAssistantName.setText(AssistantName)
        var UserName = prefs.getString("theUserName", "")
        if(UserName == "") { UserName = prefs.getString("displayname", "") }
        theUserName.setText(UserName)

        saveButton.setOnClickListener {
            //Saving assistant preferences
            val prefs: SharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
            val editprefs = prefs.edit()
            editprefs.putString("theAssistantName", theAssistantName.text.toString())
            editprefs.putString("theUserName", theUserName.text.toString())
            editprefs.apply()
            alertDialog.dismiss()

            // The new names only take effect when onCreate rebuilds the prompt. Reopen starts a
            // fresh instance and finishes this one, which drops the current conversation.
            Snackbar.make(
                findViewById(android.R.id.content), getString(R.string.saved_reopen), Snackbar.LENGTH_LONG
            ).setAction(getString(R.string.reopen)) {
                startActivity(Intent(this, AssistantActivity::class.java))
                finish()
            }.show()
        }
        alertDialog.show()
    }

    private fun privacyPopup() {
        val alertDialog = MaterialAlertDialogBuilder(this)
            .setMessage(R.string.ai_privacy_info)
            .setCancelable(true)
            .setPositiveButton(R.string.understood) { _, _ ->
            }.create()
        alertDialog.show()
    }

    private fun dailyLimitReachedPopup() {
        val promptView = LayoutInflater.from(this).inflate(R.layout.dialogbox_reached_free_limit, null)
        val alertDialog = MaterialAlertDialogBuilder(this).setCancelable(true).setView(promptView).create()
        // Dims the screen behind the dialog to half strength.
        alertDialog.window?.setDimAmount(0.5f)

        var textbox1 = promptView.findViewById<TextView>(R.id.textbox1)
        var textbox2 = promptView.findViewById<TextView>(R.id.textbox2)
        var imageView = promptView.findViewById<ImageView>(R.id.imageView)
        var Button = promptView.findViewById<MaterialButton>(R.id.premiumButton)

        textbox1.text = getString(R.string.reached_daily_free_limit)
        textbox2.text = getString(R.string.reached_daily_free_limit_message)
        imageView.setImageResource(R.drawable.ai_chat)

        //On Premium button Click Action
        Button.setOnClickListener {
            val intent = Intent(this, PurchaseActivity::class.java)
            startActivity(intent)
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    //Firebase Analytics
    fun logAnalyticsEvent(event : String) {
        try {
            val analytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "AssistantActivity")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "AssistantActivity")
            analytics.logEvent("AI_" + event, bundle)
        }
        catch (error : java.lang.Exception) {}
    }

    //Increase Use Count
    fun aiUsed() {
        // Read-then-write increment, called only after a successful intro, reply or summary. For
        // example, a stored 4 becomes 5, which makes the next aiChatAllowed call return false on
        // the same day.
        val prefs: SharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        val aiChatUseCount = prefs.getInt("aiChatUseCount", 0)

        val editor = prefs.edit()
        editor.putInt("aiChatUseCount", aiChatUseCount + 1) // Increase AI Chat Use By 1
        editor.apply()
    }

    //Check if AI can be used or not
    fun aiChatAllowed() : Boolean {
        val prefs: SharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        val premiumuser = prefs.getInt("premiumuser", 0)
        val aiChatLastUseDay = prefs.getInt("aiChatLastUseDay", 0)
        val aiChatUseCount = prefs.getInt("aiChatUseCount", 0)

        //Granting Permission to Premium users
        if(premiumuser == 1) {
            return true;
        }

        //Finding Current Day
        val oldCal = Calendar.getInstance()
        oldCal.timeInMillis = System.currentTimeMillis()
        // Only the day of the month (1 to 31) is taken from the current time.
        val oldTimeinint = oldCal[Calendar.DAY_OF_MONTH]

        if(aiChatLastUseDay != oldTimeinint) {
            val edit: SharedPreferences.Editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
            edit.putInt("aiChatLastUseDay", oldTimeinint) //Resetting Assistant Last Use Day
            edit.putInt("aiChatUseCount", 0) //Resetting Assistant Use Count to ZERO
            edit.apply()

            return true;
        }
        //Otherwise checking today's use count
        if(aiChatUseCount < 5) {
            return true;
        }
        return false;
    }

    //Loading Google AdMob Ad
    fun loadAd() {
        // Uses the premiumuser value captured in onCreate, so only users marked non-premium at
        // that moment request ads.
        if (premiumuser == 0) {
            var adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                getString(R.string.full_ad_unit_id_ai_chat),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    // A failed load leaves the field null, so adShowFunction sends messages
                    // directly.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow is routed the same way as the system back press.
            android.R.id.home -> backPressFunction()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun backPressFunction() {
        // More than 5 items brings up the summary prompt with the exit option (exitFlag 1).
        // Otherwise the screen closes at once.
        if(chatData.size > 5) {
            summarizePopUp(1)
        }
        else {
            finish()
        }
    }
}
