package app.image

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Process
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import com.elnoto.minidiarynotes.database.DatabaseHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.Collections
import java.util.LinkedHashSet

/**
 * Utility to verify if images exist in Firebase Storage before attempting download
 */
object ImageStorageVerifier {
    internal var storage: StorageReference? = null
    internal var databaseHandler: DatabaseHandler? = null
    private const val MAX_CACHE_SIZE = 500

    /**
     * The constructor argument is only an initial capacity. The 500-entry bound comes from
     * trimCache after each add.
     */
    internal val foundImages = Collections.synchronizedSet(
        LinkedHashSet<String>(MAX_CACHE_SIZE)
    )
    internal val missingImages = Collections.synchronizedSet(
        LinkedHashSet<String>(MAX_CACHE_SIZE)
    )

    internal lateinit var appContext: Context
    fun initialize(context: Context) {
        // The application context is kept because this singleton outlives any Activity passed in.
        appContext = context.applicationContext

        try {
            // Only the main process gets a storage reference and database handler. In other
            // processes storage stays null, so every lookup reports missing and database updates
            // are skipped.
            if (isMainProcess(appContext)) {
                storage = FirebaseStorage.getInstance().reference
                databaseHandler = DatabaseHandler(appContext)
                Timber.tag("ImageStorageVerifier").d("ImageStorageVerifier initialized with Firebase")
            } else {
                Timber.tag("ImageStorageVerifier")
                    .w("Skipping Firebase initialization in secondary process")
            }
        } catch (e: IllegalStateException) {
            // Firebase not initialized - graceful degradation
            Timber.tag("ImageStorageVerifier").e(e, "Firebase not initialized in this process")
        } catch (e: Exception) {
            // Handle other initialization errors
            Timber.tag("ImageStorageVerifier").e(e, "Error initializing ImageStorageVerifier")
        }
    }

