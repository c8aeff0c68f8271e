/*
 * A two-argument callback whose behaviour is chosen by kind. For kind 0 it casts the requester to
 * MultiplePermissionsRequester and passes three strings to k, ignoring stageState. For any other
 * kind it casts the requester to PermissionRequester and, only when stageState is true, passes
 * four strings to j.
 */
package app.image

import android.content.Context
import com.elnoto.minidiarynotes.R
import com.telriro.permissions.MultiplePermissionsRequester
import com.telriro.permissions.PermissionRequester

/**
 * Rationale UI handler for permission requesters (multiple / single paths).
 */
internal class PermissionRationaleHandler(
    private val context: Context,
    private val kind: Int,
) : (Any, Any) -> Unit {
    override fun invoke(requester: Any, stageState: Any) {
        when (kind) {
            KIND_MULTIPLE -> {
                // If the requester's type does not match kind, this cast throws
                // ClassCastException.
                requester as MultiplePermissionsRequester
                requester.k(
                    context.getString(R.string.ph_photo_permission_title),
                    context.getString(R.string.ph_photo_permission_multiple_denied_text),
                    context.getString(R.string.ph_photo_permission_button_text),
                )
            }
            else -> {
                requester as PermissionRequester
                // In this branch stageState must be a Boolean, or the cast throws.
                if (stageState as Boolean) {
                    requester.j(
                        context.getString(R.string.ph_photo_permission_title),
                        context.getString(R.string.ph_photo_permission_denied_text),
                        context.getString(R.string.ph_photo_permission_button_text),
                        context.getString(R.string.ph_message_cancel),
                    )
                }
            }
        }
    }
}

/**
 * This constant is private to this file; PermissionResultCallback declares its own with the same
 * value.
 */
private const val KIND_MULTIPLE = 0
