package app.account.callbacks

import app.image.ImageStorageVerifier
import kotlin.jvm.internal.Ref

/**
 * Records a finished image upload, reports the progress and calls
 * [onProgress] with the uploaded names once all images are done.
 */
class UploadCompleteCallback(
    private val cleanImage: String,
    private val cleanImages: MutableList<String>,
    private val images: List<*>,
    private val onProgress: (Any?) -> Unit,
    private val onComplete: (Int, Int) -> Unit,
    private val onFailure: Ref.IntRef
) : (Any?) -> Unit {
    /**
     * onComplete gets (done, total) after every image. onProgress gets the name list once, when
     * the counter equals images.size. With 3 images, the third call triggers it.
     */
    override fun invoke(p1: Any?) {
        cleanImages.add(cleanImage)
        onFailure.element++
        onComplete(onFailure.element, images.size)
        ImageStorageVerifier.clearCaches()
        if (onFailure.element == images.size) {
            onProgress(cleanImages)
        }
    }
}
