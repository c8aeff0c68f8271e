/*
 * Asks the user to re-enter the stored PIN and, on a match, removes it. The theme and the PIN are
 * read from the "pref" preferences before the layout is set, and the PIN pad's key and indicator
 * colours are resolved from the applied theme. A correct entry blanks "pass_shared", opens the
 * splash screen and finishes the task's activities. Digits typed so far are carried across
 * configuration changes through the saved instance state.
 */
package com.elnoto.minidiarynotes;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kevalpatel.passcodeview.PinView;
import com.kevalpatel.passcodeview.authenticator.PasscodeViewPinAuthenticator;
import com.kevalpatel.passcodeview.indicators.CircleIndicator;
import com.kevalpatel.passcodeview.interfaces.AuthenticationListener;
import com.kevalpatel.passcodeview.keys.KeyNamesBuilder;
import com.kevalpatel.passcodeview.keys.RoundKey;

public class RemovePasscode extends AppCompatActivity {
    private static final String ARG_CURRENT_PIN = "current_pin";
    private PinView mPinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref =getSharedPreferences("pref", 0); // 0 - for private mode
        int theme=pref.getInt("theme",R.style.DarkTheme);
        // The theme must be set before setContentView so that the inflated views and the
        // attributes resolved below use it.
        setTheme(theme);//apply the theme selected in settings
        //theme is int reference of theme
        setContentView(R.layout.activity_remove_passcode);
        mPinView = (PinView) findViewById(R.id.pattern_view);

        String pass = pref.getString("pass_shared", "");
        int[] wordArray;
        String myString = pass;
        wordArray = new int[]{0,0,0,0};
        // The stored PIN is comma-separated digits, for example "1, 2, 3, 4", which trim and
        // parseInt turn into {1,2,3,4}. The value must hold at least four parts, and only the
        // first four are used.
        String[] spl2 = myString.split(",");
        wordArray[0] = Integer.parseInt(spl2[0].trim());
        wordArray[1] = Integer.parseInt(spl2[1].trim());
        wordArray[2] = Integer.parseInt(spl2[2].trim());
        wordArray[3] = Integer.parseInt(spl2[3].trim());
        mPinView.setPinAuthenticator(new PasscodeViewPinAuthenticator(wordArray));

        // One TypedValue is reused, so each colour is copied out right after its resolveAttribute
        // call, before the next call overwrites it.
        TypedValue typedValue = new TypedValue();
        Resources.Theme currenttheme = getTheme();
        currenttheme.resolveAttribute(R.attr.homebackground, typedValue, true);
        int bgcolor = typedValue.data;
        currenttheme.resolveAttribute(R.attr.passcodetext, typedValue, true);
        int colorprimary = typedValue.data;
        mPinView.setKey(new RoundKey.Builder(mPinView).setKeyPadding(R.dimen.key_padding)
                .setKeyStrokeColor(bgcolor)
                .setKeyStrokeWidth(R.dimen.key_stroke_width)
                .setKeyTextColor(colorprimary)
                .setKeyTextSize(R.dimen.key_text_size));
        mPinView.setIndicator(new CircleIndicator.Builder(mPinView).setIndicatorRadius(R.dimen.indicator_radius)
                .setIndicatorFilledColor(colorprimary)
                .setIndicatorStrokeColor(colorprimary)
                .setIndicatorStrokeWidth(R.dimen.indicator_stroke_width));
        mPinView.setPinLength(0);
        mPinView.setKeyNames(new KeyNamesBuilder().setKeyOne(this, R.string.key_1)
                .setKeyTwo(this, R.string.key_2)
                .setKeyThree(this, R.string.key_3)
                .setKeyFour(this, R.string.key_4)
                .setKeyFive(this, R.string.key_5)
                .setKeySix(this, R.string.key_6)
                .setKeySeven(this, R.string.key_7)
                .setKeyEight(this, R.string.key_8)
                .setKeyNine(this, R.string.key_9)
                .setKeyZero(this, R.string.key_0));
        mPinView.setTitle(getString(R.string.enter_pin));
        mPinView.setAuthenticationListener(new AuthenticationListener() {
            @Override
            public void onAuthenticationSuccessful() {
                Toast.makeText(RemovePasscode.this, getString(R.string.passcode_removed),Toast.LENGTH_SHORT).show();
                SharedPreferences pref =getSharedPreferences("pref", 0); // 0 - for private mode
                SharedPreferences.Editor edit = pref.edit();
                // Writes the same empty string used as the default when reading the PIN above;
                // commit writes synchronously, so the value is already cleared when the splash
                // screen starts.
                edit.putString("pass_shared","");
                edit.commit();
                Intent intent=new Intent(RemovePasscode.this,SplashActivity.class);
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task, so Back
                // cannot return to the PIN screen or the screens before it.
                finishAffinity();

            }

            @Override
            public void onAuthenticationFailed() {
                // The incorrect-passcode message appears only once four or more digits have been
                // typed.
                if (mPinView.getCurrentTypedPin().length >= 4){

                    Toast.makeText(RemovePasscode.this, getString(R.string.incorrect_passcode),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Save typed pin if configuration changes.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putIntArray(ARG_CURRENT_PIN, mPinView.getCurrentTypedPin());
        super.onSaveInstanceState(outState);
    }

    /**
     * Restore pin if activity get destroyed.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so mPinView already exists when the saved digits are put back.
        super.onRestoreInstanceState(savedInstanceState);
        //Restore pin
        mPinView.setCurrentTypedPin(savedInstanceState.getIntArray(ARG_CURRENT_PIN));
    }
}
