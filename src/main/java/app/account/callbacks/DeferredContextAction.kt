/*
 * Defers one image upload until AccountFragment supplies a context, then passes every captured
 * value plus that context to AccountFragment.uploadImageAt.
 */
package app.account.callbacks

import android.content.Context
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlin.jvm.internal.Ref

/** Uploads one image through [AccountFragment] once a context is available. */
class DeferredContextAction(
    private val fragment: AccountFragment,
    private val cleanImages: String,
    private val items: String,
    private val items1: List<*>,
    private val items2: List<*>,
    private val onComplete: (Any?) -> Unit,
    private val onProgress: (Int, Int) -> Unit,
    private val counter: Ref.IntRef
) : (Any?) -> Unit {
    /**
     * The argument order differs from the constructor's: counter and onProgress come before
     * items1, and items2 follows onComplete. Reordering these would swap the two lists.
     */
    override fun invoke(p1: Any?) {
        AccountFragment.uploadImageAt(
            fragment, cleanImages, items, counter, onProgress, items1,
            onComplete, items2, p1 as Context
        )
    }
}
