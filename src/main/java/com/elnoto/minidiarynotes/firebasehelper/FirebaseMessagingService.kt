/*
 * Receives push messages and turns any that carry a notification payload into a system
 * notification that opens StartScreenActivity. `onMessageReceived` reads the title, body and image
 * URL, then takes one of two routes. With no image, it builds and posts the notification itself.
 * With an image, it hands the download and the title and body to Glide and an
 * `ImageNotificationTarget`. `onNewToken` only logs the new token.
 */
package com.elnoto.minidiarynotes.firebasehelper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.messaging.RemoteMessage
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity

import com.elnoto.minidiarynotes.notifications.ImageNotificationTarget

class FirebaseMessagingService : com.google.firebase.messaging.FirebaseMessagingService() {


    /**
     * Data-only messages, where `notification` is null, produce no notification at all.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        if (message.notification != null) {
                    // On a null `Uri` or `String`, Kotlin's `toString()` yields the text "null",
                    // so a message without an image gives "null" here rather than null.
                    val imgUrl: String = message.notification?.imageUrl.toString()
                    val title: String = message.notification?.title.toString()
                    val content: String = message.notification?.body.toString()
                    val imgURI = message.notification?.imageUrl

                    // An empty or "null" image string means there is no picture, so the plain text
                    // notification is built directly.
                    if (imgURI.toString() == "" || imgURI.toString() == "null") {
                        val intent = Intent(this, StartScreenActivity::class.java)
                        intent.putExtra("notification", true)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                        // Request code 0 with `FLAG_UPDATE_CURRENT` reuses one pending intent for
                        // every notification and refreshes its extras. `FLAG_IMMUTABLE` meets the
                        // explicit-mutability rule of newer Android releases.
                        val pendingIntent = PendingIntent.getActivity(
                            this,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )

                        // The app name serves as both the channel id and its user-visible name.
                        val channelId = getString(R.string.app_name)
                        val channelDescription = getString(R.string.app_name)
                        val defaultSoundUri =
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                        notificationBuilder.setSmallIcon(R.drawable.ic_library_books_black_24dp)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setAutoCancel(true).setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent)

                        val notificationManager =
                            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                        // Since android Oreo notification channel is needed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val channel = NotificationChannel(
                                channelId,
                                channelDescription,
                                NotificationManager.IMPORTANCE_DEFAULT
                            )
                            // Re-creating a channel with an existing id does not reset the
                            // importance the user may have changed, so this runs on every message.
                            notificationManager.createNotificationChannel(channel)
                        }

                        // The fixed id 0 makes each new text notification replace the previous one
                        // instead of stacking.
                        notificationManager.notify(0, notificationBuilder.build())
                    } else {
                        // Glide fetches the bitmap off the main thread without disk caching.
                        // Building the notification is left to the target, which gets the title
                        // and body.
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(imgUrl)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(ImageNotificationTarget(this, title, content))

                    }
        }
    }

    /**
     * The refreshed token is only written to the log and is not sent anywhere.
     */
    override fun onNewToken(token: String) {
        Log.d("FirebaseMsgService", "Refreshed token: $token")

            Log.d("FirebaseMsgService", "sendRegistrationTokenToServer($token)")

    }
}
