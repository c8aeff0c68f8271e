/*
 * Routes a click to one of four actions chosen by kind, casting first and second to the types that
 * action needs, so a kind paired with the wrong targets fails with a ClassCastException only when
 * clicked. Kind 0 hands the dialog and fragment to AccountFragment. Kind 1 swaps the current
 * dialog for a four-field form dialog whose submit button gets a FormSubmitListener. Kind 2 and
 * every other value pass the pair plus the clicked view to static methods.
 */
package app.account.callbacks

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity
import com.yandex.mobile.ads.impl.eu
import com.yandex.mobile.ads.impl.j8
import com.yandex.mobile.ads.impl.ps0
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Click listener shared by several screens; [kind] selects the action and
 * [first]/[second] carry its targets.
 */
class ClickDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> AccountFragment.dismissDialogAndHideProgress(
                first as AlertDialog,
                second as AccountFragment
            )

            1 -> {
                val currentDialog = first as AlertDialog
                val activity = second as IntroSigninActivity
                // The old dialog is dismissed before the form dialog is built and shown, so the
                // two are never on screen together.
                currentDialog.dismiss()
                // Replace the current dialog with the four-field form dialog
                val dialogView = activity.layoutInflater.inflate(2131558525, null)
                val builder = MaterialAlertDialogBuilder(activity, 2132083470)
                builder.setView(dialogView)
                builder.setCancelable(true)
                val formDialog = builder.create()
                formDialog.show()
                // The fields are looked up on the inflated view rather than the dialog. They go to
                // FormSubmitListener in this order, together with the activity, the form dialog
                // and kind 1.
                val firstField = dialogView.findViewById<View>(2131362919) as EditText
                val secondField = dialogView.findViewById<View>(2131362918) as EditText
                val thirdField = dialogView.findViewById<View>(2131362920) as EditText
                val fourthField = dialogView.findViewById<View>(2131362921) as EditText
                (dialogView.findViewById<View>(2131362752) as MaterialButton).setOnClickListener(
                    FormSubmitListener(firstField, secondField, thirdField, fourthField, activity, formDialog, 1)
                )
            }

            // Any kind other than 0, 1 or 2 lands in the last branch, so an unknown kind is cast
            // to that branch's types instead of being ignored.
            2 -> j8.b(first as j8, second as eu.a_2, v)
            else -> ps0.c(first as ps0, second as eu.g_2, v)
        }
    }
}
