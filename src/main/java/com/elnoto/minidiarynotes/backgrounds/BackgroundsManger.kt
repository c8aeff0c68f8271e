/*
 * Defines a background entry and builds the fixed catalogue of built-in backgrounds. Each entry
 * pairs an image url with a short numeric name, a BCK_TYPE category and a flag. Of the thirteen
 * entries five are SEASONAL, three COLOURED, two MID_COLOURED and three WHITE, and only the first
 * has the flag set to true.
 */
package com.elnoto.minidiarynotes.backgrounds

import backgrounds.BackgroundStyle as BCK_TYPE

/**
 * Holds no state. Each call to allBackgroundsArrayList rebuilds the array and its entries, so the
 * order written there is the order callers see.
 */
class BackgroundsManger {

    /**
     * All fields are var, so a caller may change an entry, but each call builds new instances, so
     * the change never reaches later calls. As a data class, two entries are equal only when all
     * four fields match. Names are digit strings such as "13", so sorting them as text would put
     * "13" before "2".
     */
    data class BckModel(
        var bckUrl: String,
        var bckName: String,
        var bckType: BCK_TYPE,
        var isPremiumUser: Boolean
    )

    /**
     * Returns a new array with all built-in backgrounds.
     */
    fun allBackgroundsArrayList(): Array<BckModel> = arrayOf(
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "2", BCK_TYPE.SEASONAL, true
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fthanksgiving.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "4", BCK_TYPE.SEASONAL, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fhalloween.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "5", BCK_TYPE.SEASONAL, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Feaster1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "6", BCK_TYPE.SEASONAL, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Feaster3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "8", BCK_TYPE.SEASONAL, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fgalaxy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "13", BCK_TYPE.COLOURED, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fboatimage.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "15", BCK_TYPE.COLOURED, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F11.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "19", BCK_TYPE.COLOURED, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "20",
            BCK_TYPE.MID_COLOURED,
            false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F12.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "21", BCK_TYPE.MID_COLOURED, false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fpaperwhite.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "24",
            BCK_TYPE.WHITE,
            false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "25",
            BCK_TYPE.WHITE,
            false
        ),
        BckModel(
            "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F6.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN",
            "26", BCK_TYPE.WHITE, false
        ),
    )
}
