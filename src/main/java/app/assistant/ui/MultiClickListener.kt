/*
 * Dispatches a view click to one of three actions picked by kind, and each action casts the four
 * captured values to its own types. Kind 0 passes the assistant screen, two text fields and a
 * bottom sheet dialog to AssistantActivity.settings. Kind 1 builds a credential from the Firebase
 * user's email and the entered current password, submits it through the user, and attaches a
 * completion listener that holds the fragment and the dialog. Every other kind moves focus to the
 * clicked view and runs bound actions for it.
 */
package app.assistant.ui

import actions.ActionBinder
import actions.ViewExtensions
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.j_2
import binding.BindingContext
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseUser
import com.elnoto.minidiarynotes.aiassitant.AssistantActivity
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

// kind selects which click action runs with the four captured values
class MultiClickListener(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                AssistantActivity.settings(
                    first as AssistantActivity,
                    second as EditText,
                    third as EditText,
                    fourth as BottomSheetDialog,
                )
            }
            1 -> {
                val user = first as FirebaseUser
                val currentPassword = second as EditText
                val fragment = third as AccountFragment
                val dialog = fourth as j_2
                val i = AccountFragment.DEFAULT_INDEX
                // The !! throws NullPointerException for a user who has no email address.
                val email = user.email!!
                // The password field is read at click time, so the text present when the button is
                // pressed is the text used.
                val credential = com.google.firebase.auth.b_2.a(email, currentPassword.text.toString())
                user.O0(credential)
                    .addOnCompleteListener(com.google.firebase.messaging.h_2(fragment, dialog, 1))
            }
            else -> {
                val context = first as BindingContext
                val viewModel = second as ActionBinder
                val rootView = third as View
                val actions = fourth as List<*>
                // The clicked view, not rootView, is the one tracked and given focus. rootView and
                // the action list then go to the binder with the event name click.
                ViewExtensions.trackFocus(view, context.hostView().focusTracker())
                view.requestFocus()
                viewModel.handleActions(context, rootView, actions, "click")
            }
        }
    }
}
