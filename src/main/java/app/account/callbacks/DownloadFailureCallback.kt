package app.account.callbacks

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Handles a failed image download: counts it, logs it and lets the fragment
 * check whether all downloads are done.
 */
class DownloadFailureCallback(
    private val counter: Ref.IntRef,
    private val callbackScope: String,
    private val fragment: AccountFragment,
    private val post: List<*>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val it = p1 as Exception
        // Failures are counted too, so setSyncingTextIfDone can still see the batch end when some
        // downloads fail.
        counter.element++
        Timber.tag("AccountFragment").e(it, "Failed to download image: " + callbackScope)
        fragment.runIfAttached(ContextRetryAction(fragment, post, counter))
    }
}
