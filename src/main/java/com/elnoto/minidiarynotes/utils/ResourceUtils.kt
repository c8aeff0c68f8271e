/*
 * Reads a color from an attribute of the context's current theme, either as a raw int or wrapped
 * in a one-color ColorStateList.
 */
package com.elnoto.minidiarynotes.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

@ColorInt
fun Context.getAttributeColor(@AttrRes attribute: Int): Int {
    val value = TypedValue()
    // resolveRefs true follows theme references down to the final value, whose data field is
    // returned as the color.
    this.theme.resolveAttribute(attribute, value, true)
    return value.data
}

fun Context.getAttributeColorStateList(@AttrRes attr: Int): ColorStateList {
    val value = TypedValue()
    this.theme.resolveAttribute(attr, value, true)
    // valueOf gives the same color for every state.
    return ColorStateList.valueOf(value.data)
}
