/*
 * Pairs a display name with a font resource id.
 */
package com.elnoto.minidiarynotes.fonts

data class FontModel(
    var fontName: String,
    var fontId: Int
)
