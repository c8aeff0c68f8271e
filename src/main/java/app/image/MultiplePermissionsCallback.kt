package app.image

import com.telriro.permissions.MultiplePermissionsRequester

/**
 * Result callback for a multiple permissions request that invokes [onDone].
 */
internal class MultiplePermissionsCallback(
    private val onDone: (() -> Unit)?,
) : (MultiplePermissionsRequester, Map<String, Boolean>) -> Unit {
    override fun invoke(
        requester: MultiplePermissionsRequester,
        permissions: Map<String, Boolean>,
    ) {
        // onDone runs whatever was granted or denied; the map is never read.
        onDone?.invoke()
    }
}
