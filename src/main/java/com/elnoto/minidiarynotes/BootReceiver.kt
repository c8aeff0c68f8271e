/*
 * Schedules the daily reminder: on boot, or when turnonalarm is called directly, it sets an
 * inexact repeating RTC_WAKEUP alarm that broadcasts to AlarmReceiver. The first trigger is the
 * next occurrence of the stored time of day. No alarm is set if "setalarm" in "pref" is false.
 */
package com.elnoto.minidiarynotes

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.util.Calendar

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Set the alarm here.
        turnonalarm(context)
    }

    fun turnonalarm(context: Context) {
        val sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val setalarm = sharedPreferences.getBoolean("setalarm", true)
        if (setalarm) {
            // The defaults are 55800000 ms (15.5 h, so 15:30) and 86400000 ms (24 h, so daily).
            val remindertime = sharedPreferences.getLong("remindertime", 55800000)
            val repeattime = sharedPreferences.getLong("repeattime", 86400000)
            val intent = Intent(context, AlarmReceiver::class.java)
            // The same intent and request code 0 with FLAG_UPDATE_CURRENT yield a matching
            // PendingIntent. Calling this again therefore replaces the earlier alarm instead of
            // adding a second one.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // initiate alarm
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, nexttriggertime(remindertime), repeattime, pendingIntent)
        }
    }

    // Turns a time of day in ms after midnight into the next wall-clock time at that hour.
    private fun nexttriggertime(remindertime: Long): Long {
        val calendar = Calendar.getInstance()
        // Example: for 55800000 the hour is 55800000/3600000 = 15 and the minute is
        // (55800000/60000)%60 = 930%60 = 30, giving 15:30.
        calendar.set(Calendar.HOUR_OF_DAY, (remindertime / 3600000).toInt())
        calendar.set(Calendar.MINUTE, ((remindertime / 60000) % 60).toInt())
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Using <= means a time equal to now also moves to tomorrow, so the first trigger is never
        // in the past.
        if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_YEAR, 1)
        return calendar.timeInMillis
    }

    companion object {
        private const val TAG = "BootReceiver"
    }
}
