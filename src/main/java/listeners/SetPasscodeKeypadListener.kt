/*
 * Does the same keypad work on the set-passcode screen, using the index fixed when built: 0
 * removes the last character of passcodeInput, 1 appends "5", and every other index appends "0".
 */
package listeners

import android.view.View
import com.elnoto.minidiarynotes.settings.SetPasscodeActivity

class SetPasscodeKeypadListener(val activity: SetPasscodeActivity,
                                val index: Int) : View.OnClickListener
{
    override fun onClick(v: View?) {
        when (index)
        {
            0 ->
            {
                // Delete
                val code = activity.passcodeInput.text.toString()
                // An empty code is left unchanged; "50" becomes "5". The cursor is then placed
                // after the last character either way.
                if (code.length != 0) {
                    val allbutLastChar = code.substring(0, code.length - 1)
                    activity.passcodeInput.setText(allbutLastChar)
                }
                activity.passcodeInput.setSelection(activity.passcodeInput.length())
            }
            1 ->
            {
                // 5 key
                activity.passcodeInput.append("5")
            }
            else ->
            {   // 0 key
                activity.passcodeInput.append("0")
            }
        }
    }
}
