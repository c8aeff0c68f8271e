/*
 * Runs a chat screen backed by a Firebase Vertex AI generative model and can turn the conversation
 * into a draft note. onCreate applies the stored theme, font and background, then builds the model
 * asynchronously with an instruction made from the stored assistant name, user name and tone.
 * After that it either opens the personality sheet or calls startChat. User text reaches chatWith
 * from the send button or a suggestion chip. chatWith appends to chatMessages, sends through the
 * shared Chat on the IO dispatcher and appends the reply, and ChatAdapter renders that same list.
 * Every send path checks canChat, and each successful reply calls incrementUseCount; both read and
 * write counters in the "pref" SharedPreferences.
 */
package com.elnoto.minidiarynotes.aiassitant

import analytics.AnalyticsProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import assistant.BottomSheetDismissListener
import app.assistant.ui.BottomSheetShowListener
import app.assistant.ui.ChatAdapter
import app.assistant.ui.DialogClickListener
import assistant.NegativeButtonListener
import app.assistant.ui.PremiumClickListener
import app.assistant.ui.StringListAdapter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ToolbarListener
import com.elnoto.minidiarynotes.models.DataItemAIChat
import com.elnoto.minidiarynotes.themes.AppTheme
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.telriro.premiumhelper.d_2
import com.telriro.premiumhelper.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import utils.AiConfig
import app.image.BackgroundImageLoader
import app.image.resolveColorStateList
import com.google.firebase.vertexai.Chat
import com.google.firebase.vertexai.FirebaseVertexAI
import com.google.firebase.vertexai.GenerativeModel
import com.google.firebase.vertexai.type.Content
import com.google.firebase.vertexai.type.GenerateContentResponse
import com.google.firebase.vertexai.type.GenerationConfig
import com.google.firebase.vertexai.type.HarmBlockThreshold
import com.google.firebase.vertexai.type.HarmCategory
import com.google.firebase.vertexai.type.SafetySetting

class AssistantActivity : AppCompatActivity() {
    lateinit var toolbar: MaterialToolbar
    lateinit var assistantNameTextview: TextView
    lateinit var assistantStatusTextview: TextView
    lateinit var chatRecyclerview: RecyclerView
    lateinit var composeMessageEdittext: EditText
    lateinit var sendButtonImageview: ImageView
    lateinit var backgroundImage: ImageView
    lateinit var recyclerView: RecyclerView
    lateinit var summarizeFAB: FloatingActionButton
    /**
     * Mirrors the "theAssistantShown" preference. It is read in onCreate and again in
     * showPersonalityDialog. It decides whether saving the personality sheet starts the chat or
     * offers a restart.
     */
    var assistantShown = false
        private set
    /**
     * Tone index from 0 to 7, matching chip ids and the order of personalityTones and
     * personalityTonesContent. setTone sets it in memory, and only saveSettings persists it.
     */
    private var assistantTone = 0
    private var fontResId = R.font.deaver
    /**
     * Shared by reference with ChatAdapter, so changes here must be followed by a notify call. The
     * second DataItemAIChat argument is 0 for user lines and 1 for model replies. The size of this
     * list drives the "more than five" summarize threshold.
     */
    val chatMessages = ArrayList<DataItemAIChat>()
    lateinit var model: GenerativeModel
    /**
     * Carries the conversation history sent to the model. startChat replaces it with a fresh Chat
     * each time, so any earlier history is dropped.
     */
    lateinit var chat: Chat
    lateinit var linearLayoutManager: LinearLayoutManager
    lateinit var chatAdapter: ChatAdapter
    /**
     * These two lists are parallel and indexed by tone. personalityTones gives the chip labels,
     * and personalityTonesContent gives the text put into the model instruction.
     */
    private lateinit var personalityTones: List<String>
    private lateinit var personalityTonesContent: List<String>

