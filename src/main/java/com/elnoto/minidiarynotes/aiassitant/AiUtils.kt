/*
 * Shows a themed, cancelable dialog with the AI privacy text; its single button only dismisses it,
 * so tapping outside or pressing back has the same result.
 */
package com.elnoto.minidiarynotes.aiassitant

import android.content.Context
import android.content.DialogInterface
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnoto.minidiarynotes.R

object AiUtils {

    fun showPrivacyPopup(context: Context) {
        val alertPopup = MaterialAlertDialogBuilder(
            context,
            R.style.ThemeOverlay_App_MaterialAlertDialog
        )
            .setMessage(R.string.ai_privacy_info)
            .setCancelable(true)
            .setPositiveButton(R.string.understood) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .create()
        alertPopup.show()
    }

}
