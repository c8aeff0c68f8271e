/*
 * Runs a four-digit passcode keypad that either creates a passcode or changes the stored one, kept
 * under "pass_shared" in the "pref" preferences. The digit buttons append to passtxt, and a
 * TextWatcher acts each time the text reaches four characters. After a short delay it clears the
 * field and advances the step counter initial. What each step means depends on whether a passcode
 * was stored when the screen opened: creating uses steps 0 (enter) and 1 (confirm), and changing
 * uses 0 (verify old), 1 (enter new) and 2 (confirm). A confirmed match commits the preference and
 * opens StartScreenActivity.
 */
package com.elnoto.minidiarynotes

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager

import com.google.firebase.analytics.FirebaseAnalytics

@Suppress("DEPRECATION", "PrivatePropertyName")
class SetPasscodeActivity(): AppCompatActivity() {
    lateinit var one : Button
    lateinit var two : Button
    lateinit var three : Button
    lateinit var four : Button
    lateinit var five : Button
    lateinit var six : Button
    lateinit var seven : Button
    lateinit var eight : Button
    lateinit var nine : Button
    lateinit var zero : Button
    lateinit var backs : ImageView
    lateinit var finger : ImageView
    lateinit var txt : TextView
    // Current step of the passcode entry flow
    var initial = 0
    /**
     * Holds the first entry of the new passcode until the confirming entry is compared with it.
     */
    var savedpass = ""
    lateinit var passtxt : EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)
        val theme = prefs.getInt("theme", R.style.DarkTheme)
        // Read once at creation. If the value is missing or empty the screen runs the create flow,
        // and any other value selects the change flow. Step 0 of the change flow compares the
        // typed digits with this value.
        val passShared = prefs.getString("pass_shared", "")
        // setTheme comes before setContentView so the inflated layout uses the stored theme, and
        // the same id drives the recolouring below.
        setTheme(theme)
        setContentView(R.layout.activity_set_passcode)

        txt = findViewById(R.id.txt)
        passtxt = findViewById(R.id.passtxt)

        one = findViewById(R.id.one)
        two = findViewById(R.id.two)
        three = findViewById(R.id.three)
        four = findViewById(R.id.four)
        five = findViewById(R.id.five)
        six = findViewById(R.id.six)
        seven = findViewById(R.id.seven)
        eight = findViewById(R.id.eight)
        nine = findViewById(R.id.nine)
        zero = findViewById(R.id.zero)
        backs = findViewById(R.id.backs)
        finger = findViewById(R.id.finger)
        // This is the default done icon; the white and yellow themes swap it, and the backspace
        // icon, for black versions.
        finger.setImageResource(R.drawable.ic_done_black_24dp)

        // Only the white theme restyles the ten digit buttons. The yellow theme changes just the
        // two icons, and any other theme keeps the layout's look.
        if(theme == R.style.WhiteTheme){
            one.setBackgroundResource(R.drawable.circle_timeline)
            one.setTextColor(Color.parseColor("#000000"))
            two.setBackgroundResource(R.drawable.circle_timeline)
            two.setTextColor(Color.parseColor("#000000"))
            three.setBackgroundResource(R.drawable.circle_timeline)
            three.setTextColor(Color.parseColor("#000000"))
            four.setBackgroundResource(R.drawable.circle_timeline)
            four.setTextColor(Color.parseColor("#000000"))
            five.setBackgroundResource(R.drawable.circle_timeline)
            five.setTextColor(Color.parseColor("#000000"))
            six.setBackgroundResource(R.drawable.circle_timeline)
            six.setTextColor(Color.parseColor("#000000"))
            seven.setBackgroundResource(R.drawable.circle_timeline)
            seven.setTextColor(Color.parseColor("#000000"))
            eight.setBackgroundResource(R.drawable.circle_timeline)
            eight.setTextColor(Color.parseColor("#000000"))
            nine.setBackgroundResource(R.drawable.circle_timeline)
            nine.setTextColor(Color.parseColor("#000000"))
            zero.setBackgroundResource(R.drawable.circle_timeline)
            zero.setTextColor(Color.parseColor("#000000"))
            backs.setImageResource(R.drawable.ic_baseline_backspace_black_24)
            finger.setImageResource(R.drawable.ic_done_black)
        }
        else if(theme == R.style.YellowTheme) {
            backs.setImageResource(R.drawable.ic_baseline_backspace_black_24)
            finger.setImageResource(R.drawable.ic_done_black)
        }

        if(passShared==""){
            txt.text = getString(R.string.set_passcode)
        }
        else{
            txt.text = getString(R.string.enter_old_passcode)
        }

        // Each digit button only appends to the field; all checking happens in the TextWatcher.
        one.setOnClickListener {
            passtxt.append("1")
        }
        two.setOnClickListener {
            passtxt.append("2")
        }
        three.setOnClickListener {
            passtxt.append("3")
        }
        four.setOnClickListener {
            passtxt.append("4")
        }
        five.setOnClickListener {
            passtxt.append("5")
        }
        six.setOnClickListener {
            passtxt.append("6")
        }
        seven.setOnClickListener {
            passtxt.append("7")
        }
        eight.setOnClickListener {
            passtxt.append("8")
        }
        nine.setOnClickListener {
            passtxt.append("9")
        }
        zero.setOnClickListener {
            passtxt.append("0")
        }

        // Removes the last digit if there is one, then places the cursor after the last character.
        backs.setOnClickListener {
            val passgo = passtxt.text.toString()
            if(passgo.isNotEmpty()){
                passtxt.setText(passgo.substring(0, passgo.length - 1))
            }
            passtxt.setSelection(passtxt.length())
        }

        // The done button never submits, because four digits are handled by the watcher on their
        // own. It only warns when fewer than four digits are present.
        finger.setOnClickListener{
            if(passtxt.text.toString().length < 4){
                Toast.makeText(this, getString(R.string.short_passcode), Toast.LENGTH_SHORT).show()
            }
        }

        passtxt.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {
                val typedpass = s.toString()
                // Acts only at exactly four characters. The delayed clear below calls this method
                // again with an empty string, which is ignored.
                if(typedpass.length == 4){
                    val handler = Handler(Looper.getMainLooper())
                    // typedpass is captured now, so the delayed step compares the four digits
                    // present when the fourth was typed. The 200 ms delay leaves them visible
                    // briefly before the field is cleared.
                    handler.postDelayed({
                        passtxt.setText("")
                        if(passShared==""){
                            // Create flow, step 0: typing 1234 stores savedpass=1234, moves to
                            // step 1 and asks for confirmation.
                            if(initial == 0){
                                initial = 1
                                txt.text = getString(R.string.confirm_passcode)
                                savedpass = typedpass
                            }
                            else{
                                // A mismatch such as 1234 then 1243 drops back to step 0, so both
                                // entries must be typed again.
                                if(savedpass == typedpass){
                                    Toast.makeText(this@SetPasscodeActivity, getString(R.string.passcode_created), Toast.LENGTH_SHORT).show()
                                    // Analytics errors are caught and ignored, so they cannot stop
                                    // the passcode from being saved.
                                    try{
                                        val bundle = Bundle()
                                        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "SetPasscode Activity")
                                        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SetPasscodeActivity")
                                        FirebaseAnalytics.getInstance(this@SetPasscodeActivity).logEvent("Set_Passcode", bundle)
                                    } catch (e : Exception){
                                    }
                                    val passwordsave: SharedPreferences.Editor = getSharedPreferences("pref",
                                        MODE_PRIVATE
                                    ).edit()
                                    passwordsave.putString("pass_shared", savedpass)
                                    // When strong biometrics cannot be used, "biometricstatus" is
                                    // stored as false along with the passcode; otherwise that flag
                                    // is left unchanged.
                                    if(BiometricManager.from(this@SetPasscodeActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) != BiometricManager.BIOMETRIC_SUCCESS) {
                                        passwordsave.putBoolean("biometricstatus", false)
                                    }
                                    // commit writes synchronously, so the passcode is stored
                                    // before StartScreenActivity starts and finishAffinity closes
                                    // this task's activities.
                                    passwordsave.commit()
                                    startActivity(Intent(this@SetPasscodeActivity, StartScreenActivity::class.java))
                                    finishAffinity()
                                }
                                else{
                                    Toast.makeText(this@SetPasscodeActivity, getString(R.string.passcodes_not_matching), Toast.LENGTH_SHORT).show()
                                    initial = 0
                                    txt.text = getString(R.string.set_passcode)
                                }
                            }
                        }
                        else{
                            // Change flow, step 0: the old passcode must match before the flow
                            // moves on. A wrong entry shows a toast and stays at step 0.
                            if(initial == 0){
                                if(passShared == typedpass){
                                    initial = 1
                                    txt.text = getString(R.string.set_passcode)
                                }
                                else{
                                    Toast.makeText(this@SetPasscodeActivity, getString(R.string.incorrect_passcode), Toast.LENGTH_SHORT).show()
                                }
                            }
                            else if(initial == 1){
                                initial = 2
                                savedpass = typedpass
                                txt.text = getString(R.string.confirm_passcode)
                            }
                            else{
                                // Step 2: a match overwrites "pass_shared" without logging
                                // analytics or touching "biometricstatus". A mismatch returns to
                                // step 1, so the old passcode need not be entered again.
                                if(savedpass == typedpass){
                                    Toast.makeText(this@SetPasscodeActivity, getString(R.string.passcode_changed), Toast.LENGTH_SHORT).show()
                                    val passwordsave: SharedPreferences.Editor = getSharedPreferences("pref",
                                        MODE_PRIVATE
                                    ).edit()
                                    passwordsave.putString("pass_shared", savedpass)
                                    passwordsave.commit()
                                    startActivity(Intent(this@SetPasscodeActivity, StartScreenActivity::class.java))
                                    finishAffinity()
                                }
                                else{
                                    Toast.makeText(this@SetPasscodeActivity, getString(R.string.passcodes_not_matching), Toast.LENGTH_SHORT).show()
                                    initial = 1
                                    txt.text = getString(R.string.set_passcode)
                                }
                            }
                        }
                    }, 200)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onDestroy() {
        initial = 0
        savedpass = ""
        super.onDestroy()
    }
}
