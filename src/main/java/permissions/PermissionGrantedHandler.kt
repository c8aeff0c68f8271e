package permissions

import com.telriro.permissions.MultiplePermissionsRequester

// On-granted callback of a permission request: runs the action that needed the permission.
class PermissionGrantedHandler(private val kind: Int, private val onGranted: () -> Unit) : (MultiplePermissionsRequester) -> Unit {
    override fun invoke(requester: MultiplePermissionsRequester) {
        onGranted()
    }
}