    private fun isMainProcess(context: Context): Boolean {
        val pid = Process.myPid()
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == pid) {
                return process.processName == context.packageName
            }
        }
        // If the current pid is not in the list, the process is treated as secondary.
        return false
    }

    /**
     * Filter out non-existent image filenames from media content
     * @param dateInMilli The entry's date in milliseconds
     * @param mediaContent Comma-separated list of image filenames
     * @return Filtered comma-separated list with only existing images
     */
    fun filterAvailableImages(dateInMilli: Int, mediaContent: String): String {
        // Empty content returns at once and leaves the database row untouched.
        if (mediaContent.isEmpty()) return ""

        // Splits only on comma plus space, the same separator used by joinToString below.
        val mediaItems = mediaContent.split(", ").filter { it.isNotEmpty() }
        val verifiedExisting = mutableListOf<String>()
        val pendingVerification = mutableListOf<String>()

        mediaItems.forEach { imageFilename ->
            // Fast path: check local cache first
            val cacheFile = File(appContext.cacheDir, "images/$imageFilename")
            // This reads appContext directly, so initialize must have run first or the lateinit
            // access throws.
            if ((cacheFile.exists() && cacheFile.length() > 0) || foundImages.contains(imageFilename)) {
                verifiedExisting.add(imageFilename)
            } else if (!missingImages.contains(imageFilename)) {
                // Image status unknown - add to verification queue
                pendingVerification.add(imageFilename)
                Timber.tag("ImageStorageVerifier").d("Image status unknown: %s", imageFilename)
            } else {
                Timber.tag("ImageStorageVerifier")
                    .d("Skipping known missing image: %s", imageFilename)
            }
        }
        // Update database with verified existing images
        val result = verifiedExisting.joinToString(", ")
        // Known-missing names are dropped from the stored content right away. Unknown names stay
        // stored until the background check runs.
        updateMediaContent(dateInMilli, (verifiedExisting + pendingVerification).joinToString(", "))
        // Asynchronously verify unknown images
        if (pendingVerification.isNotEmpty()) {
            val uid = try {
                appContext.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    .getString("uid", null)
            } catch (e: Exception) {
                Timber.tag("ImageStorageVerifier").e(e, "Error getting UID from preferences")
                null
            }

            // Without a stored uid the unknown images are never checked; they stay in the
            // database as stored above.
            if (!uid.isNullOrBlank()) {
                CoroutineScope(Dispatchers.IO).launch(
                    block = BackgroundVerifyCoroutine(
                        pendingVerification,
                        uid,
                        verifiedExisting,
                        dateInMilli
                    )
                )
            } else {
                Timber.tag("ImageStorageVerifier")
                    .w("Missing UID, cannot verify unknown images for entry %d", dateInMilli)
            }
        }


        return result
    }

    private suspend fun checkImageMetadata(imageRef: StorageReference): Boolean {
        return try {
            imageRef.metadata.await()
            true
        } catch (e: StorageException) {
            if (e.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) false else throw e
        }
    }

    // Loads the image from the Uri with Glide and suspends until the target reports back
    private suspend fun saveImageToCache(uri: Uri, imageFilename: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            Glide.with(appContext).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(CacheImageTarget(continuation, imageFilename))
        }

    // Blocks until Glide has the bitmap, so it is called off the main thread
    internal fun loadImageFromUri(uri: Uri, imageFilename: String): Bitmap =
        Glide.with(appContext).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).submit().get()

    internal suspend fun checkImageExistsAsync(uid: String, imageFilename: String) = isImageInStorage(uid, imageFilename)

    fun getDatabaseHandler() = databaseHandler

    internal fun trimCache(cache: MutableSet<String>) {
        // Iterating a Collections.synchronizedSet needs a lock on the set itself, or concurrent
        // adds from other coroutines can break the iterator.
        synchronized(cache) {
            if (cache.size > MAX_CACHE_SIZE) {
                // Trims down to 75% of the cap rather than to the cap itself, so a full set is not
                // trimmed again on every insert. For example, at 501 entries, 501 - 375 = 126 of
                // the oldest are removed.
                val itemsToRemove = cache.size - (MAX_CACHE_SIZE * 0.75).toInt()
                if (itemsToRemove > 0) {
                    // The wrapped LinkedHashSet keeps insertion order, so the oldest entries go first
                    val iterator = cache.iterator()
                    var removed = 0
                    while (removed < itemsToRemove && iterator.hasNext()) {
                        iterator.next()
                        iterator.remove()
                        removed++
                    }
                }
            }
        }
    }

    private fun updateMediaContent(dateInMilli: Int, mediaContent: String) {
        // A null handler means initialize never ran or did not finish in the main process.
        // Database errors are logged and not rethrown.
        databaseHandler?.let {
            try {
                it.updatemediacontent(mediaContent, dateInMilli)
                Timber.tag("ImageStorageVerifier")
                    .d("Updated media content for entry %d to: %s", dateInMilli, mediaContent)
            } catch (e: Exception) {
                Timber.tag("ImageStorageVerifier")
                    .e(e, "Failed to update media content for entry %d", dateInMilli)
            }
        } ?: run {
            Timber.tag("ImageStorageVerifier")
                .w("Database handler not initialized, skipping update for entry %d", dateInMilli)
        }
    }

    /**
     * Clear all caches - useful during sync operations to avoid stale data
     */
    fun clearCaches() {
        // Only the in-memory sets are cleared. Files already in cacheDir/images still count as
        // found.
        foundImages.clear()
        missingImages.clear()
        Timber.tag("ImageStorageVerifier").d("All image verification caches cleared")
    }

    private suspend fun isImageInStorage(uid: String, imageFilename: String): Boolean {
        // Check local cache first
        if (getLocalImageFile(imageFilename) != null) {
            foundImages.add(imageFilename)
            trimCache(foundImages)
            return true
        }

        // Check in-memory caches next
        if (foundImages.contains(imageFilename)) {
            return true
        }

        if (missingImages.contains(imageFilename)) {
            return false
        }

        // Query Firebase if needed
        val storage1 = storage ?: run {
            Timber.tag("ImageStorageVerifier")
                .w("Firebase not initialized, assuming image is missing: $imageFilename")
            // The missing result is cached even though storage may still be set up later, so the
            // name stays missing until clearCaches.
            missingImages.add(imageFilename)
            trimCache(missingImages)
            return false
        }

        // Objects are looked up under diary/<uid>/<filename>.
        val imageRef = storage1.child("diary/$uid/${imageFilename}")
        var exists = false
        try {
            Timber.tag("ImageStorageVerifier").d("Checking Firebase for image: $imageFilename")
            // Only an absent object counts as missing. That answer stays cached until clearCaches;
            // any other failure leaves the name as it is: not cached, and kept by its callers.
            exists = checkImageMetadata(imageRef)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag("ImageStorageVerifier").e(e, "Error verifying image existence: $imageFilename")
            return true
        }

        if (exists) {
            foundImages.add(imageFilename)
            trimCache(foundImages)
        } else {
            missingImages.add(imageFilename)
            trimCache(missingImages)
            Timber.tag("ImageStorageVerifier")
                .w("Image doesn't exist in Firebase Storage: $imageFilename")
        }

        return exists
    }

    /**
     * Verifies if an image exists in Firebase Storage before attempting to download it
     *
     * @param uid User ID
     * @param imageFilename The filename of the image to check
     * @param callback Function that will be called with true if image exists, false otherwise
     */
    fun verifyImageExistsInStorage(
        uid: String,
        imageFilename: String,
        callback: (Boolean) -> Unit
    ) {
        // Check local cache first (faster)
        val isLocallyAvailable = getLocalImageFile(imageFilename) != null

        // Check our in-memory caches
        val inFoundCache = foundImages.contains(imageFilename)
        val inMissingCache = missingImages.contains(imageFilename)

        // Use cache if available
        val cachedResult = when {
            isLocallyAvailable || inFoundCache -> true
            inMissingCache -> false
            else -> null // Not in cache, need to check Firebase
        }

        if (cachedResult != null) {
            // Cached answers call back at once on the caller's thread. Answers from Firebase
            // arrive on the main thread, so callers must handle both.
            callback(cachedResult)
            return
        }

        // Not in cache, check Firebase
        CoroutineScope(Dispatchers.IO).launch {
            val exists = isImageInStorage(uid, imageFilename)
            withContext(Dispatchers.Main) { callback(exists) }
        }

    }

    /**
     * Verifies a list of images in the background; an empty list reports two empty lists at once
     */
    fun verifyImagesExistInStorage(
        uid: String,
        imageFilenames: ArrayList<String>,
        callback: (List<String>, List<String>) -> Unit
    ) {
        if (imageFilenames.isEmpty()) {
            // An empty list calls back synchronously and starts no coroutine.
            callback(emptyList<String>(), emptyList<String>())
            return
        }
        CoroutineScope(Dispatchers.IO).launch(
            block = BatchVerifyCoroutine(imageFilenames, uid, callback)
        )
    }

    fun checkImageAvailability(
        uid: String,
        imageFilename: String, callback: (Boolean) -> Unit
    ) {
        try {
            val localFile = getLocalImageFile(imageFilename)
            if (localFile != null) {
                // Image exists locally
                callback(true)
                return
            }

            // If Firebase is not initialized yet, don't check server
            if (storage == null) {
                Timber.tag("ImageStorageVerifier").w("Firebase not initialized, assuming image is not available: $imageFilename")
                callback(false)
                return
            }

            // Only check if Firebase is properly initialized
            verifyImageExistsInStorage(uid,imageFilename, callback = callback)
        } catch (e: Exception) {
            Timber.tag("ImageStorageVerifier").e(e, "Error checking image availability: $imageFilename")
            callback(false)
        }
    }

    /**
     * Gets a local image file if it exists in the app's cache
     * @param imageFilename The filename of the image
     * @return File if it exists locally and has content, null otherwise
     */
    fun getLocalImageFile(imageFilename: String): File? {
        // Unlike filterAvailableImages, this returns null instead of throwing when initialize has
        // not run.
        if (!::appContext.isInitialized) {
            Timber.tag("ImageStorageVerifier").w("Application context not initialized")
            return null
        }
        return try {
            val file = File(appContext.cacheDir, "images/$imageFilename")
            // A zero-length file counts as absent, so an interrupted write is not treated as a
            // cached image.
            if (file.exists() && file.length() > 0) file else null
        } catch (e: Exception) {
            Timber.tag("ImageStorageVerifier")
                .e(e, "Error checking local image file: $imageFilename")
            null
        }
    }

    /**
     * Downloads an image asynchronously
     * @param uid User ID
     * @param imageFilename The filename of the image to download
     * @param onSuccess Callback to be invoked when download completes
     * @param onError Callback to be invoked if an error occurs
     */
    fun downloadImage(
        uid: String,
        imageFilename: String,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        // Each call launches in a fresh scope that nothing keeps, so the caller cannot cancel the
        // download.
        CoroutineScope(Dispatchers.IO).launch {
            downloadAndCacheImage(uid, imageFilename, onError, onSuccess)
        }
    }
}
