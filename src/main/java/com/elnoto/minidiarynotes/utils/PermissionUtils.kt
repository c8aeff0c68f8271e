/*
 * Checks and requests runtime permissions. requestPermission checks every listed permission and
 * asks the system only for the missing ones. The answer arrives later in the activity's
 * permission-result callback, where permissionGranted compares the request code and the first
 * result.
 */
package com.elnoto.minidiarynotes.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    fun requestPermission(
        activity: Activity?,
        requestCode: Int,
        vararg permissions: String
    ): Boolean {
        // Stays true when all are already granted, and also for an empty list, which requests
        // nothing. A false return means a request was started, not that it was refused.
        var granted = true
        val permissionsNotGranted = ArrayList<String>()
        for (permission in permissions) {
            val permissionAvailable = ContextCompat.checkSelfPermission(
                activity!!,
                permission
            ) == PackageManager.PERMISSION_GRANTED
            if (!permissionAvailable) {
                granted = false
                permissionsNotGranted.add(permission)
            }
        }
        if (!granted) {
            ActivityCompat.requestPermissions(activity!!, permissionsNotGranted.toTypedArray(), requestCode)
        }
        return granted
    }

    fun permissionGranted(
        requestCode: Int,
        permissionCode: Int,
        grantResults: IntArray
    ): Boolean {
        // Only grantResults[0] is checked, so for several permissions the rest are ignored. An
        // empty array yields false.
        return requestCode == permissionCode && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
    }
}
