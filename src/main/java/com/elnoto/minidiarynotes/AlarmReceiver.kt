/*
 * Handles the reminder alarm that BootReceiver schedules. The first broadcast only sets a flag in
 * "pref" and shows nothing. Each later broadcast makes sure the "life_diary" channel exists and
 * picks one of five reminder texts at random. It then posts that text as a notification that opens
 * StartScreenActivity with the extra "notification"="reminder".
 */
package com.elnoto.minidiarynotes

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
import java.util.Random

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // A missing "notification" key reads as 0, so the first broadcast is consumed silently.
        // This branch is the only place that sets the flag to 1, so every later broadcast posts a
        // notification.
        if (context.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("notification", 0) == 0) {
            val editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            editor.putInt("notification", 1)
            // commit() writes synchronously, so the flag is stored before onReceive returns.
            editor.commit()
        } else {
                // On API 26+ the channel must exist before notify. Creating a channel whose id
                // already exists does not reset the user's settings for it, so calling this on
                // every broadcast is harmless.
                createNotificationChannel(context)
                val notifications = ArrayList<String>()
                notifications.add(context.resources.getString(R.string.notification_msg1))
                notifications.add(context.resources.getString(R.string.notification_msg2))
                notifications.add(context.resources.getString(R.string.notification_msg3))
                notifications.add(context.resources.getString(R.string.notification_msg4))
                notifications.add(context.resources.getString(R.string.notification_msg5))
                // nextInt(size) returns 0 to size-1. With five messages that is 0..4, so the index
                // always fits the list.
                val randomindex = Random().nextInt(notifications.size)
                val resultIntent = Intent(context, StartScreenActivity::class.java)


                // Flags
                resultIntent.flags =
                    (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                // Extras
                resultIntent.putExtra("notification", "reminder")

                // PendingIntent
                val resultPendingIntent = PendingIntent.getActivity(
                    context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                // This channel id must match the one registered in createNotificationChannel, or
                // the notification is not shown on API 26+.
                val mBuilder = NotificationCompat.Builder(context, "life_diary")
                mBuilder.setSmallIcon(R.drawable.ic_library_books_black_24dp)
                mBuilder.setColor(
                    ContextCompat.getColor(
                        context,
                        R.color.colorPrimary1
                    )
                )
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                // The priority here applies on devices below API 26. On newer devices the
                // channel's importance decides instead.
                mBuilder.setContentTitle(context.resources.getString(R.string.reminder))
                    .setStyle(
                        NotificationCompat.BigTextStyle().bigText(
                            notifications[randomindex]
                        )
                    )
                    .setContentIntent(resultPendingIntent).priority =
                    NotificationCompat.PRIORITY_DEFAULT

                // Tapping the notification dismisses it as well as opening the app.
                mBuilder.setAutoCancel(true)
                val notificationManager = NotificationManagerCompat.from(context)

                // The fixed id 0 means each new reminder replaces the previous one instead of
                // stacking.
                notificationManager.notify(0, mBuilder.build())

        }
    }

    /**
     * The name and description set here are what the user sees in the system notification settings
     * for this channel.
     */
    private fun createNotificationChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "Life diary"
            val description = "Life diary reminder"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel("life_diary", name, importance)
            channel.description = description

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    companion object {
        private const val DEBUG_TAG = "AlarmReceiver"
    }
}
