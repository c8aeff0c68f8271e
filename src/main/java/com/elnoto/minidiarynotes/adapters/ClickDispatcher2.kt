/*
 * Routes clicks from many screens through one View.OnClickListener: kind, fixed at construction,
 * picks the action, and target is cast to the type that action expects, so a kind paired with the
 * wrong target throws ClassCastException on the first click. Kinds 0 to 8 each have a branch, and
 * every other value falls through to RateBarDialog.e.
 */
package com.elnoto.minidiarynotes.adapters

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.account.callbacks.ClickDispatcher
import app.account.callbacks.ViewClickListener
import com.google.android.material.button.MaterialButton
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.homeActivity.PhotoFragment
import com.elnoto.minidiarynotes.introactivities.ChooseThemeActivity
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity
import com.elnoto.minidiarynotes.settings.AdvancedPrintingActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.vungle.ads.K_2
import com.telriro.premiumhelper.e_2
import com.telriro.premiumhelper.ui.rate.RateBarDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import login.LoginClickListener
import premium.PremiumPromoTracker

/**
 * Holds no state beyond the two constructor values, so one instance can be set on several views;
 * the clicked view is passed on only for kinds 0 and 8.
 */
class ClickDispatcher2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> RecyclerAdapterPhotoMemoriesSub.dismissPreview(target as RecyclerAdapterPhotoMemoriesSub, view)
            1 -> {
                val activity = target as AssistantActivity
                // Going through the dispatcher rather than finishing directly lets any enabled
                // OnBackPressedCallback on this activity handle the press first.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            2 -> HomeMainActivity.launchShareActivity(target as HomeMainActivity)
            3 -> PhotoFragment.exportPhotoZip(target as PhotoFragment)
            4 -> ChooseThemeActivity.navigateToIntro(target as ChooseThemeActivity)
            5 -> {
                val activity = target as IntroSigninActivity
                val dialogLayout = activity.layoutInflater.inflate(R.layout.signin_dialog_box, null)
                // Cancelable, so a back press or a tap outside closes the dialog without any of
                // the three buttons below running.
                val dialog = AlertDialogBuilder(activity, 2132083470).setView(dialogLayout).setCancelable(true).create()
                dialog.show()
                val emailInput = dialogLayout.findViewById<EditText>(R.id.getEmail)
                val passwordInput = dialogLayout.findViewById<EditText>(R.id.getPassword)
                val loginButton = dialogLayout.findViewById<MaterialButton>(R.id.loginButton)
                val forgotPasswordButton = dialogLayout.findViewById<TextView>(R.id.forgotPasswordButton)
                val cancelButton = dialogLayout.findViewById<TextView>(R.id.cancelButton)
                // All three listeners get the same dialog instance, and the login and
                // forgot-password listeners also get the email field, so each can read input and
                // close the dialog itself.
                loginButton.setOnClickListener(LoginClickListener(emailInput, passwordInput, activity, dialog))
                cancelButton.setOnClickListener(ClickDispatcher(1, dialog, activity))
                forgotPasswordButton.setOnClickListener(ViewClickListener(emailInput, activity, dialog))
            }

            6 -> AdvancedPrintingActivity.showStartDatePicker(target as AdvancedPrintingActivity)
            7 -> {
                val activity = target as WriteNoteActivity
                e_2.a()
                PremiumPromoTracker.showPremiumOffer(activity, "write-note-activity", -1)
            }

            8 -> K_2.e(target as K_2, view)
            else -> RateBarDialog.e(target as RateBarDialog)
        }
    }
}
