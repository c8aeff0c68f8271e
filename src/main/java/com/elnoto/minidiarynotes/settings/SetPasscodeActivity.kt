/*
 * Runs a two-step passcode entry on a numeric keypad. The first four characters typed are held,
 * the screen asks for them again, and only a matching second entry is saved under "pass_shared" in
 * the "pref" preferences before the screen closes. The state between the two steps lives in
 * confirmStep and firstPasscode, which the delayed check in the text watcher reads and updates. A
 * mismatch resets both and restarts at the first step. The stored passcode, read once in onCreate,
 * picks the opening title and which of two identical branches the check takes.
 */
package com.elnoto.minidiarynotes.settings

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.snackbar.Snackbar
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.themes.AppTheme

import listeners.SetKeypadOneListener
import listeners.SetKeypadSixListener
import listeners.SetKeypadThreeListener
import listeners.SetKeypadTwoListener
import listeners.SetPasscodeKeypadListener

class SetPasscodeActivity : AppCompatActivity() {

    lateinit var messageView: TextView
    lateinit var passcodeInput: EditText
    /**
     * 0 while waiting for the first entry, 1 while waiting for the confirmation. The check below
     * raises it to 1 after a first entry and sets it back to 0 on a mismatch.
     */
    var confirmStep: Int =0
    lateinit var buttonOne: Button
    lateinit var buttonTwo: Button
    lateinit var buttonThree: Button
    lateinit var buttonFour: Button
    lateinit var buttonFive: Button
    lateinit var buttonSix: Button
    lateinit var buttonSeven: Button
    lateinit var buttonEight: Button
    lateinit var buttonNine: Button
    lateinit var buttonZero: Button
    lateinit var backspaceButton: ImageView
    lateinit var fingerprintButton: ImageView
    /**
     * Holds the first entry until the confirmation arrives, and is reset to empty along with
     * confirmStep.
     */
    var firstPasscode = ""


    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here. The stored passcode is captured by the watcher and only selects the
        // title and the branch taken in the check.
        val prefs = getSharedPreferences("pref", MODE_PRIVATE)
        val mAppTheme = prefs.getString("app_theme", "WHITE")
        val passcodeShared = prefs.getString("pass_shared", "")


        // A null theme string falls back to WHITE before any lookup by name.
        val appTheme = mAppTheme?.let { AppTheme.fromName(it) } ?: AppTheme.WHITE
        // setTheme has to run before setContentView so the inflated views pick up the theme.
        setTheme(appTheme.resId)

        setContentView(R.layout.square_grid_keypad)

        messageView = findViewById(R.id.PasscodeMessage)
        passcodeInput = findViewById(R.id.passcode_input)
        buttonOne = findViewById(R.id.keypadOne)
        buttonTwo = findViewById(R.id.keypadTwo)
        buttonThree = findViewById(R.id.keypadThree)
        buttonFour = findViewById(R.id.keypadFour)
        buttonFive = findViewById(R.id.keypadFive)
        buttonSix = findViewById(R.id.keypadSix)
        buttonSeven = findViewById(R.id.keypadSeven)
        buttonEight = findViewById(R.id.keypadEight)
        buttonNine = findViewById(R.id.keypadNine)
        buttonZero = findViewById(R.id.keypadZero)
        backspaceButton = findViewById(R.id.backspace)
        fingerprintButton = findViewById(R.id.fingerprint_unlock)

        // This screen shows the lock icon, where the remove screen shows the unlock icon.
        fingerprintButton.setImageResource(R.drawable.lock_selector)

        // An empty stored passcode means none is set, so the setup title is shown. Otherwise the
        // remove-PIN title string is used.
        if (passcodeShared == "") {
            messageView.text = getString(R.string.setup_pin_screen_title)
        } else {

            messageView.text = getString(R.string.remove_pin_screen_title)
        }

        // Each Set* listener class serves several buttons with different index arguments. For
        // example, SetKeypadOneListener is used on buttons one, four and nine with 0, 1 and 2.
        buttonOne.setOnClickListener(SetKeypadOneListener(this, 0))
        buttonTwo.setOnClickListener(SetKeypadTwoListener(this, 0))
        buttonThree.setOnClickListener(SetKeypadThreeListener(this, 0))
        buttonFour.setOnClickListener(SetKeypadOneListener(this, 1))
        buttonFive.setOnClickListener(SetPasscodeKeypadListener(this, 1))
        buttonSix.setOnClickListener(SetKeypadSixListener(this, 1))
        buttonSeven.setOnClickListener(SetKeypadTwoListener(this, 1))
        buttonEight.setOnClickListener(SetKeypadThreeListener(this, 1))
        buttonNine.setOnClickListener(SetKeypadOneListener(this, 2))
        buttonZero.setOnClickListener(SetPasscodeKeypadListener(this, 2))
        backspaceButton.setOnClickListener(SetPasscodeKeypadListener(this, 0))
        fingerprintButton.setOnClickListener(SetKeypadSixListener(this, 0))

        passcodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                val inputPasscode = editable.toString()
                // Exactly four characters starts a check. Any other length, including 0 after a
                // clear, does nothing.
                if (inputPasscode.length == 4) {
                    // Add a delay before checking the passcode
                    val delayMillis: Long = 200
                    // The check runs 200 ms later on the main thread and works on the
                    // inputPasscode captured now, so later edits to the field don't change what is
                    // compared.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // Both branches below perform the same steps, so a change to one must be
                        // mirrored in the other.
                        if (passcodeShared != "") {
                            // Passcode is being changed
                            if (confirmStep == 0) {
                                // Save the first passcode and proceed to confirm step
                                firstPasscode = inputPasscode

                                // Worked example: typing 1234 sets firstPasscode to "1234" and
                                // confirmStep to 1. Typing 1234 again saves it and closes, while
                                // typing 5678 resets to step 0.
                                confirmStep++
                                messageView.text = getString(R.string.confirm_pin_screen_title)

                                // Clearing fires the watcher with length 0, which posts nothing,
                                // so the next four digits count as the confirmation.
                                passcodeInput.setText("") // Clear input field for confirmation
                            } else {
                                // Confirm step
                                if (inputPasscode == firstPasscode) {
                                    // Passcode confirmed, save and finish
                                    val sharedPreferences =
                                        getSharedPreferences("pref", Context.MODE_PRIVATE)
                                    val editor = sharedPreferences.edit()
                                    // Saved under the same key that the remove screen compares
                                    // against and blanks.
                                    editor.putString("pass_shared", firstPasscode)
                                    editor.apply()
                                    // apply() queues an asynchronous write and commit() then
                                    // writes the same edits synchronously.
                                    editor.commit()

                                    finish()
                                } else {
                                    // Passcode does not match, display error message and reset state
                                    passcodeInput.setError(getString(R.string.error_incorrect_pin))
                                    Snackbar.make(
                                        passcodeInput,
                                        R.string.snackbar_incorrect_pin,
                                        Snackbar.LENGTH_SHORT
                                    ).show()
                                    // Resetting the step, the held entry and the title sends the
                                    // user back to the first entry, not just to a retry of the
                                    // confirmation.
                                    confirmStep = 0
                                    firstPasscode = ""
                                    messageView.text = getString(R.string.setup_pin_screen_title)
                                    passcodeInput.setText("")
                                }
                            }
                        } else {
                            // First-time setup or no existing passcode
                            if (confirmStep == 0) {
                                // Save the first passcode and proceed to confirm step
                                firstPasscode = inputPasscode
                                // Same as the other branch: move to the confirmation step and
                                // change the title.
                                confirmStep++
                                messageView.text = getString(R.string.confirm_pin_screen_title)

                                passcodeInput.setText("") // Clear input field for confirmation
                            } else {
                                // Confirm step
                                if (inputPasscode == firstPasscode) {
                                    // Passcode confirmed, save and finish
                                    val sharedPreferences =
                                        getSharedPreferences("pref", Context.MODE_PRIVATE)
                                    val editor = sharedPreferences.edit()
                                    editor.putString("pass_shared", firstPasscode)
                                    editor.apply()
                                    // apply() queues an asynchronous write and commit() then
                                    // writes synchronously.
                                    editor.commit()

                                    finish()
                                } else {
                                    // Passcode does not match, display error message and reset state
                                    passcodeInput.setError(getString(R.string.error_incorrect_pin))
                                    Snackbar.make(
                                        passcodeInput,
                                        R.string.snackbar_incorrect_pin,
                                        Snackbar.LENGTH_SHORT
                                    ).show()
                                    // A mismatch restarts the whole two-step entry.
                                    confirmStep = 0
                                    firstPasscode = ""
                                    messageView.text = getString(R.string.setup_pin_screen_title)
                                    passcodeInput.setText("")
                                }
                            }
                        }
                    }, delayMillis)
                }
            }
        })
        // Setting the toolbar as the action bar is what makes the up arrow appear and arrive in
        // onOptionsItemSelected as android.R.id.home.
        val myAppbar: com.google.android.material.appbar.MaterialToolbar =
            findViewById(R.id.topAppBar)
        setSupportActionBar(myAppbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(
            true
        ) // show back button

    }

    /**
     * Clears the two-step entry state before the activity is torn down.
     */
    override fun onDestroy() {
        confirmStep = 0
        firstPasscode = ""
        super.onDestroy()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is handled as a back press, and the call still falls through to the
        // superclass afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item)
    }




}
