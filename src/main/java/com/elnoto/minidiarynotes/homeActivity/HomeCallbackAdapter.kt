/*
 * Holds three account and home screen callbacks in one function object, chosen by kind. Kind 0
 * saves the signed-in user's email, uid, photo URL and display name to the private pref
 * preferences. Kind 1 shows an error toast. Every other kind loads an image URI through Glide into
 * the home activity.
 */
package com.elnoto.minidiarynotes.homeActivity

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.auth.FirebaseUser
import com.elnoto.minidiarynotes.R

public class HomeCallbackAdapter(
    @JvmField public val kind: Int,
    @JvmField public val primary: Any?,
    @JvmField public val secondary: Any?
) : (Any?) -> Any? {
    public override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = primary as AccountFragment
                val user = secondary as FirebaseUser
                val context = value as Context
                val editor = fragment.requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                editor.putString("email", user.email)
                editor.putString("uid", user.uid)
                // A user without a photo URL gets the default image (default_photo_url) instead of null.
                editor.putString(
                    "photourl",
                    if (user.photoUrl != null) user.photoUrl.toString()
                    else context.getString(R.string.default_photo_url)
                )
                editor.putString("displayname", user.displayName)
                // commit writes synchronously, so the values are stored before invoke returns.
                editor.commit()
                return Unit
            }

            1 -> {
                val fragment = primary as AccountFragment
                val message = secondary as String?
                val context = value as Context
                // A null message falls back to the generic some_error text.
                Toast.makeText(
                    fragment.requireContext(),
                    message ?: context.getString(R.string.some_error),
                    Toast.LENGTH_SHORT
                ).show()
                return Unit
            }

            else -> {
                val activity = primary as HomeMainActivity
                val text = secondary as String?
                val uri = value as Uri
                // The secondary text travels with the activity into the image target; centerCrop
                // scales the bitmap to fill the target's size before delivery.
                Glide.with(activity.applicationContext).asBitmap().load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(HomeMainActivity.ImageTarget(activity, text))
                return Unit
            }
        }
    }
}
