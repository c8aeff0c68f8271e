package app.account.callbacks

import android.content.Context
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlin.jvm.internal.Ref

/** Lets [AccountFragment] check the download progress once a context is available. */
class ContextRetryAction(
    private val fragment: AccountFragment,
    private val post: List<*>,
    private val counter: Ref.IntRef
) : (Any?) -> Unit {
    /**
     * p1 must be a Context, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?) {
        AccountFragment.setSyncingTextIfDone(counter, post, fragment, p1 as Context)
    }
}
