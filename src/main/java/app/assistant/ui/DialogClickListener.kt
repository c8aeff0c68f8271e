/*
 * Serves as the click listener for several dialogs, with the action picked by the kind given at
 * construction. The captured target is cast to the type that action expects. Kind 0 closes the
 * assistant screen, 1 shows the chat adapter's notice toast, 2 hands off to the home screen's
 * confirm handler, and any kind above 3 or below 0 opens this app's details page in system
 * settings.
 */
package app.assistant.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.vungle.ads.internal.presenter.h_2
import com.telriro.premiumhelper.e_2

// kind selects which dialog action runs for the captured target
class DialogClickListener(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (kind) {
            0 -> {
                val activity: Activity = target as AssistantActivity
                val defaultTone = AssistantActivity.defaultTone
                activity.finish()
            }
            // Reached from the positive button of the dialog built by
            // ChatAdapter.showDeleteDialog.
            1 -> ChatAdapter.showNotice(target as ChatAdapter)
            2 -> HomeMainActivity.handleDialogConfirm(target as HomeMainActivity)
            3 -> h_2.a(target as h_2, di, i)
            else -> {
                val context = target as Context
                // Open the system settings page of this app
                runCatching {
                    // runCatching swallows any failure, such as no activity handling this settings
                    // action. A throw from startActivity also skips the call that follows it.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // The package scheme with this app's own package name picks which app's
                    // details page opens.
                    intent.data = Uri.parse("package:" + context.packageName)
                    context.startActivity(intent)
                    e_2.a().P()
                }
            }
        }
    }
}
