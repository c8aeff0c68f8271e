package listeners

import com.google.android.gms.tasks.OnFailureListener

// A failed upload keeps the cache entry, so the image is tried again on a later visit.
class UploadFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {}
}
