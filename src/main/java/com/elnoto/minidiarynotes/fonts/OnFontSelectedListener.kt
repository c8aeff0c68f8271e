/*
 * Callback that receives the chosen font's resource id and display name.
 */
package com.elnoto.minidiarynotes.fonts

interface OnFontSelectedListener {
    fun onFontSelected(fontId: Int, fontName: String)
}
