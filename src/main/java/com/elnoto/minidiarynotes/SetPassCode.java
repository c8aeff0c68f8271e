/*
 * Runs a PIN-entry screen that either creates a passcode or replaces an existing one, keeping it
 * as a comma-joined string under "pass_shared" in the "pref" preferences. onCreate styles the
 * PinView from theme attributes and installs a listener whose failure callback receives each
 * finished entry. The field initial counts the steps of the current flow, and savedpass holds the
 * first copy of a new passcode until it is confirmed. A confirmed match commits the string, then
 * starts SplashActivity and closes the task, so the app restarts under the new passcode.
 */
package com.elnoto.minidiarynotes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import com.kevalpatel.passcodeview.PinView;
import com.kevalpatel.passcodeview.authenticator.PasscodeViewPinAuthenticator;
import com.kevalpatel.passcodeview.indicators.CircleIndicator;
import com.kevalpatel.passcodeview.interfaces.AuthenticationListener;
import com.kevalpatel.passcodeview.keys.KeyNamesBuilder;
import com.kevalpatel.passcodeview.keys.RoundKey;

public class SetPassCode extends AppCompatActivity {
    /**
     * Bundle key under which the digits typed so far survive activity recreation.
     */
    private static final String ARG_CURRENT_PIN = "current_pin";

    private PinView mPinView;
    TextView txt;
    /**
     * In the create flow initial is 0 for the first entry and 1 for the confirmation; in the
     * change flow it is 0 to verify the old passcode, 1 for the new one and 2 to confirm it.
     * savedpass holds the first entry of the new passcode between those steps.
     */
    int initial=0; String savedpass="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //-----------------Set theme-------------------------------
        SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The stored style is applied before setContentView so the layout and the theme attributes
        // resolved below use it; DarkTheme is the fallback when nothing is stored.
        int theme=sp.getInt("theme",R.style.DarkTheme);
        setTheme(theme);
        setContentView(R.layout.activity_set_pass_code);
        mPinView = findViewById(R.id.pattern_view);
        txt=findViewById(R.id.txt);
        // Read once and captured as final, so the mode chosen here (create when empty, change
        // otherwise) holds for the whole life of this activity.
        final String pass_shared=sp.getString("pass_shared","");
        if(pass_shared.equals("")) txt.setText(getString(R.string.set_passcode));
        else txt.setText(getString(R.string.enter_old_passcode));
        //an authenticator that never matches, so every entry is handled in onAuthenticationFailed
        mPinView.setPinAuthenticator(new PasscodeViewPinAuthenticator(new int[]{-1, -2, -3, -4}));

        TypedValue typedValue = new TypedValue();

        Resources.Theme theme2 = getTheme();
        // The same TypedValue is reused for both lookups, so each colour is copied into a local
        // before the next resolveAttribute overwrites data.
        theme2.resolveAttribute(R.attr.homebackground, typedValue, true);
        @ColorInt int homebackgroundcolor = typedValue.data;
        theme2.resolveAttribute(R.attr.passcodetext,typedValue,true);
        @ColorInt int passcodetextcolor=typedValue.data;

        RoundKey.Builder key = new RoundKey.Builder(mPinView)
                .setKeyPadding(R.dimen.key_padding)
                .setKeyStrokeColor(homebackgroundcolor)
                .setKeyStrokeWidth(R.dimen.key_stroke_width)
                .setKeyTextColor(passcodetextcolor)
                .setKeyTextSize(R.dimen.key_text_size);

        mPinView.setKey(key);

        CircleIndicator.Builder indicator = new CircleIndicator.Builder(mPinView)
                .setIndicatorRadius(R.dimen.indicator_radius)
                .setIndicatorFilledColor(passcodetextcolor)
                .setIndicatorStrokeColor(passcodetextcolor)
                .setIndicatorStrokeWidth(R.dimen.indicator_stroke_width);

        mPinView.setIndicator(indicator);
        mPinView.setPinLength(0);
        KeyNamesBuilder keyNamesBuilder = new KeyNamesBuilder()
                .setKeyOne(this, R.string.key_1)
                .setKeyTwo(this, R.string.key_2)
                .setKeyThree(this, R.string.key_3)
                .setKeyFour(this, R.string.key_4)
                .setKeyFive(this, R.string.key_5)
                .setKeySix(this, R.string.key_6)
                .setKeySeven(this, R.string.key_7)
                .setKeyEight(this, R.string.key_8)
                .setKeyNine(this, R.string.key_9)
                .setKeyZero(this, R.string.key_0);

        mPinView.setKeyNames(keyNamesBuilder);