    /**
     * Sends one more prompt through the activity's existing chat, so the model sees the whole
     * conversation. It then stores the reply as the writing buffer and opens WriteNoteActivity, or
     * first asks before replacing a pending draft.
     */
    class SummarizeNoteTask(
        private val activity: AssistantActivity,
        private val dialog: AlertDialog
    ) {

        // Kept as a field so the later branch can pass it to saveAndOpenNote or
        // AssistantConfirmListener.
        private var response: GenerateContentResponse? = null

        // Shows toasts and dialogs directly, so it expects to resume on the main thread. Only the
        // network call is moved to IO. The dialog passed in is dismissed on both the failure path
        // and the normal path.
        suspend fun run() {

            // The three writing_buffer keys describe a draft that may already be waiting for the
            // note editor. They are read here only to decide whether overwriting needs
            // confirmation.
            val preferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = preferences.edit()
            val writing_buffer_date: Long =
                preferences.getLong("writing_buffer_date", 0L)
            val writing_buffer: String =
                preferences.getString("writing_buffer", "")
                    .toString()
            val writing_buffer_images: String =
                preferences.getString("writing_buffer_images", "")
                    .toString()

            try {
                // The call runs on IO. Any result that is not a GenerateContentResponse becomes null
                // through the safe cast.
                response = withContext(Dispatchers.IO) {
                    // The prompt is the aichat_summarise68 string resource, sent as a normal chat
                    // turn. It therefore also becomes part of the chat history.
                    activity.chat.sendMessage(activity.getString(R.string.aichat_summarise68))
                } as? GenerateContentResponse
            } catch (e: Exception) {
                Toast.makeText(
                    activity,
                    activity.getString(R.string.failed100),
                    Toast.LENGTH_LONG
                )
                    .show()
                // On failure nothing is counted against the quota, and the method returns before
                // any draft logic runs.
                dialog.dismiss()
                return
            }

            // Both buffer values empty means no pending draft, so the reply is saved at once.
            // Example: writing_buffer is "" but writing_buffer_images is non-empty, so the
            // confirmation dialog is shown.
            if (writing_buffer == "" && writing_buffer_images == "") {
                saveAndOpenNote(editor, response, activity)
            } else {

                val builder = MaterialAlertDialogBuilder(activity, 0)
                builder.setMessage(R.string.attention1)
                builder.setCancelable(true)

                // The editor and response go to the positive-button listener, so the choice to
                // replace the draft is handled there rather than in this method.
                builder.setPositiveButton(
                    R.string.use,
                    AssistantConfirmListener(editor, response, activity)
                )
                builder.setNegativeButton(
                    R.string.no,
                    NegativeButtonListener(0)
                )
                builder.create().show()
            }
            // Counted once the request has succeeded, whatever the user then picks in the
            // confirmation dialog.
            activity.incrementUseCount()
            dialog.dismiss()
        }

        companion object {
            /**
             * Overwrites all three writing_buffer keys: the date becomes now, the text becomes the
             * reply, and the images are cleared. It then logs the "ai_note" event and starts
             * WriteNoteActivity. It finishes this activity, so back does not return to the chat.
             */
            fun saveAndOpenNote(
                editor: SharedPreferences.Editor,
                response: GenerateContentResponse?,
                activity: AssistantActivity
            ) {
                editor.putLong(
                    "writing_buffer_date",
                    System.currentTimeMillis())
                editor.putString(
                    "writing_buffer",
                    response?.text.toString())
                editor.putString(
                    "writing_buffer_images",
                    ""
                )
                // apply writes asynchronously but updates the in-memory preferences at once.
                // WriteNoteActivity, which reads the same "pref" file, sees the new values.
                editor.apply()
                AnalyticsProvider.get(e_2.C).M("ai_note")
                val intent = Intent(
                    activity,
                    WriteNoteActivity::class.java
                )
                d_2.c(activity)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }

    /**
     * With more than five messages, leaving first offers summarizing (act 1, where the second
     * button finishes the activity). Shorter chats get a plain yes/no close prompt.
     */
    private fun confirmExit() {
        if (chatMessages.size > 5) {
            showSummarizeDialog(1)
        } else {
            val builder = MaterialAlertDialogBuilder(
                this,
                R.style.ThemeOverlay_App_MaterialAlertDialog
            )
            builder.setMessage(R.string.askclose1)
            builder.setCancelable(true)
            builder.setPositiveButton(
                R.string.yes,
                DialogClickListener(this, 0)
            )
            builder.setNegativeButton(
                R.string.no,
                NegativeButtonListener(1)
            )
            builder.create().show()
        }
    }

    /**
     * isPremium picks the wording. True shows the usage-limit text with an OK button, and false
     * shows the upgrade pitch. The same flag and the dialog are passed to PremiumClickListener,
     * which handles the button.
     */
    private fun showUpgradeDialog(isPremium: Boolean) {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.fragment_premium_banner, null)
        val builder = MaterialAlertDialogBuilder(
            this,
            R.style.ThemeOverlay_App_MaterialAlertDialog
        )
        builder.setCancelable(true)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        // Dims the screen behind the dialog to half strength.
        alertDialog.window?.setDimAmount(0.5f)

        val planTitle = dialogView.findViewById<TextView>(R.id.textPremium)
        val planDescription = dialogView.findViewById<TextView>(R.id.textDescription)
        val planIcon = dialogView.findViewById<ImageView>(R.id.imagePremium)
        val upgradePlan = dialogView.findViewById<MaterialButton>(R.id.upgradePlan)

        if (isPremium) {
            planTitle.text = getString(R.string.usage_limit_exceeded)
            planDescription.text = getString(R.string.exceeded_ai_usage)
            upgradePlan.text = getString(R.string.ok)
        } else {
            planTitle.text = getString(R.string.get_premium)
            planDescription.text = getString(R.string.premium_info)
            upgradePlan.text = getString(R.string.upgrade)
        }

        planIcon.setImageResource(R.drawable.premiumimage)
        upgradePlan.setOnClickListener(
            PremiumClickListener(
                isPremium,
                this,
                alertDialog
            )
        )
        alertDialog.show()
    }

    /**
     * Shared by the send button and the suggestion strip. It checks the quota, adds the user line,
     * requests a reply and appends it, keeping the send button disabled while the request runs.
     */
    private fun chatWith(message: String) {
        // The quota is checked before anything changes. When it is exhausted, no message is added,
        // the input is kept and the upgrade dialog opens.
        if (canChat()) {
            // Input is cleared before the empty check, so an empty send also leaves the field
            // empty.
            composeMessageEdittext.text.clear()
            // onSendClick already rejects blank text, but suggestions arrive here directly, so
            // this check still applies to them.
            if (message != "") {
                // After the first real message, the suggestion strip is hidden and the summarize
                // button is shown.
                recyclerView.visibility = View.INVISIBLE
                summarizeFAB.visibility = View.VISIBLE
                // Disabling send stops a second message from being sent on the same chat while a
                // reply is pending. Both the success branch and the failure branch turn it back
                // on.
                sendButtonImageview.isClickable = false
                assistantStatusTextview.text = getString(R.string.typing128)
                chatMessages.add(DataItemAIChat(message, 0))
                chatAdapter.notifyDataSetChanged()
                chatRecyclerview.scrollToPosition(chatMessages.size - 1)
                // Example: greeting reply (1), user (2), reply (3), user (4), reply (5). The next
                // user message makes the size 6, and the button is tinted here.
                if (chatMessages.size > 5) {
                    // Tint taken from a theme attribute once summarizing is possible
                    summarizeFAB.backgroundTintList =
                        resolveColorStateList(
                            R.attr.colorPrimary
                        )
                }
                // The UI updates after withContext resume on the Main dispatcher, so views can be
                // touched directly.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val response =
                            withContext(Dispatchers.IO) {
                                chat.sendMessage(message)
                            } as? GenerateContentResponse
                        // Replies are trimmed and added as type 1.
                        chatMessages.add(
                            DataItemAIChat(
                                response?.text.toString().trim(), 1
                            )
                        )
                        chatAdapter.notifyDataSetChanged()
                        chatRecyclerview.scrollToPosition(chatMessages.size - 1)
                        sendButtonImageview.isClickable = true
                        assistantStatusTextview.text = getString(R.string.live)
                        // Only successful replies count toward the quota.
                        incrementUseCount()
                    } catch (e: Exception) {
                        // On failure no reply is added, but the user's line stays in chatMessages.
                        showRequestFailure(e)
                        sendButtonImageview.isClickable = true
                        assistantStatusTextview.text = getString(R.string.live)
                    }
                }
            } else {
                val snackbar = Snackbar.make(
                    recyclerView,
                    getString(R.string.emptymessage1), Snackbar.LENGTH_LONG
                )
                snackbar.setAnchorView(recyclerView)
                snackbar.show()
            }
        } else {
            showUpgradeDialog(d_2.b())
        }
    }

    /**
     * Creates a Chat with empty history over model, so model must already be assigned by the
     * onCreate coroutine. It then sends the greet2 string as an opening turn. Only the model's
     * reply appears in chatMessages; the opening prompt is never shown.
     */
    private fun startChat() {
        if (canChat()) {
            chat = Chat(
                model,
                emptyList<Content>().toMutableList()
            )
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    val response =
                        withContext(Dispatchers.IO) {
                            chat.sendMessage(getString(R.string.greet2))
                        } as? GenerateContentResponse
                    chatMessages.add(
                        DataItemAIChat(
                            response?.text.toString().trim(), 1
                        )
                    )
                    chatAdapter.notifyDataSetChanged()
                    chatRecyclerview.scrollToPosition(chatMessages.size - 1)
                    // The status line switches to "live" only when the greeting succeeds.
                    assistantStatusTextview.text = getString(R.string.live)
                    incrementUseCount()
                } catch (e: Exception) {
                    // On failure the chat object still exists, so later messages can be sent
                    // through it.
                    showRequestFailure(e)
                }
            }
        } else {
            showUpgradeDialog(d_2.b())
        }
    }

    /**
     * act picks the second button's label and action (1, asked on leaving: "Yes" closes the chat; 0:
     * "Cancel" closes the dialog); the first button always starts summarizing.
     */
    private fun showSummarizeDialog(act: Int) {
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.fragment_prompt_dialog, null)

        val builder = MaterialAlertDialogBuilder(
            this,
            R.style.ThemeOverlay_App_MaterialAlertDialog
        )
        builder.setCancelable(true)
        builder.setView(dialogView)
        val alertDialog = builder.create()

        // suggestionButton is the one labelled summarise and wired to SummarizeClickListener.
        // action_buttonYes carries the act-dependent label described above.
        val buttonNo = dialogView.findViewById<MaterialButton>(R.id.suggestionButton)
        val buttonYes = dialogView.findViewById<MaterialButton>(R.id.action_buttonYes)
        val msg = dialogView.findViewById<TextView>(R.id.msg)
        val progressBar = dialogView.findViewById<CircularProgressIndicator>(R.id.progress_circular)

        buttonNo.text = getString(R.string.summarise68)
        buttonYes.text = getString(if (act == 1) R.string.yes else R.string.cancel)

        buttonYes.setOnClickListener {
            alertDialog.dismiss()
            if (act == 1) finish()
        }
        // The listener gets the message view, both buttons, the progress indicator and the dialog.
        // It can therefore update this dialog while the summarize request runs.
        buttonNo.setOnClickListener(
            SummarizeClickListener(msg, this, buttonYes, buttonNo, progressBar, alertDialog)
        )

        alertDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // All preferences are read before setTheme, because the style must be set before
        // setContentView for the inflated views to use it.
        val preferences = getSharedPreferences("pref", MODE_PRIVATE)
        val theme = preferences.getString("app_theme", "WHITE")
        val uid = preferences.getString("uid", "")!!
        val backgroundUrl =
            preferences.getString("backgroundurl", null)
        // "fontname" holds a font resource id and falls back to R.font.deaver. getFont with !!
        // throws if that id does not resolve to a font.
        val imageResId = preferences.getInt("fontname", R.font.deaver)
        fontResId = imageResId
        preferences.getInt("font", 16)
        ResourcesCompat.getFont(
            this@AssistantActivity,
            fontResId
        )!!
        // The stored tone later indexes personalityTonesContent, so it has to stay within 0 to 7.
        val tone = preferences.getInt("theAssistantTone", defaultTone)
        assistantShown = preferences.getBoolean("theAssistantShown", false)

        // Falls back to WHITE when the name is missing or fromName returns null.
        val themeStyle =
            theme?.let { AppTheme.fromName(it) }
                ?: AppTheme.WHITE


        val style = themeStyle.resId
        setTheme(style)
        setContentView(R.layout.activity_assistant)

        toolbar = findViewById(R.id.toolbar)
        assistantNameTextview = findViewById(R.id.assistantNameTextview)
        assistantStatusTextview = findViewById(R.id.assistantStatusTextview)
        chatRecyclerview = findViewById(R.id.chatRecyclerview)
        composeMessageEdittext = findViewById(R.id.composeMessageEdittext)
        sendButtonImageview = findViewById(R.id.sendButtonImageview)
        backgroundImage = findViewById(R.id.background_image)
        recyclerView = findViewById(R.id.recyclerview)
        summarizeFAB = findViewById(R.id.fabPromptdialog)

        // The order of these eight entries defines the tone indexes and chip ids.
        // personalityTonesContent must keep the same order.
        personalityTones = listOf(
            getString(R.string.classic),
            getString(R.string.professional),
            getString(R.string.casual),
            getString(R.string.friendly),
            getString(R.string.polite),
            getString(R.string.humorous),
            getString(R.string.sarcasm),
            getString(R.string.optimistic)
        )
        personalityTonesContent = listOf(
            getString(R.string.classic_desc),
            getString(R.string.professional_desc),
            getString(R.string.casual_desc),
            getString(R.string.friendly_desc),
            getString(R.string.polite_desc),
            getString(R.string.humorous_desc),
            getString(R.string.sarcasm_desc),
            getString(R.string.optimistic_desc)
        )
        // Suggestion prompts for the horizontal strip. They are shuffled into a new order on every
        // creation.
        val freePrompts = listOf(
            getString(R.string.suggestion_what_to_write),
            getString(R.string.suggestion_write_quote),
            getString(R.string.suggestion_recent_news),
            getString(R.string.suggestion_interesting_fact),
            getString(R.string.suggestion_positive_aspects),
            getString(R.string.suggestion_copywriting),
            getString(R.string.suggestion_poem),
            getString(R.string.suggestion_limerick),
            getString(R.string.suggestion_essay),
            getString(R.string.suggestion_story),
            getString(R.string.suggestion_newsletter),
            getString(R.string.suggestion_customer_response),
            getString(R.string.suggestion_article),
            getString(R.string.suggestion_another_fact),
            getString(R.string.suggestion_multiple_topics)
        )

        val cacheDir = application.cacheDir
        BackgroundImageLoader.loadBackground(
            this@AssistantActivity,
            cacheDir,
            backgroundUrl,
            backgroundImage
        )

        // An empty stored name is replaced by defaultName, both for display and for the
        // instruction.
        var assitantName =
            preferences.getString("theAssistantName", "")
        if (assitantName == "") assitantName = getString(R.string.defaultName)
        assistantNameTextview.text = assitantName
        // The user name falls back to "displayname". A non-empty name is wrapped in the
        // addtoassitantchatreqeust format string. An empty one stays empty, so the instruction
        // gets an empty argument.
        var userName =
            preferences.getString("theUserName", "")
        if (userName == "") userName =
            preferences.getString("displayname", "")

        if (userName != "") userName =
            getString(R.string.addtoassitantchatreqeust, userName)

        val finalAssistantName = assitantName
        val finalUserName = userName

        // Tied to the activity lifecycle, so it is cancelled on destroy. An empty model name from
        // fetchModelName means no model is built and no chat starts.
        lifecycleScope.launch {
            val modelName: String = AiConfig.fetchModelName()
            if (modelName != "") {

                val vertexAi = FirebaseVertexAI.instance
                // Generation settings: temperature 0.9, topK 1, topP 1.0, at most 256 output
                // tokens, and plain-text responses.
                val configBuilder = GenerationConfig.Builder()
                configBuilder.temperature = 0.9f
                configBuilder.topK = 1
                configBuilder.topP = 1.0f
                configBuilder.maxOutputTokens = 256
                configBuilder.responseMimeType = "text/plain"
                val generationConfig = configBuilder.build()
                // Each of the four harm categories blocks only content rated high.
                val safetySettings = listOf(
                    SafetySetting(
                        HarmCategory.HARASSMENT,
                        HarmBlockThreshold.ONLY_HIGH
                    ),
                    SafetySetting(
                        HarmCategory.HATE_SPEECH,
                        HarmBlockThreshold.ONLY_HIGH
                    ),
                    SafetySetting(
                        HarmCategory.SEXUALLY_EXPLICIT,
                        HarmBlockThreshold.ONLY_HIGH
                    ),
                    SafetySetting(
                        HarmCategory.DANGEROUS_CONTENT,
                        HarmBlockThreshold.ONLY_HIGH
                    )
                )
                // The system instruction is the prompt2 format filled with the assistant name, the
                // user phrase and the description of the stored tone.
                val instructionBuilder = Content.Builder()
                instructionBuilder.role = "user"
                instructionBuilder.text(
                    getString(R.string.prompt2, finalAssistantName, finalUserName, personalityTonesContent[tone])
                )

                model = vertexAi.generativeModel(
                    modelName,
                    generationConfig,
                    safetySettings,
                    instructionBuilder.build()
                )

                // On the first run the personality sheet is shown instead, and saving it starts
                // the chat through saveSettings.
                if (!assistantShown)
                    showPersonalityDialog()
                else
                    startChat()
            }
        }

        linearLayoutManager = LinearLayoutManager(this)
        chatRecyclerview.layoutManager = linearLayoutManager
        // The adapter receives chatMessages itself, which is why later notifyDataSetChanged calls
        // are enough to show new lines.
        chatAdapter = ChatAdapter(
            this,
            this@AssistantActivity,
            chatMessages,
        )
        chatRecyclerview.scrollToPosition(chatMessages.size - 1)
        chatRecyclerview.adapter = chatAdapter
        sendButtonImageview.setOnClickListener {
            onSendClick(this)
        }

        composeMessageEdittext.setOnClickListener {
            scrollToEnd(this)
        }
        summarizeFAB.setOnClickListener { onSummarizeClick(this) }
        // Returns true for every item, so all toolbar menu clicks count as handled.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.assistant_personality -> showPersonalityDialog()
                R.id.assistant_privacy -> AiUtils.showPrivacyPopup(this)
            }
            true
        }
        toolbar.setNavigationOnClickListener(ToolbarListener(this, 1))
        // Always enabled, so the system back action goes through confirmExit instead of closing
        // the screen directly.
        val onBackPressed: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    confirmExit()
                }
            }
        onBackPressedDispatcher.addCallback(
            onBackPressed
        )
        // Horizontal strip; tapping a suggestion sends it through sendSuggestion.
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter =
            StringListAdapter(
                freePrompts.shuffled(),
                { suggestion -> sendSuggestion(this, suggestion) }
            )
        // Logs the "ai_started" event on every creation, including restarts from saveSettings.
        AnalyticsProvider.get(e_2.C).M("ai_started")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation also goes through confirmExit. The call to super still runs, and its
        // result is returned.
        if (item.itemId == android.R.id.home) confirmExit()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Decides whether one more request is allowed, using aiChatUseCount and aiChatLastUseDay from
     * "pref". It has a side effect: on a new day in the free branch, it resets the counter.
     */
    fun canChat(): Boolean {

        val preferences = getSharedPreferences("pref", MODE_PRIVATE)
        val aiChatLastUseDay = preferences.getInt(
            "aiChatLastUseDay", 0)
        val aiChatUseCount = preferences.getInt(
            "aiChatUseCount", 0)

        // When d_2.b() is true, the cap is 200. This branch never resets the counter.
        if (d_2.b()) {
            return aiChatUseCount < 200
        } else {
            // Free users get a fresh quota whenever the day of the month changes
            val cal = Calendar.getInstance()
            cal.timeInMillis = System.currentTimeMillis()
            val day = cal[Calendar.DAY_OF_MONTH]
            if (aiChatLastUseDay != day) {
                val editor: SharedPreferences.Editor = getSharedPreferences(
                    "pref", MODE_PRIVATE
                ).edit()
                editor.putInt("aiChatLastUseDay", day)
                editor.putInt("aiChatUseCount", 0)
                editor.apply()

                // Returns true right after the reset, without reading the count again.
                return true
            }
            return aiChatUseCount < 10
        }
    }

    private fun showRequestFailure(e: Exception) {
        // The exception message is logged under the tag "error"; the user only sees the generic
        // failure toast.
        Log.e("error", e.message.toString())
        Toast.makeText(this, getString(R.string.failed100), Toast.LENGTH_LONG).show()
    }

    /**
     * Read-modify-write on aiChatUseCount. Because apply updates memory immediately, the next
     * canChat call sees the new count.
     */
    fun incrementUseCount() {

        val preferences = getSharedPreferences("pref", MODE_PRIVATE)
        val aiChatUseCount = preferences.getInt(
            "aiChatUseCount", 0)

        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putInt("aiChatUseCount", aiChatUseCount + 1)
        editor.apply()
    }

    /**
     * Builds the personality sheet with name fields and one chip per tone. It first refreshes
     * assistantShown from preferences so saveSettings can take the right branch.
     */
    fun showPersonalityDialog() {

        val preferences = getSharedPreferences("pref", MODE_PRIVATE)
        assistantShown = preferences.getBoolean("theAssistantShown", false)

        val inflaterPersonality = LayoutInflater.from(this)
        val dialogViewFrame = inflaterPersonality.inflate(R.layout.dialog_personality, null)
        val bottomSheetDialog: BottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(dialogViewFrame)
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener())
        bottomSheetDialog.setOnDismissListener(
            BottomSheetDismissListener(
                this,
                0
            )
        )
        bottomSheetDialog.setContentView(dialogViewFrame)

        val nameAssistant = dialogViewFrame.findViewById<EditText>(R.id.assistant_name)
        val userName = dialogViewFrame.findViewById<EditText>(R.id.assistant_user_name)
        val save = dialogViewFrame.findViewById<MaterialButton>(R.id.saveassistant)
        val chipGroup = dialogViewFrame.findViewById<ChipGroup>(R.id.chipGroup)
        // Single selection keeps at most one tone chip checked.
        chipGroup.isSingleSelection = true

        // These ids are the tone indexes 0 to 7, used both as chip ids and as indexes into
        // personalityTones.
        val list = listOf(0, 1, 2, 3, 4, 5, 6, 7)
        var assitantName =
            preferences.getString("theAssistantName", "")
        if (assitantName == "") assitantName = getString(R.string.defaultName)
        nameAssistant.setText(assitantName)
        // The user name field shows "theUserName", or "displayname" when that is empty, following
        // the same fallback as onCreate.
        var userNameString =
            preferences.getString("theUserName", "")
        if (userNameString == "") userNameString =
            preferences.getString("displayname", "")
        userName.setText(userNameString)
        val value0 = preferences.getInt("theAssistantTone", 0)
        // The sheet starts from the stored tone, so saving without picking a chip keeps it.
        assistantTone = value0

        for (id in list) {
            val chipC =
                LayoutInflater.from(this)
                    .inflate(R.layout.pcd_chip_layout, chipGroup, false) as Chip
            chipC.text = personalityTones[id]
            chipC.isCheckable = true
            // Using the index as the view id lets checkedIds map straight to a tone.
            chipC.id = id
            chipC.setOnClickListener { setTone(this, id) }
            if (id == value0) {
                chipC.isChecked = true
                chipC.isCheckedIconVisible = true
            }
            chipGroup.addView(chipC)
        }
        // When the group reports an empty selection, the tone is left unchanged.
        chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            checkedIds.firstOrNull()?.let { setTone(this, it) }
        }
        // Nothing is stored until save is pressed. Dismissing the sheet another way discards the
        // name and tone edits.
        save.setOnClickListener { saveSettings(this, nameAssistant, userName, bottomSheetDialog) }
        bottomSheetDialog.show()
    }

    companion object {
        /**
         * Fallback tone index used by onCreate when no tone has been stored.
         */
        const val defaultTone: Int = 0

        /**
         * Suggestions go through chatWith, with the same quota and empty-text checks as typed
         * messages.
         */
        fun sendSuggestion(
            assistantActivity: AssistantActivity,
            suggestion: String
        ) {
            assistantActivity.chatWith(suggestion)
        }

        /**
         * Only acts while the assistant has not been shown. It marks "theAssistantShown" and
         * replaces this activity with a new instance, which then starts the chat directly.
         */
        fun openAssistant(assistantActivity: AssistantActivity) {
            if (!assistantActivity.assistantShown) {
                val preferences =
                    assistantActivity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                val editor: SharedPreferences.Editor = preferences.edit()
                editor.putBoolean("theAssistantShown", true).apply()
                assistantActivity.startActivity(
                    Intent(assistantActivity, AssistantActivity::class.java)
                )
                assistantActivity.finish()
            }
        }

        /**
         * Stores the name, user name and tone exactly as typed, including empty strings. Empty
         * names are replaced by defaults only when read.
         */
        fun saveSettings(
            assistantActivity: AssistantActivity, nameAssistant: EditText, userName: EditText,
            bottomSheetDialog: BottomSheetDialog,
        ) {
            val preferences =
                assistantActivity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString(
                "theAssistantName",
                nameAssistant.text.toString()
            )
            editor.putString(
                "theUserName",
                userName.text.toString()
            )
            editor.putInt("theAssistantTone", assistantActivity.assistantTone)
            editor.apply()
            bottomSheetDialog.dismiss()
            // On first use, this marks the assistant shown and starts the chat with the model
            // built in onCreate. Otherwise it offers a restart, since that model's instruction
            // holds the values read at creation.
            if (!assistantActivity.assistantShown) {
                editor.putBoolean("theAssistantShown", true).apply()
                assistantActivity.startChat()
            } else {
                val snackbar = Snackbar.make(
                    assistantActivity.recyclerView, assistantActivity.getString(R.string.changes_will_apply_on_restart), Snackbar.LENGTH_LONG
                )
                snackbar.setAction(
                    assistantActivity.getString(R.string.restart)
                ) {
                    // Restarting creates a new activity, which rereads preferences and rebuilds
                    // the model with the saved name and tone.
                    assistantActivity.startActivity(
                        Intent(assistantActivity, AssistantActivity::class.java)
                    )
                    assistantActivity.finish()
                }
                snackbar.setAnchorView(assistantActivity.recyclerView)
                snackbar.show()
            }
        }

        fun onSummarizeClick(assistantActivity: AssistantActivity) {
            // Needs at least six messages, the same threshold that tints the button in chatWith.
            if (assistantActivity.chatMessages.size > 5)
                assistantActivity.showSummarizeDialog(0)
            else {
                val snackbar =
                    Snackbar.make(
                        assistantActivity.recyclerView,
                        assistantActivity.getString(R.string.minchat), Snackbar.LENGTH_LONG
                    )
                snackbar.setAnchorView(assistantActivity.recyclerView)
                snackbar.show()
            }
        }

        fun onSendClick(assistantActivity: AssistantActivity) {
            // Whitespace-only input counts as empty. It is cleared, and the snackbar is shown
            // instead of sending.
            if (!assistantActivity.composeMessageEdittext.text.toString().isBlank()) {
                assistantActivity.chatWith(
                    assistantActivity.composeMessageEdittext.text.toString()
                )
            } else {
                val snackbar = Snackbar.make(
                    assistantActivity.recyclerView,
                    assistantActivity.getString(R.string.emptymessage1), Snackbar.LENGTH_LONG
                )
                snackbar.setAnchorView(assistantActivity.recyclerView)
                snackbar.show()
                assistantActivity.composeMessageEdittext.text.clear()
            }
        }

        fun scrollToEnd(assistantActivity: AssistantActivity) {
            // Scrolls to the last message 200 ms after the input is tapped, posted on the main
            // looper.
            Handler(
                Looper.getMainLooper()
            )
                .postDelayed(
                    {
                        assistantActivity.chatRecyclerview.scrollToPosition(assistantActivity.chatMessages.size - 1)
                    },
                    200
                )
        }

        /**
         * Only changes the in-memory tone. saveSettings persists it.
         */
        fun setTone(assistantActivity: AssistantActivity, position: Int) {
            assistantActivity.assistantTone = position
        }
    }
}
