/*
 * Holds one line of text describing a premium feature.
 */
package com.elnoto.minidiarynotes.premium

data class PremiumPoint(
    val text: String
)
