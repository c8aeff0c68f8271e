/*
 * Bridges a Glide bitmap load to a suspended coroutine: a ready bitmap is written to a file and
 * the caller is resumed with the write result, while a failed load resumes it with false.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume

/**
 * Glide target of ImageStorageVerifier.saveImageToCache: writes the bitmap to cacheDir/images/<name> and resumes
 * with whether that worked.
 */
internal class CacheImageTarget(
    private val continuation: CancellableContinuation<Boolean>,
    private val imageFilename: String,
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // An exception while making the folder, opening the file or compressing becomes false;
        // otherwise the result is what compress returns.
        val saved = runCatching {
            val dir = File(ImageStorageVerifier.appContext.cacheDir, "images").apply { mkdirs() }
            FileOutputStream(File(dir, imageFilename)).use { resource.compress(Bitmap.CompressFormat.WEBP, 70, it) }
        }.getOrDefault(false)
        // The caller is resumed only while it still waits, so a cancelled caller gets no result.
        if (continuation.isActive) continuation.resume(saved)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
