/*
 * Keeps a rewarded-ad load result in a state flow that starts as null, alongside a read-only view
 * of it.
 */
package ads.applovin

import com.applovin.mediation.ads.MaxRewardedAd
import com.telriro.premiumhelper.util.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class RewardedAdHolder {
    private val rewardedAdState = MutableStateFlow<Result<MaxRewardedAd>?>(null)
    private val rewardedAdFlow = rewardedAdState.asStateFlow()
}
