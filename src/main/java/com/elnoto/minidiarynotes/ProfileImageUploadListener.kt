package com.elnoto.minidiarynotes

import android.view.View
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

internal class ProfileImageUploadListener(
    private val ref: StorageReference,
    private val accountActivity: AccountActivity
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(p1: UploadTask.TaskSnapshot) {
        // get the uri of the uploaded file and set it as profile photo for user
        val listener = ProfileImageUpdateListener(accountActivity)
        // downloadUrl finishes asynchronously, so the progress bar below is hidden before the
        // profile update runs.
        ref.downloadUrl.addOnSuccessListener { uri -> listener(uri) }

        // Hide progress bar
        accountActivity.progressBar.visibility = View.GONE
    }

}
