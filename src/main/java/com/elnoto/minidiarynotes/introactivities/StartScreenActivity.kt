/*
 * Runs as the splash screen. On the first launch with no saved reminder, it writes default
 * preferences and schedules a repeating reminder broadcast to AlarmReceiver. Its override of r
 * then picks the next screen from "introtutorial" and "pass_shared", which are read in onCreate.
 */
package com.elnoto.minidiarynotes.introactivities

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.receivers.AlarmReceiver
import com.elnoto.minidiarynotes.settings.PasscodeActivity
import com.elnoto.minidiarynotes.themes.AppTheme
import com.telriro.premiumhelper.ui.splash.PHSplashActivity
import com.telriro.premiumhelper.util.t_2

class StartScreenActivity : PHSplashActivity() {
    private var introTutorial : Int = 0
    private var passShared : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefs =
            getSharedPreferences(
                "pref",
                MODE_PRIVATE
            )

        // Writes WHITE as "app_theme" only when the lookup returns null despite the non-null
        // default.
        if (prefs.getString("app_theme", AppTheme.WHITE.name) == null) {
            val prefsEditor = getSharedPreferences(
                "pref",
                MODE_PRIVATE
            ).edit()
            prefsEditor.putString("app_theme", AppTheme.WHITE.name)
            prefsEditor.commit()

        }


        introTutorial = prefs.getInt("introtutorial", 0)
        passShared = prefs.getString("pass_shared", null)
        val firstSetAlarm = prefs.getLong("remindertime", 0L)
        // A "remindertime" of 0 means no reminder has been saved yet, so the defaults below are
        // written only once.
        if (firstSetAlarm == 0L) {
            val prefsEditor =
                getSharedPreferences("pref", MODE_PRIVATE).edit()
            prefsEditor.putBoolean("setalarm", true)
            prefsEditor.putLong("repeattime", 24 * 60 * 60 * 1000)
            // The repeat interval is 24 × 60 × 60 × 1000 = 86,400,000 ms, and the reminder time is
            // 15.5 hours in milliseconds: 54,000,000 + 1,800,000 = 55,800,000.
            prefsEditor.putLong("remindertime", 15 * 60 * 60 * 1000 + 30 * 60 * 1000)
            prefsEditor.commit()
            val prefs1 = getSharedPreferences("pref", MODE_PRIVATE)
            val alarmTime = prefs1.getLong("remindertime", 15 * 60 * 60 * 1000 + 30 * 60 * 1000)
            val repeatTime = prefs1.getLong("repeattime", (24 * 60 * 60 * 1000).toLong())
            val calling = Intent(this, AlarmReceiver::class.java)
            // FLAG_UPDATE_CURRENT with request code 0 reuses the same PendingIntent, so scheduling
            // again replaces the alarm instead of adding a second one.
            val pending = PendingIntent.getBroadcast(
                this,
                0,
                calling,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, alarmTime, repeatTime.toLong(),
                pending
            )
        }

    }

    override fun r(result: t_2<Unit>) {
        super.r(result)
        // An "introtutorial" of 0 sends the user to WelcomeActivity; otherwise a non-empty
        // "pass_shared" leads to PasscodeActivity before the home screen.
        val i = if (introTutorial != 0) {
            if (!passShared.isNullOrEmpty()) {
                Intent(this, PasscodeActivity::class.java)
            } else Intent(this, HomeMainActivity::class.java)
        } else {
            Intent(this, WelcomeActivity::class.java)
        }
        startActivity(i)
        finish()
    }
}
