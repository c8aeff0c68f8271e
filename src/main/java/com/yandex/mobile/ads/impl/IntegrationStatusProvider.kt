/*
 * Turns the checker's state for the given context into an IntegrationResult. Ready gives true with
 * no errors, and Failed gives false with each error's message.
 */
package com.yandex.mobile.ads.impl

import android.content.Context

class IntegrationStatusProvider(
    private val context: Context,
    private val integrationChecker: IntegrationChecker,
) {

    fun checkIntegration(): IntegrationResult {
        return when (val result = integrationChecker.check(context)) {
            IntegrationChecker.IntegrationState.Ready -> IntegrationResult(true, emptyList())
            is IntegrationChecker.IntegrationState.Failed -> IntegrationResult(false, result.errors().map { it.message })
        }
    }
}
