// Stand-in for the absent premium helper SDK's R8-named "show premium offer" call b6.c_2.a
// (backgrounds): it opens the stand-in offer screen, which sells nothing.
package b6

import android.app.Activity
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity

object c_2 {
    @JvmStatic
    fun a(activity: Activity, source: String, theme: Int) = RelaunchPremiumActivity.show(activity)
}
