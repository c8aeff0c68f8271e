package listeners

import android.view.View
import android.widget.Toast
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.settings.SetPasscodeActivity

/**
 * Keys of the set-passcode keypad: index 0 appends "1", 1 appends "4", any other "9".
 */
class SetKeypadOneListener(val activity: SetPasscodeActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> activity.passcodeInput.append("1")
            1 -> activity.passcodeInput.append("4")
            else -> activity.passcodeInput.append("9")
        }
    }
}

/** index 0 appends "2", any other "7". */
class SetKeypadTwoListener(val activity: SetPasscodeActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.passcodeInput.append(if (index == 0) "2" else "7")
    }
}

/** index 0 appends "3", any other "8". */
class SetKeypadThreeListener(val activity: SetPasscodeActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.passcodeInput.append(if (index == 0) "3" else "8")
    }
}

/**
 * index 1 appends "6"; index 0 is the fingerprint (done) button, which only warns about a short
 * entry, since a complete 4-digit entry is checked by the text watcher.
 */
class SetKeypadSixListener(val activity: SetPasscodeActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (index == 1) {
            activity.passcodeInput.append("6")
        } else if (activity.passcodeInput.length() < 4) {
            Toast.makeText(activity, activity.getString(R.string.short_passcode), Toast.LENGTH_SHORT).show()
        }
    }
}
