/*
 * Helpers for the AppLovin ad code: a copy-and-edit transform for org.json arrays, a choice of
 * overflow configuration from a URI query parameter, casts that insist on the kotlinx Json encoder
 * or decoder, and conversion of a paid MaxAd into an analytics revenue Bundle. The functions are
 * independent and share no state.
 */
package ads.applovin

import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import androidx.core.os.bundleOf
import com.applovin.mediation.MaxAd
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import org.json.JSONArray
import overflow.OverflowConfig

/** Transform org.json.JSONArray of 'Any?' elements
 *
 * @param block a callback where an underlying [MutableList] is passed as an argument. It allows user to modify list in 'functional' way.
 * */
inline fun JSONArray.modifyJsonArray(block: (MutableList<Any?>) -> Unit): JSONArray {
    // Elements are copied by index into a new list, so the block edits a copy and the receiver
    // array is left unchanged; an empty array hands the block an empty list.
    val list = ArrayList<Any?>(length())

    for (i in 0 until length()) {
        list.add(get(i))
    }
    list.toMutableList().also { block(it) }.let {
        return JSONArray(it)
    }
}


internal fun createOverflowConfig(
    uri: Uri,
    percentage: Int,
    cursorRadius: Int,
    cursorColor: Int,
    inactiveColor: Int,
    metrics: DisplayMetrics
): OverflowConfig {
    // Only the value "ring" selects RingOverflow; a missing parameter or any other value, such as
    // "?overflow=wrap", falls back to ClampOverflow with the same arguments.
    val overflow = uri.getQueryParameter("overflow")

    return when (overflow) {
        "clamp", null -> OverflowConfig.ClampOverflow(percentage, cursorRadius, cursorColor, inactiveColor, metrics)
        "ring" -> OverflowConfig.RingOverflow(percentage, cursorRadius, cursorColor, inactiveColor, metrics)
        else -> OverflowConfig.ClampOverflow(percentage, cursorRadius, cursorColor, inactiveColor, metrics)
    }
}


/**
 * Fails with IllegalStateException from error() when the serializer is driven by a non-Json
 * format.
 */
internal fun Decoder.asJsonDecoder(): JsonDecoder = this as? JsonDecoder
        ?: error("This serializer can be used only with Json format." +
                "Expected Decoder to be JsonDecoder, got ${this::class}")


internal fun Encoder.asJsonEncoder(): JsonEncoder = this as? JsonEncoder
        ?: error("This serializer can be used only with Json format." +
                "Expected Encoder to be JsonEncoder, got ${this::class}")


internal fun toRevenueBundle(ad: MaxAd): Bundle {
    val revenue = ad.revenue
    val networkName = ad.networkName
    val adUnitId = ad.adUnitId
    // Revenue is scaled to micros and truncated toward zero, e.g. 1.5 becomes 1_500_000;
    // unrecognised precision strings below map to 0.
    val valueMicros = (revenue * 1_000_000).toLong()
    val precision = when (ad.revenuePrecision) {
        "estimated" -> 1
        "publisher_defined" -> 2
        "exact" -> 3
        else -> 0
    }
    return bundleOf(
        "valuemicros" to valueMicros,
        "value" to revenue.toFloat(),
        "currency" to "USD",
        "precision" to precision,
        "adunitid" to adUnitId,
        "mediation" to "applovin",
        "ad_format" to ad.format.label,
        "network" to (networkName ?: "unknown")
    )
}
