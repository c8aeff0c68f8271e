package com.elnoto.minidiarynotes.adapters

import android.view.View
import androidx.activity.ComponentActivity

/**
 * A toolbar's navigation (back) button: takes the same path as system back (kind 1, the only kind
 * built, by the assistant).
 */
class ToolbarListener(private val activity: ComponentActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
