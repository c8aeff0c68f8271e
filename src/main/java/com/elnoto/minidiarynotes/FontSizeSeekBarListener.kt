/*
 * Handles the font-size slider on SettingsActivity: each change previews the size on
 * activity.fontsize and records it in activity.fontprogress, and releasing the slider saves that
 * value.
 */
package com.elnoto.minidiarynotes

import android.content.Context
import android.util.TypedValue
import android.widget.SeekBar
import android.widget.TextView

class FontSizeSeekBarListener(private val activity: SettingsActivity, private val sizeText: TextView) :
    SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progressValue:Int, fromUser:Boolean) {
        var progress = progressValue
        // Sets a floor of 12 sp, so a slider value of 5 is shown, applied and saved as 12.
        if(progress<12)
            progress = 12
        sizeText.text = progress.toString()
        activity.fontsize.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress.toFloat())
        activity.fontprogress = progress
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val editor = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        //save in sharedpreferences
        editor.putInt("font", activity.fontprogress)
        editor.commit()
    }
}
