/*
 * Builds and posts one notification for a push message once Glide finishes. Success and failure
 * both end in post, with or without the bitmap. post makes a tap intent to StartScreenActivity and
 * makes sure the channel named after the app exists on Android 8 and later. It then notifies under
 * id 0, so each new message replaces the previous one.
 */
package com.elnoto.minidiarynotes.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity

/**
 * Receives the push message's image from Glide and posts the message's notification with it, on the
 * same channel and id as the text-only one; if the image can't be loaded, the notification goes
 * out without it.
 */
class ImageNotificationTarget(
    private val context: Context,
    private val title: String,
    private val content: String
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = post(resource)

    override fun onLoadFailed(errorDrawable: Drawable?) = post(null)

    /**
     * The bitmap goes straight into the notification and is not kept, so there is nothing to
     * release.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    private fun post(image: Bitmap?) {
        val intent = Intent(context, StartScreenActivity::class.java)
        intent.putExtra("notification", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_IMMUTABLE is required from Android 12. With request code 0, FLAG_UPDATE_CURRENT
        // reuses any earlier pending intent and refreshes its extras.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val channelId = context.getString(R.string.app_name)
        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_library_books_black_24dp)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(pendingIntent)
        if (image != null) {
            builder.setLargeIcon(image).setStyle(NotificationCompat.BigPictureStyle().bigPicture(image))
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating one whose id already exists adds no duplicate,
        // so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        notificationManager.notify(0, builder.build())
    }
}
