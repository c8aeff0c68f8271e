/*
 * Handles a passcode keypad button picked by a constructor index: 0 deletes the last character, 1
 * and 2 append a digit, and any other index resets the account through PasscodeActivity.
 */
package listeners

import android.view.View
import com.elnoto.minidiarynotes.settings.PasscodeActivity

class PasscodeKeypadListener(val index : Int,
    val activity: PasscodeActivity) : View.OnClickListener {



    override fun onClick(v: View?) {
        when (index)
        {
            0 ->
            {
                // Delete
                val code = activity.getPasswordInput().text.toString()
                // Empty input is left as is; "1234" becomes "123".
                if (code.length > 0) {
                    val allbutLastChar = code.substring(0, code.length - 1)
                    activity.getPasswordInput().setText(allbutLastChar)
                }
                // Puts the cursor after the last character, also when nothing was deleted.
                activity.getPasswordInput().setSelection(activity.getPasswordInput().length())
            }
            1 ->
            {
                // 2 key
                activity.getPasswordInput().append("2")
            }
            2 ->
            {
                // 7 key
                activity.getPasswordInput().append("7")
            }
            else ->
            {
                // Reset
               PasscodeActivity.resetAccount(activity)
            }
        }
    }
}
