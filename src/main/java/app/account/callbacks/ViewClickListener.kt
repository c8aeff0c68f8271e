package app.account.callbacks

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity

/** "Forgot password" of the sign-in dialog: sends the reset mail to the typed email. */
class ViewClickListener(
    private val email: EditText,
    private val activity: IntroSigninActivity,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) = IntroSigninActivity.sendPasswordReset(email, activity, dialog)
}
