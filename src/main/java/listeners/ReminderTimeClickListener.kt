package listeners

import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Opens a time picker for the daily reminder (kind 0, the only one used). The picked time of day is
 * stored as "remindertime" in ms on the first epoch day, like the default 55800000, shown in
 * timeText, and the alarm is set again through cancelReminderAlarm.
 */
class ReminderTimeClickListener(
    private val kind: Int,
    private val fragment: AppSettingsActivity.SettingsFragment,
    private val timeText: TextView,
    private val alarmSwitch: SwitchMaterial
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val now = Calendar.getInstance()
        TimePickerDialog(fragment.requireActivity(), { _, hour, minute ->
            val date = SimpleDateFormat("HH:mm").parse("$hour:$minute")!!
            timeText.text = SimpleDateFormat("hh:mm aa").format(date)
            fragment.requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                .putLong("remindertime", date.time).commit()
            fragment.cancelReminderAlarm(alarmSwitch)
        }, now[Calendar.HOUR_OF_DAY], now[Calendar.MINUTE], false).show()
    }
}
