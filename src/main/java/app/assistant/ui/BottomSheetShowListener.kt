/*
 * When a bottom sheet dialog is shown, finds the dialog's sheet container. It then registers a
 * global layout listener that is given the sheet and its BottomSheetBehavior, so that listener
 * runs on the sheet's later layout passes.
 */
package app.assistant.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity

class BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        val i = AssistantActivity.defaultTone
        // The cast throws if this listener is attached to a dialog that is not a
        // BottomSheetDialog.
        val bottomSheetDialog = dialog as BottomSheetDialog
        // If the dialog has no design_bottom_sheet view, onShow returns without registering
        // anything.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheet.viewTreeObserver.addOnGlobalLayoutListener(
            BottomSheetLayoutListener(
                bottomSheet,
                behavior
            )
        )
    }
}
