/*
 * Handles one of the passcode screen's extra buttons, chosen by the index fixed at construction: 0
 * starts biometric authentication, 1 and 2 append a digit to the passcode input, and any other
 * index leaves for the start screen.
 */
package listeners

import android.content.Intent
import android.view.View
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity
import com.elnoto.minidiarynotes.settings.PasscodeActivity

class PasscodeActionListener(val index: Int,
                             val activity: PasscodeActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        when (index)
        {
            0 ->
            {
                // Fingerprint button
                activity.biometricPrompt.authenticate(activity.promptInfo)
            }
            1 ->
            {
                // 3 key
                activity.getPasswordInput().append("3")
            }
            2 ->
            {
                // 8 Key
                activity.getPasswordInput().append("8")
            }
            else ->
            {   // Back to the start screen
                // finishAffinity closes this screen and the activities below it that share its
                // affinity.
                activity.startActivity(Intent(activity, StartScreenActivity::class.java))
                activity.finishAffinity()
            }
        }
    }
}
