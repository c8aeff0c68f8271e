package app.account.callbacks

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlin.jvm.internal.Ref

/**
 * Handles the existence check of one image: an existing image is counted as
 * done, otherwise it is uploaded once a context is available.
 */
class BooleanResultHandler(
    private val fragment: AccountFragment,
    private val cleanImages: String,
    private val items: String,
    private val items1: ArrayList<String>,
    private val items2: ArrayList<*>,
    private val onComplete: (Any?) -> Unit,
    private val onProgress: (Int, Int) -> Unit,
    private val counter: Ref.IntRef
) : (Any?) -> Unit {
    /**
     * p1 is the existence result. True means the image is already stored and needs no upload.
     */
    override fun invoke(p1: Any?) {
        val it = p1 as Boolean
        if (!it) {
            fragment.runIfAttached(
                DeferredContextAction(
                    fragment, cleanImages, items, items2, items1,
                    onComplete, onProgress, counter
                )
            )
        } else {
            // An existing image counts as done. onComplete fires only on the call where counter
            // equals items2.size exactly, so it runs once per batch.
            items1.add(cleanImages)
            counter.element++
            onProgress(counter.element, items2.size)
            if (counter.element == items2.size) {
                onComplete(items1)
            }
        }
    }
}
