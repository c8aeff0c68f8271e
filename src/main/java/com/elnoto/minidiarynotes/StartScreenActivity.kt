/*
 * Launch activity that never shows its own screen: it repairs the stored theme, schedules a
 * default daily reminder the first time, saves extras from the launching intent, asks once for a
 * language-specific quotes topic, then forwards and finishes. Everything in onCreate runs before
 * intentTransition, which routes using the fields set there.
 */
package com.elnoto.minidiarynotes

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit

import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

import java.util.Calendar
import java.util.Locale

class StartScreenActivity : AppCompatActivity() {

    /**
     * An empty value sends the user straight to HomeActivity; any other value sends them to
     * PasscodeActivity.
     */
    var pass_shared: String = ""
    /**
     * Zero means the intro has not been completed, so the user is routed to WelcomeActivity.
     */
    var introtutorial=0
    /**
     * This and sharedText stay empty unless the launching intent carries the matching extra; both
     * are forwarded as extras.
     */
    var isQuoteNotification:String=""
    var sharedText:String=""

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        val settings = getSharedPreferences("pref", 0)

        //migrate legacy theme values and fall back to the dark theme for unknown ones
        val s = settings.getInt("theme", R.style.DarkTheme)
        when (s){
            0 -> {
                val editor = getSharedPreferences("pref", 0).edit()
                editor.putInt("theme", R.style.WhiteTheme)
                editor.commit()
            }
            1 -> {
                val editor = getSharedPreferences("pref", 0).edit()
                editor.putInt("theme", R.style.DarkTheme)
                editor.commit()
            }
            // Known style ids are kept unchanged; only values outside this list are rewritten.
            R.style.WhiteTheme,
            R.style.DarkTheme,
            R.style.PinkTheme,
            R.style.BlueTheme,
            R.style.GreenTheme,
            R.style.YellowTheme,
            R.style.PurpleTheme,
            R.style.RedTheme,
            R.style.TealTheme,
            R.style.Theme10,
            R.style.Theme11,
            R.style.Theme12,
            R.style.Theme13,
            R.style.Theme14,
            R.style.Theme15,
            R.style.Theme16,
            R.style.Theme17,
            R.style.Theme18,
            R.style.Theme19,
            R.style.Theme20,
            R.style.Theme21,
            R.style.Theme22,
            R.style.Theme23,
            R.style.Theme24 -> {
            }
            else -> {
                val editor = getSharedPreferences("pref", 0).edit()
                editor.putInt("theme", R.style.DarkTheme)
                editor.commit()
                // The toast appears only for unrecognized values; the legacy 0 and 1 migrations
                // are silent.
                Toast.makeText(this@StartScreenActivity, getString(R.string.default_theme_applied), Toast.LENGTH_SHORT).show()
            }
        }

        // Must run before the Firebase.messaging call below.
        FirebaseApp.initializeApp(this)


        introtutorial = settings.getInt("introtutorial", 0)
        pass_shared = settings.getString("pass_shared", "")!!
        val quoteswitch = settings.getInt("quoteswitch", 0)
        val premiumusersetting = settings.getInt("premiumuser",0)

        // A missing reminder time (default 0) marks a first launch, so 55800000 ms after midnight
        // (15:30) and a one-day repeat are stored. They are committed synchronously so turnonalarm
        // reads them back.
        if( settings.getLong("remindertime",0)==0L) {
            getSharedPreferences("pref", 0).edit(commit = true) {
                putBoolean("setalarm", true)
                putLong("repeattime", 86400000) //86400000 one day
                putLong("remindertime", 55800000)
            }
            turnonalarm()
        }


        // Any exception here is swallowed, so launch always reaches intentTransition.
        try {
            val intent = intent
            if (intent.extras != null) {
                if (intent.extras!!.containsKey("destination")) {
                    isQuoteNotification = intent.getStringExtra("destination")!!
                }
                if (intent.hasExtra(Intent.EXTRA_TEXT)) {
                    val found = intent.getStringExtra(Intent.EXTRA_TEXT)!!
                    sharedText=found
                }

            }

            // The topic name carries the device language code, for example "quotes_en".
            val nvb=Locale.getDefault().language
            if (quoteswitch==0)
            {
                Firebase.messaging.subscribeToTopic("quotes_$nvb").addOnCompleteListener {
                    if (it.isSuccessful)
                    {
                        getSharedPreferences("pref", 0).edit(commit = true) {
                            // The flag is stored only on success, so a failed subscription is
                            // retried on the next launch.
                            putInt("quoteswitch",1)
                        }
                    }
                }
            }


        }
        catch (e:Exception){ }


        intentTransition()
    }

    fun turnonalarm(){
        val settings = getSharedPreferences("pref", 0)

        val timetoalarm= settings.getLong("remindertime", 55800000)
        val repeattime= settings.getLong("repeattime", 86400000)

        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so calling this
        // again replaces the existing alarm instead of adding another.
        val intent: PendingIntent = Intent(this, AlarmReceiver::class.java).let {
            PendingIntent.getBroadcast(this, 0, it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }

        // remindertime is milliseconds after local midnight; start at its next occurrence.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        // Calendar is lenient, so an overflowing millisecond value rolls into hours: 55800000 ms
        // becomes 15:30:00 today.
        calendar.set(Calendar.MILLISECOND, timetoalarm.toInt())
        // If 15:30 has already passed today, the first trigger moves to tomorrow.
        if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }

        val alarmManager : AlarmManager=getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Inexact repeating lets the system batch delivery, so the reminder may arrive somewhat
        // after the set time; RTC_WAKEUP wakes the device.
        alarmManager.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            repeattime,
            intent
        )
    }


    fun intentTransition() {


        // Each branch calls finish so Back does not return to this launch screen.
        if (introtutorial != 0) {
            if (pass_shared == "") {
                var your_intent = Intent(this@StartScreenActivity, HomeActivity::class.java)
                your_intent.putExtra("notification", isQuoteNotification)
                your_intent.putExtra("sharedText", sharedText)
                startActivity(your_intent)
                finish()
            } else {
                val your_intent =
                    Intent(this@StartScreenActivity, PasscodeActivity::class.java)
                your_intent.putExtra("notification", isQuoteNotification)
                your_intent.putExtra("sharedText", sharedText)
                startActivity(your_intent)
                finish()
            }
        } else {
            // WelcomeActivity receives neither the notification destination nor the shared text.
            startActivity(
                Intent(
                    this@StartScreenActivity,
                    WelcomeActivity::class.java
                )
            )
            finish()
        }
    }

}
