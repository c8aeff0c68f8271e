/*
 * Maps each theme name saved in preferences to its style resource; fromName looks a name up, and
 * from and getThemeByName only delegate to it.
 */
package com.elnoto.minidiarynotes.themes

import com.elnoto.minidiarynotes.R

/**
 * The themes the screens apply, stored by name in pref "app_theme"; resId is the style for setTheme.
 */
enum class AppTheme(val resId: Int) {
    WHITE(R.style.WhiteTheme),
    DARK(R.style.DarkTheme),
    PINK(R.style.PinkTheme),
    BLUE(R.style.BlueTheme),
    GREEN(R.style.GreenTheme),
    YELLOW(R.style.YellowTheme),
    PURPLE(R.style.PurpleTheme),
    RED(R.style.RedTheme),
    TEAL(R.style.TealTheme),
    DARK_BLUE(R.style.DarkBlueTheme),
    DARK_RED(R.style.DarkRedTheme),
    DARK_PURPLE(R.style.DarkPurpleTheme),
    DARK_GREY(R.style.DarkGreyTheme),
    DARK_YELLOW(R.style.DarkYellowTheme),
    DARK_GREEN(R.style.DarkGreenTheme),
    DARK_GOLDEN(R.style.DarkGoldenTheme),
    DARK_BROWN(R.style.DarkBrownTheme);

    companion object {
        /**
         * The match is exact and case-sensitive on the constant name, so "dark_blue" gives null;
         * renaming a constant stops saved values from resolving.
         */
        fun fromName(name: String): AppTheme? = entries.firstOrNull { it.name == name }

        fun from(name: String): AppTheme? = fromName(name)

        fun getThemeByName(name: String): AppTheme? = fromName(name)
    }
}
