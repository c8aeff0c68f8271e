package app.image

import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.delay

/**
 * Polls the "vertex_model_name" value, waiting a growing delay between attempts;
 * returns an empty string when every attempt finds it empty.
 */
internal suspend fun getVertexModelNameWithRetry(
    initialDelay: Long,
    maxRetries: Int,
    delayFactor: Double,
): String {
    var retryCount = 0
    var currentDelay = initialDelay
    // A maxRetries of zero or less returns an empty string at once without polling.
    while (retryCount < maxRetries) {
        val modelName =
            PremiumHelper
                .getInstance()
                .C()
                .a("vertex_model_name", "")
        if (modelName.isNotEmpty()) return modelName
        delay(currentDelay)
        // Example: initialDelay 500 and factor 2.0 wait 500, 1000, then 2000 ms. A delay also
        // follows the last empty attempt.
        currentDelay = (currentDelay * delayFactor).toLong()
        retryCount++
    }
    return ""
}
