/*
 * Shows a numeric keypad screen where the user clears the stored four-digit passcode by typing it
 * once. Each keypad button, backspace and the fingerprint icon is given a listener from the
 * listeners package, built with this activity and a small index. A text watcher on the input waits
 * until exactly four characters are present. Then, after a short delay on the main thread, it
 * compares them with the passcode read from the "pref" preferences at creation. A match blanks the
 * stored passcode and closes the screen. A mismatch shows an error and empties the field.
 */
package com.elnoto.minidiarynotes.settings

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.material.snackbar.Snackbar
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.themes.AppTheme

import listeners.KeypadOneListener
import listeners.KeypadSixListener
import listeners.KeypadThreeListener
import listeners.KeypadTwoListener
import listeners.RemovePasscodeKeypadListener

/**
 * The view fields are public lateinit and are only assigned in onCreate, so reading them before
 * the findViewById calls below throws.
 */
class RemovePasscodeActivity : AppCompatActivity() {

    lateinit var messageView: TextView
    lateinit var passcodeInput: EditText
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


    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are read once here. The passcode is captured by the text watcher, so a
        // change written while this screen is open is not seen.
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

        // This screen uses the unlock icon, where the set-passcode screen uses the lock icon.
        fingerprintButton.setImageResource(R.drawable.unlock_selecter)

        messageView.text = getString(R.string.remove_pin_screen_title)
        // The same listener classes serve several buttons with different index arguments. For
        // example, KeypadOneListener is used on buttons one, four and nine with 0, 1 and 2.
        buttonOne.setOnClickListener(KeypadOneListener(this, 0))
        buttonTwo.setOnClickListener(KeypadTwoListener(this, 0))
        buttonThree.setOnClickListener(KeypadThreeListener(this, 0))
        buttonFour.setOnClickListener(KeypadOneListener(this, 1))
        buttonFive.setOnClickListener(RemovePasscodeKeypadListener(this, 1))
        buttonSix.setOnClickListener(KeypadSixListener(this, 1))
        buttonSeven.setOnClickListener(KeypadTwoListener(this, 1))
        buttonEight.setOnClickListener(KeypadThreeListener(this, 1))
        buttonNine.setOnClickListener(KeypadOneListener(this, 2))
        buttonZero.setOnClickListener(RemovePasscodeKeypadListener(this, 2))
        // Backspace goes through RemovePasscodeKeypadListener with index 0, and the fingerprint
        // icon through KeypadSixListener with index 0.
        backspaceButton.setOnClickListener(RemovePasscodeKeypadListener(this, 0))
        fingerprintButton.setOnClickListener(KeypadSixListener(this, 0))

        passcodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(editable: Editable) {
                val inputPasscode = editable.toString()
                // Only an exact length of four triggers a check. Shorter input waits for more
                // digits.
                if (inputPasscode.length == 4) {
                    // Add a delay before checking the passcode
                    val delayMillis: Long = 200
                    // The check runs 200 ms later on the main thread and uses the inputPasscode
                    // captured now, not whatever the field holds when it runs.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // This is plain string equality against the value read in onCreate.
                        if (inputPasscode == passcodeShared) {
                            // Passcode matches, remove it
                            passcodeInput.setText("")
                            val sharedPreferences =
                                getSharedPreferences("pref", Context.MODE_PRIVATE)
                            val editor = sharedPreferences.edit()
                            // An empty string marks "no passcode", matching the empty default used
                            // when the key is read.
                            editor.putString("pass_shared", "")
                            editor.apply()
                            // apply() queues an asynchronous write and commit() then writes the
                            // same edits synchronously.
                            editor.commit()
                            // Finish the activity
                            finish()
                        } else {
                            // Passcode does not match, display error message
                            passcodeInput.setError(getString(R.string.error_incorrect_pin))
                            Snackbar.make(
                                passcodeInput,
                                R.string.snackbar_incorrect_pin,
                                Snackbar.LENGTH_SHORT
                            ).show()

                            // Setting empty text fires the watcher with length 0, so no second
                            // check is posted and the user can type four new digits.
                            passcodeInput.setText("") // Clear input field for re-entry
                        }
                    }, delayMillis)
                }
            }
        })
    }



}
