/*
 * Builds the settings screen: the activity applies the theme saved in the "pref" SharedPreferences
 * file, hosts SettingsFragment under R.id.settings and logs a screen view. The fragment inflates
 * root_preferences and refreshes the premium and assistant entries from stored values on creation
 * and on every resume. Clicks are routed by preference key to other activities, dialogs or library
 * calls. Most branches read or write the same "pref" file. The reminder dialog clears
 * reminderAllowed when it opens, and cancelReminderAlarm cancels the AlarmReceiver broadcast,
 * re-toggles the switch and restores the flag 500 ms later.
 */
package com.elnoto.minidiarynotes.settings

import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import analytics.AnalyticsProvider
import app.account.callbacks.DialogDismissListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.image.PermissionRationaleHandler
import app.image.PermissionResultCallback
import premium.PremiumPromoTracker
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ButtonClickDispatcher
import com.elnoto.minidiarynotes.adapters.CallbackDispatcher
import com.elnoto.minidiarynotes.adapters.ClickDispatcher
import com.elnoto.minidiarynotes.adapters.ClickRouter
import com.elnoto.minidiarynotes.adapters.DialogClickListener
import com.elnoto.minidiarynotes.adapters.LazyValueSupplier
import com.elnoto.minidiarynotes.backgrounds.ChooseBackgroundActivity
import com.elnoto.minidiarynotes.fonts.FontSelectionActivity
import com.elnoto.minidiarynotes.homeActivity.HomeActionHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.receivers.AlarmReceiver
import com.elnoto.minidiarynotes.themes.AppTheme
import com.elnoto.minidiarynotes.themes.ThemeSelectionActivity
import com.telriro.permissions.PermissionRequester
import com.telriro.premiumhelper.d_2
import com.telriro.premiumhelper.e_2
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import com.telriro.premiumhelper.util.h_2
import listeners.AlarmSwitchListener
import listeners.AssistantEnableListener
import listeners.PermissionResultCollector
import listeners.ReminderTimeClickListener
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Activity for the settings screen; it owns the toolbar and theme, while SettingsFragment does all
 * preference handling.
 */
class AppSettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        //getting theme from SharedPreferences
        val sPref: SharedPreferences = getSharedPreferences("pref", 0)
        // The name falls back to WHITE both when the key is missing and when the stored name is
        // not one AppTheme.fromName recognises.
        val appTheme = sPref.getString("app_theme", AppTheme.WHITE.name) ?: AppTheme.WHITE.name
        // Applied before setContentView so the inflated layout and toolbar pick up the chosen
        // theme's attributes.
        setTheme((AppTheme.fromName(appTheme) ?: AppTheme.WHITE).resId)

        setContentView(R.layout.activity_settings)

        val toolbar = findViewById<View>(R.id.toolbar) as MaterialToolbar
        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.settings, SettingsFragment(), null)
                    .commit()
        }
        // The toolbar becomes the action bar so its home arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Runs on every onCreate, so a recreated activity, for example after rotation, logs the
        // screen again.
        AnalyticsProvider.from(e_2.C).logScreen("settings_screen")

    }

    //Back Button Actionbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow behaves like the system back action; the result of super is still
        // returned for every item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Preference screen whose entries are matched by key in onPreferenceTreeClick; several click
     * listeners receive this fragment and call back into its public methods.
     */
    class SettingsFragment : PreferenceFragmentCompat() {
        companion object {
            const val DEFAULT_ZERO = 0
        }

        /**
         * Cleared when the reminder dialog opens and set back to true only by
         * resetReminderAllowed.
         */
        private var reminderAllowed: Boolean = true
        /**
         * Refreshed by loadPreferences, so onPreferenceTreeClick sees the value from the latest
         * create or resume.
         */
        private var isPremium: Boolean = false
        private var assistantEnabled: Boolean = true
        /**
         * Stays null below Android 13, which makes the reminder branch skip the permission step.
         */
        private var notificationPermission: PermissionRequester? = null

        /**
         * Called from onCreatePreferences and onResume, so titles and summaries reflect changes
         * made in other screens before the user returns here.
         */
        private fun loadPreferences() {
            val sPref: SharedPreferences? = requireContext().getSharedPreferences("pref", 0)
            val uid = sPref!!.getString("uid", "")!!
            // Read again on each load, so a purchase completed elsewhere shows up after returning
            // to this screen.
            isPremium = d_2.b()
            assistantEnabled = sPref.getBoolean("assistantSettings", true)
            val appTheme = sPref.getString("app_theme", AppTheme.WHITE.name)
            // Both branches set the theme on the host context, and both end at WHITE when the name
            // is absent or unknown.
            if (appTheme == null) {
                val theme = AppTheme.WHITE
                requireContext().setTheme(theme.resId)
            } else {
                val theme = AppTheme.fromName(appTheme) ?: AppTheme.WHITE
                requireContext().setTheme(theme.resId)
            }

            //setting premium title
            val billingClient = findPreference<Preference>("pref_key_get_premium")
            // findPreference returns null when the XML has no entry with this key; the block is
            // then skipped.
            if (billingClient != null) {
                val drawable: Drawable?
                val textbillingClient: Int
                // Premium users see a manage title with purchase details, and others see an
                // upgrade title and purchase text; both get the same badge icon.
                if (!isPremium) {
                    //if not a premium user, update title for upgrade
                    drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_pro_badge)
                    billingClient.setTitle(getString(R.string.get_premium))
                    textbillingClient = R.string.premium_purchase_text
                } else {
                    //if premium, update title for manage
                    drawable =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_pro_badge)
                    billingClient.setTitle(getString(R.string.manage_premium_purchase))
                    textbillingClient = R.string.view_purchase_details
                }
                billingClient.setSummary(getString(textbillingClient))
                billingClient.setIcon(drawable)
            }
            val assistantClient = findPreference<Preference>("pref_key_ai_assistant")
            if (assistantClient != null) {
                // Summary reflects the stored "assistantSettings" flag, which defaults to enabled.
                if (assistantEnabled) {
                    assistantClient.setSummary(getString(R.string.enable_ai_assistant))
                } else {
                    assistantClient.setSummary(getString(R.string.disable_ai_assistant))
                }
            }
        }

        /**
         * Each handled key returns true to consume the click; keys not matched here go to the
         * default handling at the end.
         */
        override fun onPreferenceTreeClick(preference: Preference): Boolean {

            when (preference.key) {
                //get premium
                "pref_key_get_premium" -> {
                    // Premium users get a dialog built from dialog_premium; others are sent to the
                    // premium offering with the "app-settings-premium" placement.
                    if (isPremium) {
                        val inflater = layoutInflater
                        val billingDialogView = inflater.inflate(
                            R.layout.dialog_premium,
                            null
                        )
                        val cancelPremium = billingDialogView
                            .findViewById<TextView>(R.id.cancelPremium)

                        val dialog =
                            AlertDialogBuilder(
                                requireContext(),
                                R.style.AlertDialogTheme
                            )
                        dialog.setCancelable(true)
                        dialog.setView(billingDialogView)

                        val alertDialog: Dialog = dialog.create()
                        alertDialog.show()

                        // The listener is attached after show() and the dialog is not kept in a
                        // field, so the dialog reference is not passed to this listener.
                        cancelPremium.setOnClickListener(ClickRouter(this, 8))
                    } else {
                        // activity is null while the fragment is detached; then nothing is shown.
                        val activity = activity
                        activity?.let {
                            e_2.a_2.a()
                            PremiumPromoTracker.showOffering(it, "app-settings-premium", -1)
                        }
                    }
                    return true
                }
                // Click event for backgrounds settings settings
                "pref_key_background" -> {
                    val intent =
                        Intent(
                            requireContext(),
                            ChooseBackgroundActivity::class.java
                        )
                    startActivity(intent)
                    return true
                }

                // Click event for Theme settings
                "pref_key_theme" -> {
                    val intent =
                        Intent(requireContext(), ThemeSelectionActivity::class.java)
                    startActivity(intent)
                    return true
                }

                "pref_key_more_settings" -> {
                    // Builds the settings configuration from the two support-email strings and
                    // passes it to PHSettingsActivity as intent extras.
                    val activity = activity
                    if (activity != null) {
                        val title = activity.getString(R.string.support_email)
                        val content = activity.getString(R.string.support_email_vip)
                        val builder = com.telriro.premiumhelper.ui.settings.a_2.a_3(title, content)
                        val settingsConfig = builder.a()
                        d_2.a()
                        val intent = Intent(activity, PHSettingsActivity::class.java)
                        intent.putExtras(settingsConfig.a())
                        activity.startActivity(intent)
                    }
                }

                // Click event for Advanced printing settings
                "pref_key_advance_print" -> {
                    val intent =
                        Intent(
                            requireContext(),
                            AdvancedPrintingActivity::class.java
                        )
                    startActivity(intent)
                    return true
                }

                // Click event for recycle bin
                "pref_key_recycle_bin" -> {
                    val intent =
                        Intent(
                            requireContext(),
                            RecycleBinActivity::class.java
                        )
                    startActivity(intent)
                    return true
                }

                "pref_key_font" -> {
                    val intent = Intent(requireContext(), FontSelectionActivity::class.java)
                    startActivity(intent)
                    return true
                }
                // Click event for Need Help settings
                "pref_key_help" -> {
                    // Both support-email strings are handed to h_2.e together with the host
                    // activity; nothing happens if the fragment is detached.
                    val activity = activity
                    if (activity != null) {
                        val toFeedbackTitle = activity.getString(R.string.support_email)
                        val toFeedbackTitle1 =
                            activity.getString(R.string.support_email_vip)
                        h_2.e(
                            activity, toFeedbackTitle,
                            toFeedbackTitle1
                        )
                    }
                    return true
                }

                //Click event for Reminder Settings
                "pref_key_reminder" -> {
                    //Notification Permission needed from Android 13 API 33
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The requester receives four handler objects before h() runs; this method
                        // does not wait for the result, so the dialog below opens whatever the
                        // user answers.
                        notificationPermission?.apply {
                            //permission handling
                            val activity = requireActivity() as AppCompatActivity
                            val permissionsSupplier = LazyValueSupplier(1)
                            val resultCollector = PermissionResultCollector()
                            n(CallbackDispatcher(permissionsSupplier, 2))
                            m(PermissionResultCallback(1, resultCollector))
                            p(HomeActionHandler(6, activity, this))
                            o(PermissionRationaleHandler(activity, 1))
                            //Execute permission request
                            h()
                        }
                    }

                    //Functional Reminder Settings
                    val sPref: SharedPreferences? =
                        requireActivity().getSharedPreferences("pref", 0)
                    // Both values are milliseconds. The default time 55800000 is 15.5 hours after
                    // midnight, and the default repeat 86400000 is one day.
                    val remindertime = sPref!!.getLong("remindertime", 55800000)
                    val repeattime = sPref.getLong("repeattime", 86400000)
                    // With no stored value the reminder counts as on, so the switch starts
                    // checked.
                    val alarmstatus = sPref.getBoolean("setalarm", true)
                    val builder: AlertDialogBuilder
                    val alertDialog: Dialog
                    val alarmswitch: SwitchMaterial
                    val timetext: TextView
                    val repeatinterval: Spinner

                    // Stays false while the dialog is in use until resetReminderAllowed runs;
                    // cancelReminderAlarm schedules that reset.
                    reminderAllowed = false
                    val inflate =
                        LayoutInflater.from(requireActivity())
                            .inflate(R.layout.reminderdialog, null)
                    // A theme id of 0 makes the builder use the default dialog theme of the
                    // activity context.
                    builder = AlertDialogBuilder(requireActivity(), 0)
                    builder.setCancelable(true)
                    builder.setView(inflate)
                    alertDialog = builder.create()

                    repeatinterval = inflate.findViewById(R.id.repeatspinner)
                    // The order of R.array.reminder must match the index mapping below: daily,
                    // weekly, then 31 days.
                    val repeatarray = resources.getStringArray(R.array.reminder)
                    val repeatadapter = ArrayAdapter(requireActivity(), R.layout.spinnerlayout, repeatarray)
                    repeatadapter.setDropDownViewResource(R.layout.spinnerlayout)
                    repeatinterval.adapter = repeatadapter

                    alarmswitch = inflate.findViewById(R.id.alarmswitch)
                    // Text and checked state are set before the listener is attached, so this
                    // initial state does not reach AlarmSwitchListener.
                    alarmswitch.text = if (alarmstatus) getString(R.string.reminderon) else getString(R.string.reminderoff)
                    alarmswitch.isChecked = alarmstatus
                    alarmswitch.setOnCheckedChangeListener(AlarmSwitchListener(alarmswitch, this))

                    // 86400000 is 1 day, 604800000 is 7 days and 2678400000 is 31 days. Any other
                    // stored interval leaves the spinner at its default first item.
                    if (repeattime == 86400000L) repeatinterval.setSelection(
                        0
                    ) else if (repeattime == 604800000L) repeatinterval.setSelection(
                        1
                    ) else if (repeattime == 2678400000L) repeatinterval.setSelection(
                        2
                    )

                    // The listener gets the switch and this fragment so an interval change can act
                    // on the alarm through them.
                    repeatinterval.onItemSelectedListener = RepeatIntervalListener(alarmswitch, this)
                    timetext = inflate.findViewById(R.id.timetext)
                    // The millisecond value is formatted in the device's time zone. The default
                    // 55800000 reads 03:30 PM in UTC but 05:30 PM in a UTC+2 zone.
                    val date = Date(remindertime)
                    // hh is a 12-hour clock and aa adds the AM/PM marker, for example 03:30 PM.
                    val format = SimpleDateFormat("hh:mm aa")
                    val dateFormatted = format.format(date)
                    timetext.text = dateFormatted

                    // The time label is tappable; its listener gets the fragment, the label and
                    // the switch so it can show a new time and work with the switch.
                    timetext.setOnClickListener(ReminderTimeClickListener(0, this, timetext, alarmswitch))

                    alertDialog.show()
                    return true
                }

                // Click event for AI Assistant Settings
                "pref_key_ai_assistant" -> {
                    val editor =
                        requireActivity().getSharedPreferences("pref", 0).edit()
                    // Turning the assistant off needs confirmation in a dialog, while turning it
                    // on happens at once without one.
                    if (assistantEnabled) {
                        val builder =
                            AlertDialogBuilder(
                                requireActivity(),
                                R.style.AlertDialogTheme
                            )
                        builder.setTitle(R.string.disableassistant)
                        builder.setCancelable(true)
                        builder.setNegativeButton(
                            R.string.cancel,
                            DialogDismissListener(2)
                        )
                        // The editor is handed to the positive-button listener, so the write to
                        // "pref" happens only if the user confirms.
                        builder.setPositiveButton(
                            R.string.disnable,
                            AssistantEnableListener(this, editor)
                        )
                        val alertDialog = builder.create()
                        alertDialog.show()
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.enableassistant),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // commit() writes synchronously, so the new value is on disk before the
                        // app restarts below.
                        editor.putBoolean("assistantSettings", true)
                        editor.commit()
                        val intent =
                            Intent(requireActivity(), HomeMainActivity::class.java)
                        requireActivity().startActivity(intent)
                        // finishAffinity closes this activity and the ones below it in the task,
                        // leaving the freshly started HomeMainActivity to read the enabled flag.
                        requireActivity().finishAffinity()
                    }
                    return true
                }

                // Click event for privacy policy settings
                "pref_key_privacy_policy" -> {
                    val activity = activity
                    if (activity != null) {
                        // Runs only while the fragment is attached to an activity.
                        e_2.a_2.a().c0(activity)
                    }
                    return true
                }

                // Click event for passcode settings
                "pref_key_passcode" -> {
                    val preferences =
                        requireActivity().getSharedPreferences("pref", 0)
                    // A missing key also yields the empty string, so "no passcode set" covers both
                    // absent and empty values.
                    val passwordStored = preferences.getString("pass_shared", "")
                    // Without a passcode the user goes straight to SetPasscodeActivity; otherwise
                    // a dialog offers removal, cancel and the biometric option.
                    if (passwordStored == "") {
                        val intent =
                            Intent(requireActivity(), SetPasscodeActivity::class.java)
                        startActivity(intent)
                    } else {
                        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialogpasscode, null)
                        val removePassword = view.findViewById<TextView>(R.id.removepass)
                        val cancelButton = view.findViewById<TextView>(R.id.cancelbutton)
                        val boxBiometric = view.findViewById<LinearLayout>(R.id.boxbiometric)
                        val switchBiometric = view.findViewById<CheckBox>(R.id.switchbiometric)
                        val builder =
                            AlertDialogBuilder(
                                requireActivity(),
                                R.style.AlertDialogTheme
                            )
                        builder.setCancelable(true)
                        builder.setView(view)
                        val dialog = builder.create()
                        // The dialog is shown before its views are wired; the listeners below
                        // receive the dialog so they can close it.
                        dialog.show()

                        //Chech for Biometric Scanner on the Device, only then display the biometric switch
                        val biometricManager =
                            BiometricManager.from(requireActivity())
                        // Only BIOMETRIC_STRONG is checked; any other result, such as no hardware
                        // or none enrolled, hides the biometric row.
                        val canAuthenticate =
                            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

                        if (canAuthenticate == BiometricManager.BIOMETRIC_SUCCESS) {
                            boxBiometric.setVisibility(View.VISIBLE)
                        } else boxBiometric.setVisibility(View.GONE)

                        // The remove and cancel actions both get the dialog and this fragment,
                        // through different listener types.
                        removePassword.setOnClickListener(
                            DialogClickListener(
                                2,
                                this,
                                dialog,
                            )
                        )
                        cancelButton.setOnClickListener(ButtonClickDispatcher(2, this, dialog))

                        // Defaults to checked when "biometricstatus" has never been stored.
                        switchBiometric.isChecked =
                            preferences.getBoolean("biometricstatus", true)

                        // A click listener rather than a change listener, so setting isChecked
                        // above does not trigger it.
                        switchBiometric.setOnClickListener(
                            ClickDispatcher(
                                5,
                                switchBiometric,
                                this
                            )
                        )
                    }
                    return true
                }

                // Click event for FAQ settings
                "pref_key_faq" -> {
                    val intent =
                        Intent(requireContext(), FAQActivity::class.java)
                    startActivity(intent)
                    return true
                }
            }
            return super.onPreferenceTreeClick(preference)
        }

        /**
         * Called during fragment creation; the preference tree must exist before loadPreferences
         * can find entries by key.
         */
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Load the preferences from an XML resource
            setPreferencesFromResource(R.xml.root_preferences, rootKey)
            loadPreferences()
        }

        /**
         * The requester is built once per fragment instance, only on Android 13 and later, with
         * the host cast to AppCompatActivity.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermission = PermissionRequester(
                    requireActivity() as AppCompatActivity,
                    "android.permission.POST_NOTIFICATIONS"
                )
            }
        }

        // Override onResume to reload preferences when returning to the settings
        override fun onResume() {
            // Reloads on each return from a child screen such as a purchase, theme or passcode
            // flow.
            super.onResume()
            loadPreferences()
        }

        /**
         * Lets the dialog's listeners check whether the fragment currently allows reminder
         * changes.
         */
        fun getReminderAllowed(): Boolean {
            return reminderAllowed
        }
        fun resetReminderAllowed() {
            reminderAllowed = true
        }
        /**
         * The PendingIntent is built the same way each time: an AlarmReceiver intent with request
         * code 0. That lets AlarmManager.cancel match the previously scheduled broadcast by intent
         * and request code.
         */
        fun cancelReminderAlarm(alarmswitch: SwitchMaterial) {
            val alarmManager =
                requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager

            val intent = Intent(requireActivity(), AlarmReceiver::class.java)

            // FLAG_UPDATE_CURRENT reuses a matching PendingIntent instead of creating a second
            // one. FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and
            // later.
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                requireActivity(),
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            alarmManager.cancel(pendingIntent)

            // reset the switch to its initial state; its check listener arms the alarm again with
            // the new time and interval, and it runs only on a change
            alarmswitch.text = getString(R.string.reminderon)
            alarmswitch.isChecked = false
            alarmswitch.isChecked = true

            // reset the reminder flag after a short delay on the main thread
            val handler = Handler(Looper.getMainLooper())
            // The flag stays false from the dialog opening until this runnable runs on the main
            // looper 500 ms after the re-toggle.
            handler.postDelayed({
                resetReminderAllowed()
            }, 500)}
    }
}
