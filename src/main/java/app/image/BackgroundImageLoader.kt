/*
 * Loads a background into an ImageView with Glide. The imported image is read from a fixed file
 * under bckDir, with the disk and memory caches skipped. Any other value, whether a storage URL or
 * a preset name, is resolved through BackgroundPreset lookups to a drawable resource. The object
 * only forwards to the top-level function, so callers get a static entry point.
 */
package app.image

import android.net.Uri
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import backgrounds.BackgroundPreset
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

/** The screens call it as BackgroundImageLoader.loadBackground. */
object BackgroundImageLoader {
    @JvmStatic
    fun loadBackground(activity: FragmentActivity, bckDir: File?, bckPath: String?, imageView: ImageView?) =
        app.image.loadBackground(activity, bckDir, bckPath, imageView)
}

fun loadBackground(activity: FragmentActivity, bckDir: File?, bckPath: String?, imageView: ImageView?) {
    // Both caches are bypassed, so a file newly imported at the same path is read again instead of
    // being served from cache.
    if (bckPath == "imported_background_image") {
        Glide.with(activity)
            .load(Uri.fromFile(File(bckDir, "/images/background.jpg")))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(imageView!!)
    } else {
        val t = bckPath ?: ""
        val condition = t.startsWith(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds"
        )
        // A storage URL is first mapped to its preset name, so URLs and plain names both end at
        // lookupByName; a URL with no preset gives null.
        val finalbckPath = if (condition) {
            BackgroundPreset.Companion.lookupByUrl[t]?.bckName
        } else bckPath
        val bckPreset = BackgroundPreset.lookupByName[finalbckPath]
        Glide.with(activity)
            .load(bckPreset?.drawableResId)
            .into(imageView!!)
    }
}
