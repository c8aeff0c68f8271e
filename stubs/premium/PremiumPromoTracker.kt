// Stand-in for the absent premium helper SDK's "show premium offer" calls (settings, printing,
// backgrounds, write note): each opens the stand-in offer screen, which sells nothing.
package premium

import android.app.Activity
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity

object PremiumPromoTracker {
    @JvmStatic
    fun show(activity: Activity, source: String, theme: Int) = RelaunchPremiumActivity.show(activity)

    @JvmStatic
    fun showOffering(activity: Activity, source: String, theme: Int) = RelaunchPremiumActivity.show(activity)

    @JvmStatic
    fun showPremiumOffer(activity: Activity, source: String, theme: Int) = RelaunchPremiumActivity.show(activity)
}
