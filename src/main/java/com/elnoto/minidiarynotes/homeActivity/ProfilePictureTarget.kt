/*
 * Receives a Glide-loaded bitmap, shrinks it so its longer side is at most 512 pixels, compresses
 * it to JPEG and uploads it to Firebase Storage as the user's profile picture. Upload failure goes
 * to a ProgressFailureListener, and success goes through a SuccessDispatcher wrapping a
 * HomeActionHandler, all tied to the owning AccountFragment.
 */
package com.elnoto.minidiarynotes.homeActivity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.account.callbacks.ProgressFailureListener
import app.account.callbacks.SuccessDispatcher
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.storage.FirebaseStorage
import java.io.ByteArrayOutputStream

open class ProfilePictureTarget(private val fragment: AccountFragment) : CustomTarget<Bitmap?>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        // Any exception from scaling, compression or starting the upload is caught and dropped, so
        // neither upload listener hears about it.
        try {
            val originalWidth = resource.width
            val originalHeight = resource.height
            val targetWidth = 512
            val targetHeight = 512
            var scaledWidth = originalWidth
            var scaledHeight = originalHeight
            // Scaling applies once either side reaches 512. For example, 1024×768 becomes 512×384,
            // 800×1200 becomes 341×512, and a square becomes 512×512. Smaller images keep their
            // size.
            if (originalHeight >= 512 || originalWidth >= 512) {
                if (originalHeight > originalWidth) {
                    scaledHeight = targetHeight
                    scaledWidth = (targetHeight.toFloat() * originalWidth / originalHeight).toInt()
                } else if (originalWidth > originalHeight) {
                    scaledWidth = targetWidth
                    scaledHeight = (targetWidth.toFloat() * originalHeight / originalWidth).toInt()
                } else {
                    scaledWidth = targetWidth
                    scaledHeight = targetHeight
                }
            }

            // The false flag turns off bilinear filtering when resizing.
            val scaledBitmap = Bitmap.createScaledBitmap(resource, scaledWidth, scaledHeight, false)
            val baos = ByteArrayOutputStream()
            scaledBitmap?.compress(Bitmap.CompressFormat.JPEG, 70, baos)
            val data = baos.toByteArray()

            // One fixed object per user id, so each upload replaces the previous picture.
            val storageReference = FirebaseStorage.getInstance().reference
                .child("diary/${AccountFragment.getUserId(fragment)}/profilepic.jpg")

            val uploadTask = storageReference.putBytes(data)
                .addOnFailureListener(ProgressFailureListener(fragment))

            uploadTask.addOnSuccessListener(SuccessDispatcher(
                HomeActionHandler(storageReference, fragment),
                1
            ))
        } catch (e: Exception) {
        }
    }

    /**
     * Nothing to release, because the bitmap is used only inside onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

}
