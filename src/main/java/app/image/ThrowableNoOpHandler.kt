package app.image

/**
 * Error handler that ignores the given throwable.
 */
internal object ThrowableNoOpHandler : (Throwable) -> Unit {
    /**
     * The throwable is dropped; nothing is logged or rethrown.
     */
    override fun invoke(throwable: Throwable) {}
}
