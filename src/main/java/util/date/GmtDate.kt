/*
 * Immutable breakdown of one instant in GMT, carrying calendar fields alongside a millisecond
 * timestamp. Ordering uses only the timestamp, while equality and hashing use every field;
 * instances are built by GmtDateFactory, which also supplies the START constant.
 */
package util.date

/**
 * GMT representation of date.
 * All fields are given in GMT.
 */
class GmtDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: DayOfWeek,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long
) :
    Comparable<GmtDate> {
    /**
     * Orders chronologically by timestamp alone; the other fields play no part.
     */
    override operator fun compareTo(other: GmtDate): Int {
        return timestamp.compareTo(other.timestamp)
    }

    /**
     * Combines the same fields that equals compares with a multiplier of 31, so equal dates hash
     * equally.
     */
    override fun hashCode(): Int {
        var result: Int = seconds
        result = 31 * result + minutes
        result = 31 * result + hours
        result = 31 * result + dayOfWeek.hashCode()
        result = 31 * result + dayOfMonth
        result = 31 * result + dayOfYear
        result = 31 * result + month.hashCode()
        result = 31 * result + year
        result = 31 * result + timestamp.hashCode()
        return result
    }

    /**
     * Checks every field in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GmtDate) return false
        if (seconds != other.seconds) return false
        if (minutes != other.minutes) return false
        if (hours != other.hours) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (dayOfYear != other.dayOfYear) return false
        if (month != other.month) return false
        if (year != other.year) return false
        return if (timestamp != other.timestamp) false else true
    }

    override fun toString(): String {
        return "GMTDate(seconds=" + seconds + ", minutes=" + minutes + ", hours=" + hours + ", dayOfWeek=" + dayOfWeek + ", dayOfMonth=" + dayOfMonth + ", dayOfYear=" + dayOfYear + ", month=" + month + ", year=" + year + ", timestamp=" + timestamp + ')'
    }

    companion object {
        /**
         * The Unix epoch instant, built once when the companion is initialised.
         */
        val START: GmtDate = GmtDateFactory.fromMillis(0L)
    }
}
