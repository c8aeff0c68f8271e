/*
 * Serves as a single click listener for many screens and dialogs: the creator passes the object to
 * act on plus an index, and onClick casts that object to the type its branch expects. Indices 0 to
 * 11 each have their own branch, and every other value falls through to RelaunchPremiumActivity.
 * Some branches go to the home screen and end the current task stack, some dismiss dialogs, and
 * one saves an intro flag to shared preferences before leaving. Another opens the Play
 * subscriptions page, and the rest hand the click to static helpers on the target's class. A
 * target that doesn't match its index throws ClassCastException when clicked.
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AlertDialog

import c5.l_2

import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.elnoto.minidiarynotes.backgrounds.ChooseBackgroundActivity
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.introactivities.ChooseThemeActivity
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity
import com.elnoto.minidiarynotes.introactivities.WelcomeActivity
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import com.telriro.premiumhelper.ui.rate.RateBarDialog
import com.telriro.premiumhelper.ui.rate.g_2
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity

// Hands a click to the handler chosen by caseIndex.
class ClickRouter(
    private val target: Any,
    private val caseIndex: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each index must be paired with a target of the type named in its branch.
        when (caseIndex) {
            0 -> RecyclerAdapterPhotos.closeDialog(
                target as RecyclerAdapterPhotos,
                v,
            )

            1 -> AssistantActivity.onSummarizeClick(target as AssistantActivity)

            2 -> {
                val activity = target as ChooseBackgroundActivity
                activity.startActivity(Intent(activity, HomeMainActivity::class.java))
                // finishAffinity also closes the activities below this one that share its
                // affinity, so pressing back from home does not return to the background chooser
                // or the intro screens.
                activity.finishAffinity()
            }

            3 -> {
                val dialog = target as AlertDialog
                // Only closes the dialog; nothing else happens on this click.
                dialog.dismiss()
            }

            4 -> ChooseThemeActivity.selectWhiteTheme(target as ChooseThemeActivity)

            5 -> {
                val activity = target as IntroSigninActivity
                // "pref" is the same preferences file that PhotoAdapter reads the uid from.
                val editor = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                editor.putInt("introtutorial", 1)
                // commit writes synchronously, so the flag is on disk before the home screen
                // starts and the intro stack is cleared.
                editor.commit()
                activity.startActivity(Intent(activity, HomeMainActivity::class.java))
                activity.finishAffinity()
            }

            6 -> {
                val context: Context = target as WelcomeActivity
                // The welcome screen stays in the back stack here, unlike the sign-in path above.
                context.startActivity(Intent(context, ChooseThemeActivity::class.java))
            }

            7 -> (target as ReadNoteActivity).shareNote()

            8 -> {
                val fragment = target as AppSettingsActivity.SettingsFragment
                // ACTION_VIEW with a Play Store URL opens whichever app on the device handles that
                // link.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"))
                fragment.startActivity(intent)
            }

            9 -> l_2.O(target as l_2)

            10 -> {
                val dialog = target as RateBarDialog
                // The state-loss variant lets the dialog close even if its host has already saved
                // instance state, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss()
            }

            11 -> g_2.d(target as g_2)

            else -> RelaunchPremiumActivity.n(target as RelaunchPremiumActivity)
        }
    }
}
