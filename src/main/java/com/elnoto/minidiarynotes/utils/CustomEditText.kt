/*
 * An EditText that catches any Exception thrown while drawing and logs it as an analytics event
 * instead of letting it propagate.
 */
package com.elnoto.minidiarynotes.utils

import android.content.Context
import android.graphics.Canvas
import android.os.Bundle
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.google.firebase.analytics.FirebaseAnalytics

class CustomEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs){
    override fun onDraw(canvas: Canvas) {
        // Only Exception subclasses are caught, so an Error thrown during drawing still
        // propagates.
        try {
            super.onDraw(canvas)
        } catch (e: Exception) {
            val firebaseAnalytics: FirebaseAnalytics  = FirebaseAnalytics.getInstance(context)
            // Report the drawing failure to analytics instead of crashing.
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Write Bug")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Write Bug")
            // The event is named after the exception's simple class name, so each exception type
            // is logged as its own event.
            firebaseAnalytics.logEvent(e.javaClass.simpleName, bundle)
        }
    }
}
