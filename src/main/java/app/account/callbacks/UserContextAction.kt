/*
 * Runs one of two actions on firebaseUser once AccountFragment supplies a context. Kind 0 passes
 * the user and that context to onEmailChanged, and any other kind shows a toast.
 */
package app.account.callbacks

import android.content.Context
import android.widget.Toast
import com.google.firebase.auth.FirebaseUser
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

/**
 * Action on [firebaseUser] run by [AccountFragment] once a context is
 * available; [kind] selects the action.
 */
class UserContextAction(
    private val fragment: AccountFragment,
    private val firebaseUser: FirebaseUser,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The toast branch uses requireContext() rather than p1, so it needs the fragment
            // attached. It appends the user's display name after a space.
            0 -> AccountFragment.onEmailChanged(fragment, firebaseUser, p1 as Context)

            else -> Toast.makeText(
                fragment.requireContext(),
                fragment.requireContext().getString(R.string.email_not_registered_msg) + " " + firebaseUser.displayName,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
