/*
 * Fetches a diary image from the storage reference, decodes it with loadImageFromUri, and writes
 * it compressed into an "images" folder under the app cache directory. As an extension of
 * ImageStorageVerifier, it then moves the file name from missingImages to foundImages, calls
 * trimCache, and adds a database cache row if none exists. onSuccess runs on the main thread once
 * the IO block completes. Any exception along the way is logged and passed to onError, also on the
 * main thread.
 */
package app.image

import android.graphics.Bitmap
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads an image from storage, writes it to the image cache and reports the result on the main thread.
 */
internal suspend fun ImageStorageVerifier.downloadAndCacheImage(
    diaryId: String,
    fileName: String,
    onError: (Exception) -> Unit,
    onSuccess: () -> Unit,
) {
    // With no storage reference it reports the error and returns before any download.
    if (storage == null) {
        withContext(Dispatchers.Main) { onError(IllegalStateException("Firebase not initialized")) }
        return
    }
    try {
        // The path joins both arguments; for diaryId "d1" and fileName "a.png" it is
        // "diary/d1/a.png".
        val imageRef = storage!!.child("diary/$diaryId/$fileName")
        // await suspends until the task finishes; a failed task throws here and reaches the outer
        // catch.
        val uri = imageRef.getDownloadUrl().await()
        val downloadedBitmap = loadImageFromUri(uri, fileName)

        withContext(Dispatchers.IO) {
            val cacheDir = File(appContext!!.cacheDir, "images")
            cacheDir.mkdirs()
            val cacheFile = File(cacheDir, fileName)

            try {
                FileOutputStream(cacheFile).use { out ->
                    downloadedBitmap.compress(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // WEBP_LOSSY is used from API 30 on, PNG before. The file keeps the
                            // caller's name whatever its extension.
                            Bitmap.CompressFormat.WEBP_LOSSY
                        } else {
                            Bitmap.CompressFormat.PNG
                        },
                        70,
                        out,
                    )
                }
                // compress's return value is not checked, so success is judged by a non-empty file
                // on disk.
                if (!cacheFile.exists() || cacheFile.length() <= 0) {
                    throw IOException("Failed to write image file or file is empty: $fileName")
                }

                // Record the image as cached
                foundImages.add(fileName)
                missingImages.remove(fileName)
                trimCache(foundImages)

                // Also update the database cache if handler is available
                if (databaseHandler != null) {
                    try {
                        // A row is inserted only when none exists for this name. Database errors
                        // are only logged and do not fail the call.
                        if (databaseHandler!!.CountCache(fileName) == 0) {
                            databaseHandler!!.addcache(fileName)
                        }
                    } catch (dbEx: Exception) {
                        Timber.tag("ImageStorageVerifier").e(dbEx, "Error updating database cache")
                    }
                }
            } catch (e: Exception) {
                Timber.tag("ImageStorageVerifier").e(e, "Failed to save bitmap to cache: $fileName")
                if (cacheFile.exists()) cacheFile.delete() // Clean up failed file
                // Rethrowing leaves the IO block, so onSuccess is skipped and the outer catch
                // calls onError.
                throw e // Re-throw after logging and cleanup
            }
        }
        withContext(Dispatchers.Main) { onSuccess() }
    } catch (e: Exception) {
        Timber.tag("ImageStorageVerifier").e(e, "Failed to download and cache image: $fileName")
        withContext(Dispatchers.Main) { onError(e) }
    }
}
