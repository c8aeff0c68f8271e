package app.account.callbacks

import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

/** Failure listener that ignores the failure for kinds 0-2 and logs it otherwise. */
class FailureLogger(
    private val kind: Int
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Kinds 0, 1 and 2 drop the failure silently. Only other kinds log it, at debug level.
        when (kind) {
            0 -> {}
            1 -> {}
            2 -> {}
            else -> Timber.tag("PremiumHelper").d(exception)
        }
    }
}
