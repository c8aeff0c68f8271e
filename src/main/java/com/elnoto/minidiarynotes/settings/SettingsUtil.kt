/*
 * Builds feedback email parts, social profile intents and a theme chooser dialog. The subject
 * joins the app label with the installed version, and the body header wraps Build fields, screen
 * density and the caller's user id. Each social intent probes PackageManager for the native app
 * and falls back to a web URL when the lookup throws. The chooser pairs three parallel arrays by
 * index, marks the current theme, locks entries from index 3 on for non-premium users, and reports
 * taps through a callback.
 */
package com.elnoto.minidiarynotes.settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnoto.minidiarynotes.R

/**
 * A single-element array, the shape Intent.EXTRA_EMAIL takes for recipients.
 */
fun getFeedbackEmailAddress(): Array<String> {
    return arrayOf("feedback@mail.example")
}

/**
 * For label "Notes" and version "2.3" this yields "Notes Feedback v2.3".
 */
fun getFeedbackEmailSubject(context: Context): String {
    return getApplicationName(context) + " Feedback v" + getAppVersion(context)
}

/**
 * Requires the manifest label to be a string resource, since its labelRes id goes straight to
 * getString.
 */
private fun getApplicationName(context: Context): String {
    val applicationInfo = context.applicationInfo
    val stringId = applicationInfo.labelRes
    return context.getString(stringId)
}

/**
 * If the lookup of this package throws NameNotFoundException, a fixed literal is returned, so a
 * subject can still be built.
 */
private fun getAppVersion(context: Context): String {
    return try {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        packageInfo.versionName
    } catch (packageManagerNameNotFound: PackageManager.NameNotFoundException) {
        "vX.XX"
    }
}

/**
 * Puts the handset block between underscore rules, followed by a note asking the user to keep it
 * and write below.
 */
fun getFeedbackDeviceInformation(context: Context, uid: String): String {
    return "${"_________________\n\nDevice info:\n\n" + getHandsetInformation(context, uid)}\nPlease leave this data in the email to help with app issues and write below here. \n_________________\n\n"
}

/**
 * One "Label: value" per line; density is the display scale factor, for example 2.75 for a 440 dpi
 * screen.
 */
private fun getHandsetInformation(context: Context, uid: String): String {
    return "Bootloader: " + Build.BOOTLOADER +
            "\nBrand: " + Build.BRAND +
            "\nDevice: " + Build.DEVICE +
            "\nManufacturer: " + Build.MANUFACTURER +
            "\nModel: " + Build.MODEL +
            "\nScreen Density: " + getDeviceDensity(context) +
            "\nVersion SDK int: " + Build.VERSION.SDK_INT +
            "\nVersion codename: " + Build.VERSION.CODENAME +
            "\nVersion incremental: " + Build.VERSION.INCREMENTAL +
            "\nUser id: " + uid +
            "\n"
}

private fun getDeviceDensity(context: Context) =
    context.resources.displayMetrics.density

/**
 * getPackageInfo throws when the app is not found, so the catch picks the https profile; otherwise
 * the _u path URL is used.
 */
fun getOpenInstaIntent(context: Context): Intent {
    val insta = try {
        context.packageManager.getPackageInfo("com.instagram.android", 0)
        Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/example_account"))
    } catch (e: Exception) {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_account"))
    }
    return insta
}

fun getOpenTwitterIntent(context: Context): Intent {
    val twitter = try {
        context.packageManager.getPackageInfo("com.twitter.android", 0)
        Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=example_account"))
    } catch (e: Exception) {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_account"))
    }
    return twitter
}

