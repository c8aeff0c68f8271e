/*
 * Builds GmtDate values from epoch milliseconds by reading each field off a GMT Calendar with the
 * root locale.
 */
package util.date

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object GmtDateFactory {
    private val gmtZone = TimeZone.getTimeZone("GMT")

    fun fromMillis(millis: Long?): GmtDate {
        val calendar = Calendar.getInstance(gmtZone, Locale.ROOT)
        // With null the calendar keeps its creation time, so the result describes the current
        // moment.
        if (millis != null) {
            calendar.timeInMillis = millis
        }
        // In the GMT zone both offsets are zero, so the stored timestamp equals the calendar's
        // millis.
        val rawOffset: Int = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)
        // Calendar numbers Sunday 1 through Saturday 7, so (day + 5) % 7 gives Monday (2) index 0
        // and Sunday (1) index 6; Calendar.MONTH is zero-based and indexes Month directly.
        return GmtDate(
            calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE),
            calendar.get(Calendar.HOUR_OF_DAY), DayOfWeek.values()[(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7],
            calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_YEAR),
            Month.values()[calendar.get(Calendar.MONTH)], calendar.get(Calendar.YEAR),
            calendar.timeInMillis + rawOffset
        )
    }
}