        mPinView.setTitle(getString(R.string.enter_pin));


        mPinView.setAuthenticationListener(new AuthenticationListener() {
            @Override
            public void onAuthenticationSuccessful() {
                mPinView.getCurrentTypedPin();
            }

            @Override
            public void onAuthenticationFailed() {
                // Only the first four digits are used. An entry shorter than four does nothing in
                // either mode, so the user stays on the same step.
                int[] retrievedpin=mPinView.getCurrentTypedPin();

                if(pass_shared.equals("")){ //if passcode is not set already

                    if(retrievedpin.length>=4){
                        if(initial==0)
                        {
                            initial=1;
                            txt.setText(getString(R.string.confirm_passcode));
                            // Digits 1, 2, 3, 4 become "1,2,3,4"; this same format is compared and
                            // stored in both flows and matched against pass_shared.
                            savedpass= retrievedpin[0] +","+retrievedpin[1]+","+retrievedpin[2]+","+retrievedpin[3];
                        }
                        else {
                            String newpass= retrievedpin[0] +","+retrievedpin[1]+","+retrievedpin[2]+","+retrievedpin[3];
                            if(savedpass.equals(newpass)){
                                //new passcode saved
                                Toast.makeText(SetPassCode.this, getString(R.string.passcode_created), Toast.LENGTH_SHORT).show();

                                SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
                                SharedPreferences.Editor mEditor = sp.edit();
                                mEditor.putString("pass_shared", savedpass);
                                // commit writes to storage before returning, so the SplashActivity
                                // started next reads the new passcode.
                                mEditor.commit();
                                //unlock the app
                                Intent mainIntent = new Intent(SetPassCode.this,SplashActivity.class);
                                startActivity(mainIntent);
                                // finishAffinity closes this activity and those below it in the
                                // task, so Back cannot return to the screens behind the passcode.
                                finishAffinity();
                            }
                            else {
                                Toast.makeText(SetPassCode.this, getString(R.string.passcodes_not_matching), Toast.LENGTH_SHORT).show();
                                // A mismatch restarts creation from the first entry; savedpass is
                                // overwritten on the next full entry.
                                initial=0;
                                txt.setText(getString(R.string.set_passcode));
                            }
                        }

                    }

                }
                else { //if passcode is already set

                    if(retrievedpin.length>=4) {
                        // Despite its name this holds whichever entry the current step needs: the
                        // old passcode, the new one or its confirmation.
                        String oldpass = retrievedpin[0] + "," + retrievedpin[1] + "," + retrievedpin[2] + "," + retrievedpin[3];
                        if(initial==0){
                            //old passcode
                            if(pass_shared.equals(oldpass)){
                                //old passcode entered correctly
                                initial=1;
                                txt.setText(getString(R.string.set_passcode));
                            }
                            else {
                                // initial stays 0, so the next entry is checked against the old
                                // passcode again.
                                Toast.makeText(SetPassCode.this, getString(R.string.incorrect_passcode), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            //new passcode
                            if(initial==1) {
                                // The first entry of the new passcode is kept until the
                                // confirmation step compares against it.
                                savedpass=oldpass;
                                initial=2;txt.setText(getString(R.string.confirm_passcode));}
                            else{
                                //confirm new passcode
                                if(savedpass.equals(oldpass)){
                                    Toast.makeText(SetPassCode.this, getString(R.string.passcode_changed), Toast.LENGTH_SHORT).show();
                                    SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor = sp.edit();
                                    mEditor.putString("pass_shared", savedpass);
                                    mEditor.commit();
                                    //lock the app
                                    Intent mainIntent = new Intent(SetPassCode.this,SplashActivity.class);
                                    startActivity(mainIntent);
                                    finishAffinity();
                                }
                                else {
                                    Toast.makeText(SetPassCode.this, getString(R.string.passcodes_not_matching), Toast.LENGTH_SHORT).show();
                                    // Returning to step 1 asks for the new passcode again without
                                    // re-verifying the old one.
                                    initial=1;

                                    txt.setText(getString(R.string.set_passcode));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    //Required for screen rotation support
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the digits typed so far; onRestoreInstanceState puts them back into the recreated
        // PinView.
        outState.putIntArray(ARG_CURRENT_PIN, mPinView.getCurrentTypedPin());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mPinView.setCurrentTypedPin(savedInstanceState.getIntArray(ARG_CURRENT_PIN));
    }
    @Override
    public void onDestroy()
    {
        // Resets the step counter and pending passcode when the activity is destroyed.
        initial=0;savedpass="";
        super.onDestroy();
    }
}
