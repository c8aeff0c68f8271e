// Stand-in for the absent premium helper SDK's R8-named rate helper g_2; d does nothing (no store).
package com.telriro.premiumhelper.ui.rate

class g_2 {
    companion object {
        @JvmStatic
        fun d(helper: g_2) {}
    }
}
