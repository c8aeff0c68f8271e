// Stand-in for the absent premium helper SDK's "show premium offer" call (assistant): it opens
// the stand-in offer screen, which sells nothing.
package premium

import android.app.Activity
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity

object PremiumOfferLauncher {
    @JvmStatic
    fun launch(activity: Activity, source: String, theme: Int) = RelaunchPremiumActivity.show(activity)
}
