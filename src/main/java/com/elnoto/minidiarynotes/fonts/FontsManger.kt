/*
 * Supplies the fixed catalogue of selectable fonts, each a display name paired with a bundled font
 * resource id. A new array is built on each call, in the order shown, so any list built from it
 * shows the fonts in that order.
 */
package com.elnoto.minidiarynotes.fonts

import com.elnoto.minidiarynotes.R

class FontsManger {
    fun allFontsList(): Array<FontModel> {
        return arrayOf(
            FontModel("Roboto", R.font.roboto_light),
            FontModel("Roboto Bold", R.font.roboto_bold),

            FontModel("Lato", R.font.lato_regular),
            FontModel("Lato Bold", R.font.lato_bold),

            FontModel("Lobster", R.font.lobster_regular),
            FontModel("Indie Flower", R.font.indieflower),
            FontModel("Dancing Script", R.font.dancingscript_regular),
            FontModel("Caveat", R.font.caveat_regular),
            FontModel("Gochi Hand", R.font.gochihand_regular),
            FontModel("Great Vibes", R.font.greatvibes_regular),
            FontModel("Pacifico", R.font.pacifico_regular),
            FontModel("Saira", R.font.sairacondensed_regular),
        )
    }
}
