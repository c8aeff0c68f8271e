/*
 * Hands the date from the end-date picker to setEndDate, with the month still zero-based as
 * DatePickerDialog reports it.
 */
package listeners

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.elnoto.minidiarynotes.settings.AdvancedPrintingActivity

class EndDateListener(private val activity: AdvancedPrintingActivity) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        activity.setEndDate(year, month, dayOfMonth)
    }
}
