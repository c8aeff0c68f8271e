/*
 * A three-argument callback for a MultiplePermissionsRequester. It ignores the denied-permissions
 * map and acts only when the flag is true. In that case it passes four localized strings (title,
 * denied text, button text, cancel) to the requester's j.
 */
package app.image

import android.content.Context
import com.elnoto.minidiarynotes.R
import com.telriro.permissions.MultiplePermissionsRequester

/**
 * Shows the permission dialog for a multiple permissions request when [invoke] is told to.
 */
internal class PermissionDeniedHandler(
    private val context: Context,
) : (
    MultiplePermissionsRequester,
    Map<String, Boolean>,
    Boolean,
) -> Unit {
    override fun invoke(
        requester: MultiplePermissionsRequester,
        deniedPermissions: Map<String, Boolean>,
        shouldShowDialog: Boolean,
    ) {
        if (shouldShowDialog) {
            requester.j(
                context.getString(R.string.ph_photo_permission_title),
                context.getString(R.string.ph_photo_permission_denied_text),
                context.getString(R.string.ph_photo_permission_button_text),
                context.getString(R.string.ph_message_cancel),
            )
        }
    }
}
