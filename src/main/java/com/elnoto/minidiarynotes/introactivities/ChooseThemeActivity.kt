/*
 * Runs the theme-picking step of the intro: three icons apply a look and save a theme name, and
 * the action button moves on to passcode setup. Each selector in the companion object calls
 * animateTheme, marks its own icon with a check and clears the other two, then calls saveTheme.
 * animateTheme fades iconFourth out, swaps the bar, text, separator and button colors and the
 * image while it is hidden, then fades it back in. onCreate makes the first animateTheme call, so
 * that call consumes the zero-duration first run.
 */
package com.elnoto.minidiarynotes.introactivities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.databinding.ActivityChooseThemeBinding
import com.elnoto.minidiarynotes.settings.SetPasscodeActivity

class ChooseThemeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChooseThemeBinding

    /**
     * These helpers take the activity and use with(activity), which lets them reach its private
     * binding, animateTheme and saveTheme from the companion object.
     */
    companion object{
        const val DEFAULT_COLOR = 0

        fun navigateToIntro(activity: ChooseThemeActivity) =
            activity.startActivity(Intent(activity, IntroSigninActivity::class.java))

        /**
         * Uses a black check on iconFirst, while the pink and blue selectors use a white check.
         */
        fun selectWhiteTheme(activity: ChooseThemeActivity) = with(activity) {
            animateTheme(
                R.drawable.wizard_new_bg_white,
                R.color.white,
                R.color.button_white_dark,
                R.color.black,
                R.color.white,
                lightBars = true
            )
            binding.iconFirst.setImageResource(R.drawable.ic_check_black)
            binding.iconSecond.setImageResource(android.R.color.transparent)
            binding.iconThird.setImageResource(android.R.color.transparent)
            saveTheme("WHITE")
        }

        fun selectPinkTheme(activity: ChooseThemeActivity) = with(activity) {
            animateTheme(
                R.drawable.wizard_new_bg_pink,
                R.color.background_pink,
                R.color.button_red,
                R.color.red_light,
                R.color.background_pink,
                lightBars = true
            )
            binding.iconThird.setImageResource(R.drawable.ic_check_white)
            binding.iconFirst.setImageResource(android.R.color.transparent)
            binding.iconSecond.setImageResource(android.R.color.transparent)
            saveTheme("PINK")
        }

        fun selectDefaultTheme(activity: ChooseThemeActivity) = with(activity) {
            animateTheme(
                R.drawable.wizard_new_bg_blue,
                R.color.background_blue,
                R.color.button_blue,
                R.color.blue_200,
                R.color.background_blue,
                lightBars = false
            )
            binding.iconSecond.setImageResource(R.drawable.ic_check_white)
            binding.iconFirst.setImageResource(android.R.color.transparent)
            binding.iconThird.setImageResource(android.R.color.transparent)
            saveTheme("WHITE")
        }
    }

    /**
     * Read and cleared only by animateTheme; once cleared it never becomes true again in this
     * activity instance.
     */
    private var firstAnimation = true

    /**
     * All parameters are resource IDs, resolved through ContextCompat.getColor inside the end
     * listener. lightBars switches the status-bar icons to their dark form when true.
     */
    private fun animateTheme(
        iconRes: Int,
        separatorColor: Int,
        buttonColor: Int,
        textColor: Int,
        barColor: Int,
        lightBars: Boolean
    ) = with(binding) {
        // The first call applies the theme immediately, later ones fade
        val duration = if (firstAnimation) 0L.also { firstAnimation = false } else 800L
        // For a click after the first call, the fade-out takes 800 ms and the fade-in another 800
        // ms, so a full switch lasts about 1600 ms. Rapid clicks start overlapping animators, and
        // each one applies its own colors when it ends.
        ObjectAnimator.ofFloat(binding.iconFourth, "alpha", 1f, 0f).apply {
            this.duration = duration
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = this@with.run {
                    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = lightBars
                    window.navigationBarColor = ContextCompat.getColor(this@ChooseThemeActivity, barColor)
                    window.statusBarColor = ContextCompat.getColor(this@ChooseThemeActivity, barColor)
                    binding.iconFourth.setImageResource(iconRes)
                    binding.separator.setBackgroundColor(ContextCompat.getColor(this@ChooseThemeActivity, separatorColor))
                    binding.subtitleText.setTextColor(ContextCompat.getColor(this@ChooseThemeActivity, textColor))
                    binding.titleText.setTextColor(ContextCompat.getColor(this@ChooseThemeActivity, textColor))
                    binding.actionButton.setBackgroundColor(ContextCompat.getColor(this@ChooseThemeActivity, buttonColor))
                    // The fade-in starts only after the new colors and image are set, so the
                    // change happens while iconFourth is invisible.
                    ObjectAnimator.ofFloat(binding.iconFourth, "alpha", 0f, 1f).apply {
                        this.duration = duration
                    }.start()
                }
            })
        }.start()
    }

    /**
     * The value is stored under key "app_theme" in the "pref" file. apply() updates memory at once
     * and writes to disk in the background, and each call replaces the previous value.
     */
    private fun saveTheme(theme: String) {
        val pref = getSharedPreferences("pref", MODE_PRIVATE)
        pref.edit().apply {
            putString("app_theme", theme)
            apply()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the binding is inflated so the inflated views pick up this style.
        setTheme(R.style.Theme_WizardNew)
        ActivityChooseThemeBinding.inflate(layoutInflater, null, false).also {
            binding = it
        }
        setContentView(binding.root)

        val pref = getSharedPreferences("pref", MODE_PRIVATE)
        pref.edit().apply {
            putString("app_theme", "WHITE")
            apply()
        }

        // The views are styled directly here, with a white_300 separator. The zero-length
        // animateTheme call below then applies the white-theme values through its listener,
        // including a white separator and white bars.
        binding.iconFirst.setImageResource(R.drawable.ic_check_white)
        binding.iconFourth.setImageResource(R.drawable.wizard_new_bg_white)
        binding.separator.setBackgroundColor(ContextCompat.getColor(this, R.color.white_300))
        binding.subtitleText.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.titleText.setTextColor(ContextCompat.getColor(this, R.color.black))
        binding.actionButton.setTextColor(ContextCompat.getColor(this@ChooseThemeActivity, R.color.text_white))
        binding.actionButton.setBackgroundColor(ContextCompat.getColor(this@ChooseThemeActivity, R.color.button_white_dark))
        animateTheme(R.drawable.wizard_new_bg_white, R.color.white, R.color.button_white_dark, R.color.black, R.color.white, true)
        // Replaces the white check set above with the black check used by the white selection.
        binding.iconFirst.setImageResource(R.drawable.ic_check_black)
        binding.iconSecond.setImageResource(android.R.color.transparent)
        binding.iconThird.setImageResource(android.R.color.transparent)

        saveTheme("WHITE")

        binding.iconFirst.setOnClickListener{
            selectWhiteTheme(this)
        }

        binding.iconSecond.setOnClickListener{
            selectDefaultTheme(this)
        }

        binding.iconThird.setOnClickListener{
            selectPinkTheme(this)
        }

        // Whatever theme was saved last stays in preferences when the app moves on to
        // SetPasscodeActivity.
        binding.actionButton.setOnClickListener{
            startActivity(Intent(this, SetPasscodeActivity::class.java))
            // Finishing removes this screen, so Back from SetPasscodeActivity does not return
            // here.
            finish()
        }
    }
}
