// Stand-in for the absent premium helper SDK's PremiumHelper (not served by any registry).
// Plain: the user is never premium, remote values are their defaults, analytics record nothing.
package com.telriro.premiumhelper

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class PremiumHelper private constructor() {
    val isPremiumFlow: Flow<Boolean> = flowOf(false)
    val configuration = Configuration()
    val analytics = Analytics()

    /** Remote values: every key answers its default. */
    fun C() = RemoteValues()

    class RemoteValues {
        fun a(key: String, default: String): String = default
    }

    class Configuration {
        val appConfig = AppConfig()

        class AppConfig {
            val mainActivityClass: Class<*>? = null
        }
    }

    companion object {
        private val instance = PremiumHelper()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun isPremium() = false

        /** The SDK is never initialised with an application here, so there is none to give. */
        @JvmStatic
        fun applicationContext(): Context? = null
    }
}
