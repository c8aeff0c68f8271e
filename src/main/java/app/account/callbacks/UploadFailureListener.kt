package app.account.callbacks

import com.google.android.gms.tasks.OnFailureListener
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Logs a failed image upload, counts it as done and calls [onProgress] once
 * all images are done.
 */
class UploadFailureListener(
    private val cleanImage: String,
    private val images: List<*>,
    private val cleanImages: List<*>,
    private val onProgress: (Any?) -> Unit,
    private val onComplete: (Int, Int) -> Unit,
    private val onFailure: Ref.IntRef
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Timber.tag("AccountFragment").e(e, "Failed to upload image: " + cleanImage)
        // A failed image still counts as done so the batch can finish. Its name is not added, so
        // onProgress receives only the uploaded names.
        onFailure.element++
        onComplete(onFailure.element, images.size)
        if (onFailure.element == images.size) {
            onProgress(cleanImages)
        }
    }
}
