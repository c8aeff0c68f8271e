package assistant

import android.content.DialogInterface
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity

/**
 * Closing the personality sheet (kind 0, the only kind built) goes to openAssistant, which on the
 * first use marks the assistant shown and reopens the chat with the stored personality.
 */
class BottomSheetDismissListener(private val activity: AssistantActivity, private val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        AssistantActivity.openAssistant(activity)
    }
}
