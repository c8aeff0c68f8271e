package app.assistant.ui

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Keeps the personality sheet fully expanded, so its keyboard-covered fields stay reachable. */
class BottomSheetLayoutListener(
    private val bottomSheet: FrameLayout,
    private val behavior: BottomSheetBehavior<FrameLayout>,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
