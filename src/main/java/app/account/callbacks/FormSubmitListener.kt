/*
 * Passes the form's four field views, the activity and the dialog straight on to
 * IntroSigninActivity.registerWithEmail when the submit button is clicked.
 */
package app.account.callbacks

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity

/** Submit button of the sign-up form: name, email, password and the password again. */
class FormSubmitListener(
    private val name: EditText,
    private val email: EditText,
    private val password: EditText,
    private val passwordAgain: EditText,
    private val activity: IntroSigninActivity,
    private val dialog: AlertDialog,
    private val kind: Int
) : View.OnClickListener {
    /**
     * The views themselves are passed, not their text, so the values are whatever is typed at the
     * moment of the click.
     */
    override fun onClick(v: View) =
        IntroSigninActivity.registerWithEmail(name, email, password, passwordAgain, activity, dialog)
}
