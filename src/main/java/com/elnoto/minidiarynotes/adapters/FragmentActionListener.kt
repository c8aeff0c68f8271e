/*
 * Adapts several callbacks to one (Any?) -> Unit function: kind picks the branch, target and
 * argument are fixed when the listener is built, and value is whatever the caller passes on
 * invoke, so each branch casts value differently (a Uri for kind 0, a Context for kind 2, unused
 * otherwise).
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

class FragmentActionListener
    (private val kind: Int, private val target: Any, private val argument: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> RecyclerAdapterPhotoMemoriesSub.loadPreviewImage(
                target as RecyclerAdapterPhotoMemoriesSub,
                argument as String,
                value as Uri,
            )

            1 -> {
                val fragment = target as AccountFragment
                val view = argument as ImageView
                // Loads a fixed drawable resource id into the ImageView given as argument.
                Glide.with(fragment.requireContext()).load(2131231231).into(view)
            }

            2 -> {
                val fragment = target as AccountFragment
                val message = argument as String?
                val context = value as Context
                // Example: a null argument gives the profile_update_failed text read from the
                // passed Context, while the toast itself still uses the fragment's context.
                val text = message ?: context.getString(R.string.profile_update_failed)
                Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
            }

            else -> {
                val fragment = target as AccountFragment
                val imageUri = argument as Uri?
                Glide.with(fragment.requireContext())
                    .load(imageUri)
                    .circleCrop()
                    .into(AccountFragment.getProfileImage(fragment))
            }
        }
    }
}
