/*
 * Ignores the requester and the per-permission result map and just runs onDenied, so every outcome
 * passed here takes one path.
 */
package permissions

import com.telriro.permissions.MultiplePermissionsRequester

// On-denied callback of a permission request.
class PermissionResultHandler(private val onDenied: () -> Unit) : (MultiplePermissionsRequester, Map<String, Boolean>) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester, result: Map<String, Boolean>) {
        onDenied()
    }
}
