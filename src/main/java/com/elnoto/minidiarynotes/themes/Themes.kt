/*
 * Describes one theme tile: style id, stored name, color resource and premium flag.
 */
package com.elnoto.minidiarynotes.themes

data class Themes(
    var themeId: Int,
    var themeName: String,
    var themeColor: Int,
    var isPremiumUser: Boolean
)
