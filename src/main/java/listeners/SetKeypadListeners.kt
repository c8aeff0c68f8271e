package listeners

import com.elnoto.minidiarynotes.settings.SetPasscodeActivity

/** Keys of the set-passcode keypad: index 0 appends "1", 1 appends "4", any other "9". */
class SetKeypadOneListener(activity: SetPasscodeActivity, index: Int) : DigitKeyListener(activity.passcodeInput, index, "149")

/** index 0 appends "2", any other "7". */
class SetKeypadTwoListener(activity: SetPasscodeActivity, index: Int) : DigitKeyListener(activity.passcodeInput, index, "27")

/** index 0 appends "3", any other "8". */
class SetKeypadThreeListener(activity: SetPasscodeActivity, index: Int) : DigitKeyListener(activity.passcodeInput, index, "38")

/** index 1 appends "6"; index 0 is the fingerprint (done) button. */
class SetKeypadSixListener(activity: SetPasscodeActivity, index: Int) : SixOrDoneKeyListener(activity.passcodeInput, index)
