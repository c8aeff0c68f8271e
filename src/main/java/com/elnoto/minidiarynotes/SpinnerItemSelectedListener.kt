/*
 * Turns the repeat choice on SettingsActivity into a stored "repeattime" value and then calls
 * activity.turnonalarm with the alarm switch.
 */
package com.elnoto.minidiarynotes

import android.content.Context
import android.view.View
import android.widget.AdapterView

import com.google.android.material.switchmaterial.SwitchMaterial

class SpinnerItemSelectedListener(private val activity: SettingsActivity, private val alarmSwitch: SwitchMaterial) :
    AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
        val repeat = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        // Matching is on the item's text. Any label other than Daily, Weekly or Monthly does
        // nothing and does not set spinnercheck.
        when (parent.getItemAtPosition(pos).toString()) {
            "Daily" -> {
                // The first matching callback only sets activity.spinnercheck, so that selection
                // stores no interval and does not call turnonalarm; later choices do both.
                if(!activity.spinnercheck){
                    activity.spinnercheck = true
                }
                else{
                    repeat.putLong("repeattime", 86400000)
                    repeat.commit()
                    activity.turnonalarm(alarmSwitch)
                }
            }
            "Weekly" -> {
                if(!activity.spinnercheck){
                    activity.spinnercheck = true
                }
                else{
                    repeat.putLong("repeattime", 604800000)
                    repeat.commit()
                    activity.turnonalarm(alarmSwitch)
                }
            }
            "Monthly" -> {
                if(!activity.spinnercheck){
                    activity.spinnercheck = true
                }
                else{
                    // 2678400000 is beyond the Int range, so Kotlin types it as a Long literal.
                    repeat.putLong("repeattime", 2678400000)
                    repeat.commit()
                    activity.turnonalarm(alarmSwitch)
                }
            }
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
