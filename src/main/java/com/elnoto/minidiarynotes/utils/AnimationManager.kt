/*
 * Holds small view animation helpers: a horizontal shake, and an endless pulse for a floating
 * action button that is paired with a reset back to normal scale.
 */
package com.elnoto.minidiarynotes.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import com.google.android.material.floatingactionbutton.FloatingActionButton

object AnimationManager {

    fun shakeError(): TranslateAnimation {
        // CycleInterpolator(7f) makes the 500 ms run swing back and forth seven times around the
        // start, up to 10 px either way, so each swing lasts about 71 ms.
        val shake = TranslateAnimation(0f, 10f, 0f, 0f)
        shake.duration = 500
        shake.interpolator = CycleInterpolator(7f)
        return shake
    }

    /**
     * The pulse starts at once and never ends on its own. The caller must keep the returned set to
     * cancel it, and can then call resetViewToInitialState.
     */
    fun startInfiniteRippleAnimation(
        fab: FloatingActionButton,
        scaleFrom: Float = 1.0f,
        scaleTo: Float = 1.2f,
        duration: Long = 1000
    ): AnimatorSet {
        val scaleX = ObjectAnimator.ofFloat(fab, View.SCALE_X, scaleFrom, scaleTo).apply {
            repeatCount = ValueAnimator.INFINITE
            // REVERSE makes every other repeat run from scaleTo back to scaleFrom. With the
            // defaults, the button grows from 1.0 to 1.2 and shrinks back every 2 seconds.
            repeatMode = ValueAnimator.REVERSE
            this.duration = duration
        }

        val scaleY = ObjectAnimator.ofFloat(fab, View.SCALE_Y, scaleFrom, scaleTo).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            this.duration = duration
        }

        return AnimatorSet().apply {
            playTogether(scaleX, scaleY)
            start()
        }
    }

    fun resetViewToInitialState(fab: FloatingActionButton) {
        // Sets both scales directly. If the set is still running, its next frame overwrites these
        // values.
        fab.scaleX = 1.0f
        fab.scaleY = 1.0f
    }
}
