/*
 * On click, runs IntroSigninActivity.signInWithEmail with the dialog's email and password fields,
 * passing the activity and the dialog along with them.
 */
package login

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity

/** Sign-in button of the email sign-in dialog. */
class LoginClickListener(
    private val email: EditText,
    private val password: EditText,
    private val activity: IntroSigninActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) = IntroSigninActivity.signInWithEmail(email, password, activity, dialog)
}
