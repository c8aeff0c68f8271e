/*
 * Resolves a theme attribute into a color int or a ColorStateList.
 */
package app.image

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat

fun Context.resolveColor(
    @AttrRes attr: Int,
): Int {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(attr, typedValue, true)
    // A non-zero resourceId means the attribute refers to a color resource, which ContextCompat
    // loads. Otherwise data holds the color value itself.
    return if (typedValue.resourceId != 0) {
        ContextCompat.getColor(this, typedValue.resourceId)
    } else {
        typedValue.data
    }
}

fun Context.resolveColorStateList(
    @AttrRes attr: Int,
): ColorStateList {
    val typedValue = TypedValue()
    this.theme.resolveAttribute(attr, typedValue, true)
    return if (typedValue.resourceId != 0) {
        // If no state list is returned, the raw data is wrapped as a single color.
        ContextCompat.getColorStateList(this, typedValue.resourceId)
            ?: ColorStateList.valueOf(typedValue.data)
    } else {
        ColorStateList.valueOf(typedValue.data)
    }
}
