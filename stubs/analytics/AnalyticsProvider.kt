// Stand-in for the absent premium helper SDK's analytics accessor (get/from the helper instance
// e_2.C); the Analytics it gives drops every event.
package analytics

import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.e_2

object AnalyticsProvider {
    @JvmStatic
    fun get(helper: e_2) = Analytics()

    @JvmStatic
    fun from(helper: e_2) = Analytics()
}
