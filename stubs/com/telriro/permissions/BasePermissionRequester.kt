// Stand-in for the absent premium helper SDK's permission library: the part both requesters share.
// h = request; j = dialog that opens this app's system settings; k = rationale dialog that asks again.
package com.telriro.permissions

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

abstract class BasePermissionRequester(protected val activity: AppCompatActivity) {
    abstract fun h()

    /** Hands the request to the platform. */
    protected abstract fun ask()

    fun j(title: String, message: String, positiveButton: String, negativeButton: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(negativeButton, null)
            .show()
    }

    fun k(title: String, message: String, positiveButton: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButton) { _, _ -> ask() }
            .show()
    }
}
