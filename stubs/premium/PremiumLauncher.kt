// Stand-in for the absent premium helper SDK's "show premium offer" call (home toolbar): it opens
// the stand-in offer screen, which sells nothing.
package premium

import android.app.Activity
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity

object PremiumLauncher {
    @JvmStatic
    fun show(activity: Activity, source: String, theme: Int) = RelaunchPremiumActivity.show(activity)
}
