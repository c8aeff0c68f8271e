package app.account.callbacks

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseUser
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

/**
 * Builds an email credential from the user's address and the entered
 * password and hands the result of the user call to [AccountFragment].
 */
class ReauthClickListener(
    private val user: FirebaseUser,
    private val emailInput: EditText,
    private val onLoginSuccess: AccountFragment,
    private val dialog: String,
    private val it: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // user.email must be non-null or !! throws NullPointerException. The password is read on
        // click, and the task goes to onEmailSignUpVerified whatever its outcome.
        val emailAuthCredential = EmailAuthProvider.getCredential(user.email!!, emailInput.text.toString())
        user.reauthenticate(emailAuthCredential).addOnCompleteListener { task ->
            AccountFragment.onEmailSignUpVerified(onLoginSuccess, dialog, it, task)
        }
    }
}
