/*
 * Calls onConfigurationReady for each true emitted by configurationFlow, suspending while
 * collecting.
 */
package com.telriro.ads

import kotlinx.coroutines.flow.filter

internal suspend fun AdManager.`handleConfigurationReadyCoroutine`() {
    configurationFlow.filter { it }.collect { onConfigurationReady() }
}
