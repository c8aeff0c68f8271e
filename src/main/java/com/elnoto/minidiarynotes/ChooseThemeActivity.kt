/*
 * Lets the user pick one of three themes before sign-in. On create it stores DarkTheme as the
 * "theme" in "pref" and marks img2 as chosen. Tapping any image checks it, clears the other two,
 * stores that image's style id and logs an analytics event. Next moves on to IntroSigninActivity.
 */
package com.elnoto.minidiarynotes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics

class ChooseThemeActivity : AppCompatActivity() {
    lateinit var img1: ImageView
    lateinit var img2: ImageView
    lateinit var img3: ImageView
    lateinit var next: MaterialButton
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme must come before setContentView so the layout inflates with WhiteTheme. The
        // screen itself always uses WhiteTheme, whatever is chosen.
        setTheme(R.style.WhiteTheme)
        setContentView(R.layout.activity_choose_theme)
        img1 = findViewById(R.id.img1)
        img2 = findViewById(R.id.img2)
        img3 = findViewById(R.id.img3)
        next = findViewById(R.id.next)

        val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        // Writing the default up front means "theme" is set even if the user taps Next without
        // choosing.
        editor.putInt("theme", R.style.DarkTheme)
        editor.commit()
        img2.setImageResource(R.drawable.ic_done_white)

        // img1 uses the black check icon while img2 and img3 use the white one.
        img1.setOnClickListener { view ->
            img1.setImageResource(R.drawable.ic_done_black)
            img2.setImageResource(android.R.color.transparent)
            img3.setImageResource(android.R.color.transparent)
            val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            editor.putInt("theme", R.style.WhiteTheme)
            editor.commit()
            // Analytics errors are caught and ignored. The theme has already been committed by
            // then, so a failed log never undoes the choice.
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ChooseTheme")
                mFirebaseAnalytics.logEvent("Life_White_Theme_Starting", params)
            } catch (e: Exception) {
            }
        }

        img2.setOnClickListener { view ->
            img2.setImageResource(R.drawable.ic_done_white)
            img1.setImageResource(android.R.color.transparent)
            img3.setImageResource(android.R.color.transparent)
            val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            editor.putInt("theme", R.style.DarkTheme)
            editor.commit()
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ChooseTheme")
                mFirebaseAnalytics.logEvent("Life_Dark_Theme_Starting", params)
            } catch (e: Exception) {
            }
        }

        img3.setOnClickListener { view ->
            img3.setImageResource(R.drawable.ic_done_white)
            img2.setImageResource(android.R.color.transparent)
            img1.setImageResource(android.R.color.transparent)
            val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            editor.putInt("theme", R.style.PinkTheme)
            editor.commit()
            try {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val params = Bundle()
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ChooseTheme")
                mFirebaseAnalytics.logEvent("Life_Pink_Theme_Starting", params)
            } catch (e: Exception) {
            }
        }

        // The activity is not finished, so pressing back from the sign-in screen returns here.
        next.setOnClickListener { view -> startActivity(Intent(this@ChooseThemeActivity, IntroSigninActivity::class.java)) }
    }
}
