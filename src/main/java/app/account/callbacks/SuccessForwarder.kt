package app.account.callbacks

import com.google.android.gms.tasks.OnSuccessListener

/** Forwards a task's result to [callback]. */
class SuccessForwarder(
    private val kind: Int,
    private val callback: (Any?) -> Any?
) : OnSuccessListener<Any?> {
    /**
     * kind is never read. A null result is passed on as is.
     */
    override fun onSuccess(result: Any?) {
        // Every kind forwards the result unchanged
        callback(result)
    }
}
