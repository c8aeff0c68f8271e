/*
 * Posts a reminder notification when the repeating alarm delivers this broadcast. An int flag in
 * the "pref" preferences gates it: while the flag is 0, the receiver only sets it to 1 and posts
 * nothing, so the first delivery after the flag is cleared is silent. Otherwise it makes sure the
 * "life_diary" channel exists on Android 8 and later. It then picks one of five promotional
 * strings at random and posts a notification whose tap launches StartScreenActivity in a fresh
 * task.
 */
package com.elnoto.minidiarynotes.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity

import java.util.ArrayList
import java.util.Random

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notificationSwitch = context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt(
            "com.elnoto.minidiarynotes.NOTIFICATION_SWITCH",
            0
        )
        // The first alarm only turns the switch on; later alarms post the reminder
        if (notificationSwitch == 0) {
            // commit() writes synchronously before returning, so the next alarm is sure to read 1.
            val editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            editor.putInt("com.elnoto.minidiarynotes.NOTIFICATION_SWITCH",1)
            editor.commit()
        } else {if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id must match the one given to the builder below; creating a channel
            // whose id already exists does not make a duplicate.
            val channel =
                NotificationChannel("life_diary", "life_diary", importance)
            channel.description = "reminddescription"
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }

            val msgarr = ArrayList<String>()
            msgarr.add(context.resources.getString(R.string.text_promote_message_journal))
            msgarr.add(context.resources.getString(R.string.text_promote_message_secure))
            msgarr.add(context.resources.getString(R.string.text_promote_message_sleep))
            msgarr.add(context.resources.getString(R.string.text_promote_message_reminder))
            msgarr.add(context.resources.getString(R.string.text_promote_message_success))
            // nextInt(5) yields 0 to 4, one index per message; for example, 2 picks the sleep
            // message.
            val bestRandomSeed : Int = Random().nextInt(msgarr.size)

            val notificationIntent = Intent(context, StartScreenActivity::class.java)
            // NEW_TASK is needed to start an activity from a receiver's context; with CLEAR_TASK,
            // the existing task is emptied first.
            notificationIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            notificationIntent.putExtra("notification", true)
            notificationIntent.putExtra("show_relaunch",false)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
            // extras on each alarm.
            val contentIntent = PendingIntent.getActivity(
                context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationBuilder = NotificationCompat.Builder(context, "life_diary")
                .setSmallIcon(R.drawable.ic_statusbar_icon)
                .setColor(ContextCompat.getColor(context, R.color.red_400))
                .setLargeIcon(BitmapFactory.decodeResource(context.resources,
                    R.drawable.ic_launcher_background))
                .setContentTitle(context.resources.getString(R.string.app_name))
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(msgarr[bestRandomSeed])
                )
                .setContentIntent(contentIntent)
                .setNumber(0)
                .setAutoCancel(true)
            // Id 0 makes each reminder replace the previous one instead of stacking.
            NotificationManagerCompat.from(context).notify(0, notificationBuilder.build())
        }

    }
}
