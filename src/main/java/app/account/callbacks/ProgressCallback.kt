/*
 * One callback type with two behaviors. The chosen constructor sets kind and what callbackScope
 * holds: an item name String for kind 0, or a shared Ref.IntRef counter for kind 1. invoke casts
 * callbackScope back to match.
 */
package app.account.callbacks

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Callback used by [AccountFragment]: kind 0 continues with the named item,
 * kind 1 counts finished items and continues once [totalImages] is reached.
 */
class ProgressCallback private constructor(
    private val kind: Int,
    private val callbackScope: Serializable,
    private val fragment: AccountFragment,
    private val totalImages: Int
) : (Any?) -> Unit {
    constructor(callbackScope: String, fragment: AccountFragment, totalImages: Int) :
        this(0, callbackScope, fragment, totalImages)

    /**
     * Several callbacks can share one counter. Each call adds one, so with totalImages 3 the third
     * call reaches 3 and triggers reauthenticateUser.
     */
    constructor(counter: Ref.IntRef, totalImages: Int, fragment: AccountFragment) :
        this(1, counter, fragment, totalImages)

    override fun invoke(p1: Any?) {
        when (kind) {
            // p1 is ignored by both kinds.
            0 -> AccountFragment.deletePendingEditAndContinue(callbackScope as String, fragment, totalImages)
            else -> {
                val currentProgress = callbackScope as Ref.IntRef
                currentProgress.element++
                if (currentProgress.element == totalImages) {
                    fragment.reauthenticateUser()
                }
            }
        }
    }
}
