/*
 * Shows a fixed light-themed welcome screen whose button opens IntroSigninActivity.
 */
package com.elnoto.minidiarynotes.introactivities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.databinding.ActivityWelcomeBinding

class WelcomeActivity : AppCompatActivity() {

    private lateinit var binding : ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.LightTheme)
        binding = ActivityWelcomeBinding.inflate(layoutInflater,null,false)
        setContentView(binding.rootView)
        window.navigationBarColor = Color.parseColor("#F0F0EB")
        binding.button.setOnClickListener {
            val i =
                Intent(this@WelcomeActivity, IntroSigninActivity::class.java)
            // This activity is not finished here, so Back from sign-in returns to it;
            // IntroSigninActivity later clears it with finishAffinity.
            startActivity(i)
        }
    }

    companion object {
        const val defaultValue: Int = 0
    }
}
