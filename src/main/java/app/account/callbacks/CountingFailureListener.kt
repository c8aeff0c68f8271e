package app.account.callbacks

import com.google.android.gms.tasks.OnFailureListener
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlin.jvm.internal.Ref

/** Counts a failed item and lets [fragment] continue once [total] items are done. */
class CountingFailureListener(
    private val counter: Ref.IntRef,
    private val total: Int,
    private val fragment: AccountFragment
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        // A failure advances the count, so reauthenticateUser still runs once when the count
        // reaches exactly total.
        counter.element++
        if (counter.element == total) {
            fragment.reauthenticateUser()
        }
    }
}
