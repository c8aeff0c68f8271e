/*
 * Reacts to the repeat-interval spinner. For the labels Daily, Weekly and Monthly, it stores the
 * matching interval in milliseconds under "repeattime" in the "pref" preferences, then calls the
 * fragment's cancelReminderAlarm with the repeat switch. When the fragment's getReminderAllowed
 * returns false, it calls resetReminderAllowed instead and stores nothing.
 */
package com.elnoto.minidiarynotes.settings

import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.widget.AdapterView

import com.google.android.material.switchmaterial.SwitchMaterial

class RepeatIntervalListener(
    private val repeatSwitch: SwitchMaterial,
    private val fragment: AppSettingsActivity.SettingsFragment
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // This matches on the item's toString text, so any label other than these three exact
        // strings does nothing.
        when (parent.getItemAtPosition(position).toString()) {
            "Daily" -> if (fragment.getReminderAllowed()) {
                val sp = fragment.requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                val spe = sp.edit()
                spe.putLong("repeattime", AlarmManager.INTERVAL_DAY)
                spe.commit()
                fragment.cancelReminderAlarm(repeatSwitch)
            } else {
                fragment.resetReminderAllowed()
            }
            "Weekly" -> if (fragment.getReminderAllowed()) {
                val sp = fragment.requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                val spe = sp.edit()
                // Weekly is seven day intervals: 7 × 86,400,000 = 604,800,000 ms.
                spe.putLong("repeattime", AlarmManager.INTERVAL_DAY * 7)
                spe.commit()
                fragment.cancelReminderAlarm(repeatSwitch)
            } else {
                fragment.resetReminderAllowed()
            }
            "Monthly" -> if (fragment.getReminderAllowed()) {
                val sp = fragment.requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
                val spe = sp.edit()
                // Monthly is a fixed 31 days: 31 × 86,400,000 = 2,678,400,000 ms. That is above
                // Int range, but the multiplication is done on a Long, so it does not overflow.
                spe.putLong("repeattime", AlarmManager.INTERVAL_DAY * 31)
                spe.commit()
                fragment.cancelReminderAlarm(repeatSwitch)
            } else {
                fragment.resetReminderAllowed()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
