package com.elnoto.minidiarynotes

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Set the alarm here.
        turnonalarm(context)
    }

    fun turnonalarm(context: Context) {
        val sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
        // With no stored value, the alarm is set.
        val setalarm = sharedPreferences.getBoolean("setalarm", true)
        if (setalarm) {
            val remindertime = sharedPreferences.getLong("remindertime", 55800000)
            // The default repeat is 86400000 ms, which is 24 hours.
            val repeattime = sharedPreferences.getLong("repeattime", 86400000)
            val intent = Intent(context, AlarmReceiver::class.java)
            // The same intent and request code 0 give the same PendingIntent, so setting the alarm
            // again replaces the earlier alarm instead of adding one.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // initiate alarm
            am.setInexactRepeating(AlarmManager.RTC_WAKEUP, remindertime, repeattime, pendingIntent)
        }
    }

    companion object {
        private const val TAG = "BootReceiver"
    }
}
