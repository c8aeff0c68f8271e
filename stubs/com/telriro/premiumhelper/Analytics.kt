// Stand-in for the absent premium helper SDK's Analytics: events are accepted and dropped.
package com.telriro.premiumhelper

import android.content.Context

class Analytics {
    fun M(event: String) {}

    fun logScreen(name: String) {}

    fun trackRevenue(revenue: Any?) {}

    companion object {
        @JvmStatic
        fun trackAdFormat(context: Context?, format: Any?) {}
    }
}
