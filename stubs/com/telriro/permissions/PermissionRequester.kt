// Stand-in for the absent premium helper SDK's single-permission requester. Setters: n = on granted,
// m = on denied, p = on rationale, o = on permanently denied (with "show the settings dialog");
// h = request. Checks and requests go to the platform; the result comes back through an
// ActivityResultLauncher registered at construction.
package com.telriro.permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionRequester(activity: AppCompatActivity, private val permission: String) :
    BasePermissionRequester(activity) {
    private var onGranted: ((PermissionRequester) -> Any?)? = null
    private var onDenied: ((PermissionRequester) -> Any?)? = null
    private var onRationale: ((PermissionRequester) -> Any?)? = null
    private var onPermanentlyDenied: ((PermissionRequester, Boolean) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        when {
            granted -> onGranted?.invoke(this)
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
                onPermanentlyDenied?.invoke(this, true)
            else -> onDenied?.invoke(this)
        }
    }

    fun n(action: (PermissionRequester) -> Any?) = apply { onGranted = action }

    fun m(action: (PermissionRequester) -> Any?) = apply { onDenied = action }

    fun p(action: (PermissionRequester) -> Any?) = apply { onRationale = action }

    fun o(action: (PermissionRequester, Boolean) -> Unit) = apply { onPermanentlyDenied = action }

    override fun h() {
        val rationale = onRationale
        when {
            ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED ->
                onGranted?.invoke(this)
            rationale != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
                rationale(this)
            else -> ask()
        }
    }

    override fun ask() = launcher.launch(permission)
}
