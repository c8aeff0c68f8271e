/*
 * Handles a keypad button on the remove-passcode screen, picked by the index given at
 * construction: 0 deletes the last character of passcodeInput, 1 appends "5", and any other index
 * appends "0".
 */
package listeners

import android.view.View
import com.elnoto.minidiarynotes.settings.RemovePasscodeActivity

class RemovePasscodeKeypadListener(val activity: RemovePasscodeActivity, val index: Int): View.OnClickListener
{
    override fun onClick(v: View?) {
        when (index)
        {
            0 ->
            {
                // Delete
                val code = activity.passcodeInput.text.toString()
                // Deleting from empty input changes nothing; "905" becomes "90". The cursor is
                // then moved to the end.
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