@SuppressLint("UseCompatLoadingForDrawables")
fun showThemeChooserDialog(
    context: Context,
    themeint: Int,
    requireActivity: FragmentActivity,
    callback: (Int, String) -> Unit
) {
    // Inflated with a null parent, so the XML root's layout params are dropped and the dialog
    // supplies the container.
    val dialogView = LayoutInflater.from(context).inflate(R.layout.dialogbox_theme_chooser, null)
    val cot = context

    val dialogBuilder = MaterialAlertDialogBuilder(cot).setCancelable(true)
        .setView(dialogView)

    val dialog = dialogBuilder.create()

    // imageViewIds, themeIds and themeNames must keep the same length and order, since one index
    // selects the view, style and name together.
    val imageViewIds = arrayOf(
        R.id.img1,
        R.id.img2,
        R.id.img3,
        R.id.img4,
        R.id.img5,
        R.id.img6,
        R.id.img7,
        R.id.img8,
        R.id.img9,
        R.id.img10,
        R.id.img11,
        R.id.img12,
        R.id.img13,
        R.id.img14,
        R.id.img15,
        R.id.img16,
        R.id.img17
    )

    val themeIds = arrayOf(
        R.style.WhiteTheme,              // White Theme
        R.style.DarkTheme,               // Dark Mode
        R.style.PinkTheme,               // Pink Theme
        R.style.BlueTheme,               // Blue Theme
        R.style.GreenTheme,              // Green Theme
        R.style.YellowTheme,             // Yellow Theme
        R.style.PurpleTheme,             // Purple Theme
        R.style.RedTheme,                // Red Theme
        R.style.TealTheme,               // Teal Theme
        R.style.DarkGreenTheme,          // Dark Green Theme
        R.style.DarkPurpleTheme,         // Dark Purple Theme
        R.style.DarkBlueTheme,           // Dark Blue Theme
        R.style.DarkGoldenTheme,         // Dark Golden Theme
        R.style.DarkGreyTheme,           // Dark Grey Theme
        R.style.DarkBrownTheme,          // Dark Brown Theme
        R.style.DarkRedTheme,            // Dark Red Theme
        R.style.DarkYellowTheme          // Dark Yellow Theme
    )

    val themeNames = arrayOf(
        "Life_White_Theme",              // White Theme
        "Life_Dark_Theme",               // Dark Mode
        "Life_Pink_Theme",               // Pink Theme
        "Life_Blue_Theme",               // Blue Theme
        "Life_Green_Theme",              // Green Theme
        "Life_Yellow_Theme",             // Yellow Theme
        "Life_Purple_Theme",             // Purple Theme
        "Life_Red_Theme",                // Red Theme
        "Life_Teal_Theme",               // Teal Theme
        "Life_Theme10",          // Dark Green Theme
        "Life_Theme11",         // Dark Purple Theme
        "Life_Theme12",           // Dark Blue Theme
        "Life_Theme13",         // Dark Golden Theme
        "Life_Theme14",           // Dark Grey Theme
        "Life_Theme15",          // Dark Brown Theme
        "Life_Theme16",            // Dark Red Theme
        "Life_Theme17"          // Dark Yellow Theme
    )


    val imageViews = List(imageViewIds.size) { index ->
        dialogView.findViewById<ImageView>(imageViewIds[index])
    }

    dialog.show()

    // indexOf gives -1 for a style outside the list, and then no check is drawn; DarkTheme maps to
    // index 1, so img2 gets the check.
    val indexofTheme = themeIds.indexOf(themeint)
    val cs = if (indexofTheme != -1) {
        imageViews[indexofTheme]
    } else {
        null
    }

    // Set the check image for the selected theme ID
    cs?.setImageResource(R.drawable.ic_done_black_24dp)

    val sharedPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE)

    // A missing premiumuser key reads as 0, meaning non-premium; then indexes 3 to 16 (14 themes)
    // get a lock, leaving White, Dark and Pink open, and a lock overwrites a check set earlier on
    // the same view.
    if (sharedPrefs.getInt("premiumuser", 0) == 0) {
        // Set lock icons for premium themes
        for (i in 3 until imageViews.size) {
            imageViews[i].setImageResource(R.drawable.ic_lock_black_24dp)
        }
    }

    // Listeners do no premium test, so taps on locked entries also reach the callback with that
    // index's style id and name.
    imageViews.forEachIndexed { index, imageView ->
        imageView.setOnClickListener {
            callback(themeIds[index], themeNames[index])
        }
    }
}

private fun handleThemeClick(
    dialog: androidx.appcompat.app.AlertDialog,
    themeId: Int,
    themeName: String,
    isPremiumUser: Boolean,
    cot: Context,
    themeIds: Array<Int>,
    requireActivity: FragmentActivity
) {
    val premiumthemes = themeIds.indexOf(themeId)
    if (isPremiumUser || premiumthemes <= 2) {
        val sharedPrefs = cot.getSharedPreferences("appPreferences", Context.MODE_PRIVATE)
        sharedPrefs.edit {
            putInt("selectedTheme", themeId)
            putString("selectedThemeName", themeName)
        }


        val cttt = cot

        cttt.setTheme(themeId)
        requireActivity.recreate()
    } else {
        Toast.makeText(
            cot,
            "This theme is for premium users only. Please upgrade to access.",
            Toast.LENGTH_SHORT
        ).show()
    }
}
