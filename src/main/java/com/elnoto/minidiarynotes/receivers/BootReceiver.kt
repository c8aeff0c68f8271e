package com.elnoto.minidiarynotes.receivers

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val sharedPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
       // Alarms are lost on reboot, so they are rescheduled here; a missing setalarm key counts as
       // enabled.
       if (sharedPrefs.getBoolean("setalarm",true)){
            val remindertime = sharedPrefs.getLong("remindertime", 55800000)
            val repeattime = sharedPrefs.getLong("repeattime", 86400000)
            val alarmIntent = Intent(context, AlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT
                        or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // remindertime is a past wall-clock time in ms whose phase gives the time of day; the
            // alarm starts at its next repeat, not at once. Repeat defaults to 86400000 ms, one day.
            val now = System.currentTimeMillis()
            alarmManager.setInexactRepeating(
                AlarmManager.RTC_WAKEUP, remindertime + ((now - remindertime) / repeattime + 1) * repeattime,
                repeattime, pendingIntent
            )
        }

    }
}
