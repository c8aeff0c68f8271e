/*
 * Casts result to the requester type that kind selects, then calls onDone if it is set. A result
 * of the wrong type throws ClassCastException before onDone runs.
 */
package app.image

import com.telriro.permissions.MultiplePermissionsRequester
import com.telriro.permissions.PermissionRequester

/**
 * Callback for permission requesters that invokes [onDone] (multiple / single request paths).
 */
internal class PermissionResultCallback(
    private val kind: Int,
    private val onDone: (() -> Unit)?,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        when (kind) {
            KIND_MULTIPLE -> {
                result as MultiplePermissionsRequester
                onDone?.invoke()
                Unit
            }
            else -> {
                result as PermissionRequester
                onDone?.invoke()
                Unit
            }
        }
    }
}

private const val KIND_MULTIPLE = 0
