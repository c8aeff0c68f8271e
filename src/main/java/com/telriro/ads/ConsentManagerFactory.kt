/*
 * Builds a new ConsentManager for the AdManager's application on every invocation.
 */
package com.telriro.ads

internal class ConsentManagerFactory(private val adManager: AdManager) : () -> ConsentManager {
    override fun invoke(): ConsentManager {
        return ConsentManager(adManager.application)
    }
}
