/*
 * Reacts to the reminder switch: turning it on schedules a repeating wake-up broadcast to
 * AlarmReceiver with times read from the "pref" preferences, and turning it off cancels it. Both
 * paths update the switch label and the "setalarm" flag. Both paths also build the same
 * PendingIntent, which is how cancel finds the alarm scheduled earlier.
 */
package listeners

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.widget.CompoundButton
import android.widget.Toast
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.receivers.AlarmReceiver
import com.elnoto.minidiarynotes.settings.AppSettingsActivity

class AlarmSwitchListener(switch: SwitchMaterial,
                          val fragment: AppSettingsActivity.SettingsFragment): CompoundButton.OnCheckedChangeListener {

    val switch = switch
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked)
        {
            // When Checked
            switch.setText(fragment.getString(R.string.switch_enabled))
            // The state already matches, so this assignment does not fire onCheckedChanged again
            // and cannot recurse.
            switch.isChecked=true
            val sharedPref = fragment.requireActivity().getSharedPreferences("pref",
                Context.MODE_PRIVATE)
            // Stored values override these defaults; rtime is passed as the first wall-clock
            // trigger time in milliseconds and rrtime as the repeat interval.
            val rtime = sharedPref.getLong("remindertime", 55800000L)
            val rrtime = sharedPref.getLong("repeattime", 86400000L)

            val intent1 = Intent(fragment.requireActivity(), AlarmReceiver::class.java)
            // Request code 0 and this bare AlarmReceiver Intent must match the disable branch
            // exactly, or cancel will miss the alarm.
            val alarmIntent1 = PendingIntent.getBroadcast(fragment.requireActivity(), 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager1 =
                fragment.requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager1.setInexactRepeating(
                AlarmManager.RTC_WAKEUP,
                rtime,
                rrtime,
                alarmIntent1
            )
            val sharedPref1 = fragment.requireActivity().getSharedPreferences(
                "pref",
                Context.MODE_PRIVATE
            )
            val editor1 = sharedPref1.edit()
            editor1.putBoolean("setalarm", true)
            // commit writes synchronously and its boolean result is ignored; only enabling shows a
            // toast.
            editor1.commit()
            Toast.makeText(
                fragment.requireActivity(),
                fragment.getString(R.string.reminder_reactivated),
                Toast.LENGTH_LONG
            ).show()
        }
        else
        {

            switch.setText(fragment.getString(R.string.switch_disabled))
            switch.isChecked=false
            val alarmManager1 =
                fragment.requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent1 = Intent(fragment.requireActivity(), AlarmReceiver::class.java)
            val alarmIntent1 = PendingIntent.getBroadcast(fragment.requireActivity(), 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // Matches the PendingIntent from the enable branch, so the scheduled repeating alarm
            // is removed.
            alarmManager1.cancel(alarmIntent1)
            val sharedPref1 = fragment.requireActivity().getSharedPreferences(
                "pref",
                Context.MODE_PRIVATE
            )
            val editor1 = sharedPref1.edit()
            editor1.putBoolean("setalarm", false)
            editor1.commit()
        }
    }
}
