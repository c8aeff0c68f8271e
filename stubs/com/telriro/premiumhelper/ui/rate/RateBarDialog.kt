// Stand-in for the absent premium helper SDK's rate dialog; e (its close action) dismisses it.
package com.telriro.premiumhelper.ui.rate

import androidx.fragment.app.DialogFragment

class RateBarDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun e(dialog: RateBarDialog) = dialog.dismissAllowingStateLoss()
    }
}
