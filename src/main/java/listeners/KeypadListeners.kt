package listeners

import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.settings.RemovePasscodeActivity

/** A key of the passcode keypads: appends digits[index], the last digit for any higher index. */
open class DigitKeyListener(private val input: EditText, private val index: Int, private val digits: String) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        input.append(digits[minOf(index, digits.length - 1)].toString())
    }
}

/**
 * index 1 appends "6"; index 0 is the fingerprint (done) button, which only warns about a short
 * entry, since a complete 4-digit entry is checked by the text watcher.
 */
open class SixOrDoneKeyListener(private val input: EditText, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (index == 1) {
            input.append("6")
        } else if (input.length() < 4) {
            Toast.makeText(input.context, input.context.getString(R.string.short_passcode), Toast.LENGTH_SHORT).show()
        }
    }
}

/** Keys of the remove-passcode keypad: index 0 appends "1", 1 appends "4", any other "9". */
class KeypadOneListener(activity: RemovePasscodeActivity, index: Int) : DigitKeyListener(activity.passcodeInput, index, "149")

/** index 0 appends "2", any other "7". */
class KeypadTwoListener(activity: RemovePasscodeActivity, index: Int) : DigitKeyListener(activity.passcodeInput, index, "27")

/** index 0 appends "3", any other "8". */
class KeypadThreeListener(activity: RemovePasscodeActivity, index: Int) : DigitKeyListener(activity.passcodeInput, index, "38")

class KeypadSixListener(activity: RemovePasscodeActivity, index: Int) : SixOrDoneKeyListener(activity.passcodeInput, index)
