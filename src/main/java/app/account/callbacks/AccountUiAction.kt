/*
 * Sets an already-uploaded image Uri as the signed-in Firebase user's profile photo. On success it
 * shows a confirmation toast, loads the image circle-cropped into the fragment's profileimage
 * view, and stores the Uri string under "photourl" in the "pref" preferences. On failure it shows
 * only an error toast.
 */
package app.account.callbacks

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.firebase.auth.UserProfileChangeRequest
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

/** Kind 6 (the only one built): the uploaded profile photo's download URL becomes the user's photo. */
class AccountUiAction(private val kind: Int, private val accountActivity: AccountFragment) :
    (Uri) -> Unit {

    /**
     * Precondition: a user must be signed in, because the user!! below throws if currentUser is
     * null.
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
            // Runs once the profile update finishes, whether it succeeded or failed.
            if (it.isSuccessful) {

                Toast.makeText(
                    accountActivity.requireContext(),
                    accountActivity.getString(R.string.image_saved),
                    Toast.LENGTH_SHORT
                ).show()

                // Passing the fragment to Glide ties the load to its lifecycle.
                Glide.with(accountActivity).load(uri).circleCrop()
                    .into(accountActivity.profileimage)

                val editor =
                    accountActivity.requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
                        .edit()
                editor.putString(
                    "photourl", uri.toString()
                ) // save in shared preferences
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply()

            } else

                Toast.makeText(
                    accountActivity.requireContext(),
                    accountActivity.getString(R.string.something_went_wrong),
                    Toast.LENGTH_SHORT
                ).show()
        }

    }
}
