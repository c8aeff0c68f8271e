/*
 * Handles a button in the assistant's premium dialog. The finishOnClick flag, fixed at
 * construction, decides which of the two paths every click takes.
 */
package app.assistant.ui

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.telriro.premiumhelper.e_2
import premium.PremiumOfferLauncher

// Either closes the assistant or opens the premium offer and dismisses the dialog
class PremiumClickListener(
    private val finishOnClick: Boolean,
    private val activity: AssistantActivity,
    private val dialog: AlertDialog,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val i = AssistantActivity.defaultTone
        if (finishOnClick) {
            activity.finish()
        } else {
            e_2.a()
            // The offer is launched with a fixed source tag and -1, and only after that is the
            // dialog dismissed.
            PremiumOfferLauncher.launch(activity, "assistant-activity-premium", -1)
            dialog.dismiss()
        }
    }
}
