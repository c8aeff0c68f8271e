package com.elnoto.minidiarynotes

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.firebase.auth.UserProfileChangeRequest

internal class ProfileImageUpdateListener(private val accountActivity: AccountActivity) :
    (Uri) -> Unit {

    /**
     * uri is the storage download URL. currentUser must be signed in, or the !! below throws.
     */
    override fun invoke(uri: Uri) {

        // Logged in user
        val user = accountActivity.auth.currentUser

        // build update request
        val profileUpdates = UserProfileChangeRequest.Builder()
            .setPhotoUri(uri)
            .build()

        // Apply the update to the logged in user
        user!!.updateProfile(profileUpdates).addOnCompleteListener {
            // The toast, the image and the saved preference change only after the profile update
            // succeeds. On failure none of them are touched.
            if (it.isSuccessful) {

                Toast.makeText(
                    accountActivity,
                    accountActivity.getString(R.string.image_saved),
                    Toast.LENGTH_SHORT
                ).show()

                Glide.with(accountActivity.applicationContext).load(uri).circleCrop()
                    .into(accountActivity.profileimage)

                val editor =
                    accountActivity.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        .edit()
                // Stores the URL locally so the photo can be shown without asking the auth profile
                // again.
                editor.putString(
                    "photourl", uri.toString()
                ) // save in shared preferences
                // apply() writes to disk in the background and does not wait.
                editor.apply()

            } else

                Toast.makeText(
                    accountActivity,
                    accountActivity.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
        }

    }
}
