package com.elnoto.minidiarynotes

import com.google.firebase.storage.UploadTask

/**
 *  Listener that provides updates about the upload progress.
 */
// Called each time a pending photo has been uploaded to cloud storage; updates the progress and uploads the next one
internal class CloudStorageUploadProgress(
    private val index: Int,
    private val accountActivity: AccountActivity
) : (UploadTask.TaskSnapshot) -> Unit {

    override fun invoke(p1: UploadTask.TaskSnapshot) {

        // i is the index of the next pending photo, and also how many photos have finished so far.
        val i = index + 1

        // Setting text for remaining photos on progress bar

        accountActivity.progressTextview.text =
            (accountActivity.pendingPhotosList.size - i).toString() + " " + accountActivity.getString(
                R.string.photos_remaining
            )


        // delete from cache

        if (accountActivity.db.CountCache(accountActivity.pendingPhotosList[index]) != 0) {
            accountActivity.db.DeleteCache(accountActivity.pendingPhotosList[index])
        }

        // The next upload starts only after this one succeeds, so photos go up one at a time.
        accountActivity.cloudStorageUpload(i)

    }

}
