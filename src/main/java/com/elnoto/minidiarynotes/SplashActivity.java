/*
 * Acts as the launch screen: it checks the stored theme, seeds default daily-reminder settings
 * when none exist, schedules the reminder alarm, and after half a second forwards to the welcome,
 * passcode or main screen. All settings come from the "pref" preferences that SetPassCode also
 * writes, and SetPassCode restarts the app through this activity after saving a passcode.
 */
package com.elnoto.minidiarynotes;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import java.util.Calendar;

import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //-----------------Set theme-------------------------------
        SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The stored value may be 0, 1 or a style resource id; DarkTheme is used when nothing is
        // stored.
        int theme=sp.getInt("theme",R.style.DarkTheme);

        // 0 and 1 are rewritten as real style ids, so later launches take the recognised-style
        // branch and other screens calling setTheme with the stored value get a valid style.
        if(theme==0){
            SharedPreferences mSh = getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSh.edit();
            mEditor.putInt("theme", R.style.WhiteTheme);
            mEditor.commit();
            setTheme(R.style.WhiteTheme);
        } else if(theme==1){
            SharedPreferences mSh = getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSh.edit();
            mEditor.putInt("theme", R.style.DarkTheme);
            mEditor.commit();
            setTheme(R.style.DarkTheme);

        }else if(theme==R.style.WhiteTheme||
                theme==R.style.DarkTheme||
                theme==R.style.PinkTheme||
                theme==R.style.BlueTheme||
                theme==R.style.GreenTheme||
                theme==R.style.YellowTheme||
                theme==R.style.PurpleTheme||
                theme==R.style.RedTheme||
                theme==R.style.TealTheme) setTheme(theme);
        else {
            // Any other value, such as an id matching none of the listed styles, is replaced with
            // DarkTheme and the user is told.
            SharedPreferences mSh = getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSh.edit();
            mEditor.putInt("theme", R.style.DarkTheme);
            mEditor.commit();
            setTheme(R.style.DarkTheme);
            Toast.makeText(this, getString(R.string.default_theme_applied), Toast.LENGTH_SHORT).show();
        }

        setContentView(R.layout.activity_splash);
        final int introtutorial=sp.getInt("introtutorial",0);
        final String pass_shared=sp.getString("pass_shared","");

        long remindertime=sp.getLong("remindertime",0);
        // 0 is the getLong default, so the reminder defaults are written and the alarm scheduled
        // only while no reminder time is stored.
        if(remindertime==0){ //Setting Alarm as default

            SharedPreferences mSh = getSharedPreferences("pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSh.edit();
            mEditor.putBoolean("setalarm", true);
            mEditor.putLong("repeattime",AlarmManager.INTERVAL_HOUR*24);
            mEditor.putLong("remindertime",Long.parseLong("55800000")); //3:30 PM
            mEditor.commit();

            turnonalarm();
        }

        // After 500 ms each branch starts the next screen and calls finish, so Back from that
        // screen does not land on the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any nonzero introtutorial skips WelcomeActivity; then a stored passcode routes
                // to Passcode, otherwise straight to MainActivity.
                if(introtutorial!=0){
                    if(pass_shared.equals("")) {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        SplashActivity.this.startActivity(mainIntent);
                        SplashActivity.this.finish();
                    }
                    else {
                        Intent mainIntent = new Intent(SplashActivity.this, Passcode.class);
                        SplashActivity.this.startActivity(mainIntent);
                        SplashActivity.this.finish();

                    }
                }
                else {
                    Intent mainIntent = new Intent(SplashActivity.this,WelcomeActivity.class);
                    SplashActivity.this.startActivity(mainIntent);
                    SplashActivity.this.finish();

                }
            }
        }, 500);

    }
    public void turnonalarm(){
        SharedPreferences sp = getSharedPreferences("pref",MODE_PRIVATE);

        long remindertime=sp.getLong("remindertime",Long.parseLong("55800000")); //3:30 PM
        long repeattime=sp.getLong("repeattime",AlarmManager.INTERVAL_HOUR * 24);

        Intent intent = new Intent(this,AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so
        // scheduling again replaces the earlier alarm rather than adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // remindertime is milliseconds after midnight: 55800000 / 3600000 = 15.5, giving 15:30
        // today. The int cast holds for any value under a day.
        cal.add(Calendar.MILLISECOND, (int) remindertime);
        // If that time today has already come, for example 15:30 when it is now 16:00, the first
        // trigger moves to tomorrow so the alarm does not fire at once.
        if (cal.getTimeInMillis() <= System.currentTimeMillis()) cal.add(Calendar.DAY_OF_MONTH, 1);
        // RTC_WAKEUP reads the trigger as wall-clock milliseconds since the epoch and wakes the
        // device. setInexactRepeating lets the system shift delivery times.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() ,repeattime, pi);

    }
}
