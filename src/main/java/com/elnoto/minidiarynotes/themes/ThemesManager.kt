/*
 * Builds fixed arrays of Themes entries, each pairing a style resource, a name string and a color
 * resource with a boolean flag. Every list call constructs new objects and reads the mutable
 * isPremiumUser at that moment, so changing the property affects only later calls.
 * updateThemeSelection takes the light or the dark list and rewrites that flag to mark a single
 * entry, so in its output the flag means something other than in the plain lists.
 */
package com.elnoto.minidiarynotes.themes

import com.elnoto.minidiarynotes.R

class ThemesManager(var isPremiumUser: Boolean) {

    fun lightThemesList(): Array<Themes> {
        // Eight entries: the first two always get true as the flag, and the other six get
        // isPremiumUser.
        return arrayOf(
            Themes(R.style.WhiteTheme, "Life_White_Theme", R.color.colorPrimary, true),
            Themes(R.style.PinkTheme, "Life_Pink_Theme", R.color.colorPrimary3, true),
            Themes(R.style.BlueTheme, "Life_Blue_Theme", R.color.colorPrimary4, isPremiumUser),
            Themes(R.style.GreenTheme, "Life_Green_Theme", R.color.colorPrimary5, isPremiumUser),
            Themes(R.style.YellowTheme, "Life_Yellow_Theme", R.color.colorPrimary6, isPremiumUser),
            Themes(R.style.PurpleTheme, "Life_Purple_Theme", R.color.colorPrimary7, isPremiumUser),
            Themes(R.style.RedTheme, "Life_Red_Theme", R.color.colorPrimary8, isPremiumUser),
            Themes(R.style.TealTheme, "Life_Teal_Theme", R.color.colorPrimary9, isPremiumUser)
        )
    }

    fun darkThemesList(): Array<Themes> {
        // Nine entries; as in the light list, only the first two are fixed to true.
        return arrayOf(
            Themes(R.style.DarkTheme, "Dark_Theme", R.color.colorPrimary2, true),
            Themes(R.style.DarkGreenTheme, "Dark_Green_Theme", R.color.toolbarIconColorDG, true),
            Themes(R.style.DarkPurpleTheme, "Dark_Purple_Theme", R.color.toolbarIconColorDP, isPremiumUser),
            Themes(R.style.DarkBlueTheme, "Dark_Blue_Theme", R.color.toolbarIconColorDB, isPremiumUser),
            Themes(R.style.DarkGoldenTheme, "Dark_Golden_Theme", R.color.appAccentColorDGG, isPremiumUser),
            Themes(R.style.DarkGreyTheme, "Dark_Grey_Theme", R.color.appAccentColorDGT, isPremiumUser),
            Themes(R.style.DarkBrownTheme, "Dark_Brown_Theme", R.color.appAccentColorDBBT, isPremiumUser),
            Themes(R.style.DarkRedTheme, "Dark_Red_Theme", R.color.appAccentColorDRRT, isPremiumUser),
            Themes(R.style.DarkYellowTheme, "Dark_Yellow_Theme", R.color.appAccentColorDY, isPremiumUser)
        )
    }

    fun tempThemesList(): Array<Themes> {
        // Ten entries mixing light and dark styles, with the first three fixed to true. DarkTheme
        // here uses tilecolor2 rather than the colorPrimary2 used in darkThemesList, and the
        // yellow light theme and several dark themes are absent.
        return arrayOf(
            Themes(R.style.WhiteTheme, "Life_White_Theme", R.color.colorPrimary, true),
            Themes(R.style.DarkTheme, "Dark_Theme", R.color.tilecolor2, true),
            Themes(R.style.PinkTheme, "Life_Pink_Theme", R.color.colorPrimary3, true),
            Themes(R.style.BlueTheme, "Life_Blue_Theme", R.color.colorPrimary4, isPremiumUser),
            Themes(R.style.GreenTheme, "Life_Green_Theme", R.color.colorPrimary5, isPremiumUser),
            Themes(R.style.PurpleTheme, "Life_Purple_Theme", R.color.colorPrimary7, isPremiumUser),
            Themes(R.style.RedTheme, "Life_Red_Theme", R.color.colorPrimary8, isPremiumUser),
            Themes(R.style.TealTheme, "Life_Teal_Theme", R.color.colorPrimary9, isPremiumUser),

            Themes(R.style.DarkGoldenTheme, "Dark_Golden_Theme", R.color.appAccentColorDGG, isPremiumUser),
            Themes(R.style.DarkGreyTheme, "Dark_Grey_Theme", R.color.appAccentColorDGT, isPremiumUser)
        )
    }

    fun combinedThemesList(): Array<Themes> {
        // Returns exactly tempThemesList(), so any edit to the mixed list shows up here too.
        return tempThemesList()
    }

    /**
     * Reuses each entry's isPremiumUser field as a selection flag: only entries whose themeId
     * matches are true, whatever the manager's isPremiumUser is. An unknown id leaves every entry false. Each call builds a
     * new array, so no earlier result is changed.
     */
    fun updateThemeSelection(themeId: Int, isLightTheme: Boolean): Array<Themes> {
        // Only the chosen list is searched, so a light style id passed with isLightTheme false
        // matches nothing. Example: R.style.PinkTheme with true gives the flags false, true,
        // false, false, false, false, false, false.
        val themeList = if (isLightTheme) lightThemesList() else darkThemesList()
        themeList.forEach { theme ->
            theme.isPremiumUser = theme.themeId == themeId
        }
        return themeList
    }
}
