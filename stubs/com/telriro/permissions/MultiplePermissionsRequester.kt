// Stand-in for the absent premium helper SDK's multiple-permissions requester. Setters: q = on
// granted, p = on denied, s = on rationale, r = on permanently denied (with "show the settings
// dialog"); h = request. Checks and requests go to the platform; the result comes back through an
// ActivityResultLauncher registered at construction.
package com.telriro.permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class MultiplePermissionsRequester(activity: AppCompatActivity, vararg permissions: String) :
    BasePermissionRequester(activity) {
    private val permissions = arrayOf(*permissions)
    private var onGranted: ((MultiplePermissionsRequester) -> Unit)? = null
    private var onDenied: ((MultiplePermissionsRequester, Map<String, Boolean>) -> Unit)? = null
    private var onRationale: ((MultiplePermissionsRequester, List<String>) -> Unit)? = null
    private var onPermanentlyDenied: ((MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit)? = null

    private val launcher =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val denied = result.filterValues { !it }.keys
            when {
                result.isNotEmpty() && denied.isEmpty() -> onGranted?.invoke(this)
                denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                    onPermanentlyDenied?.invoke(this, result, true)
                else -> onDenied?.invoke(this, result)
            }
        }

    fun q(action: (MultiplePermissionsRequester) -> Unit) = apply { onGranted = action }

    fun p(action: (MultiplePermissionsRequester, Map<String, Boolean>) -> Unit) = apply { onDenied = action }

    fun s(action: (MultiplePermissionsRequester, List<String>) -> Unit) = apply { onRationale = action }

    fun r(action: (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit) =
        apply { onPermanentlyDenied = action }

    override fun h() {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        val rationale = onRationale
        when {
            missing.isEmpty() -> onGranted?.invoke(this)
            rationale != null && missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                rationale(this, missing)
            else -> ask()
        }
    }

    override fun ask() = launcher.launch(permissions)
}
