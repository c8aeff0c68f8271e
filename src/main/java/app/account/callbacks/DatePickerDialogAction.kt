/*
 * Once a context arrives, builds and shows a cancelable dialog holding dialogView, then attaches
 * click listeners to its two date buttons.
 */
package app.account.callbacks

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.datepicker.s_2
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import dialog.AlertDialogBuilder

/** Shows [dialogView] in a dialog and wires its two buttons. */
class DatePickerDialogAction(
    private val fragment: AccountFragment,
    private val dialogView: View,
    private val startDateButton: TextView,
    private val endDateButton: TextView,
    private val dateRangeInput: EditText
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val safeContext = p1 as Context
        // The builder uses the fragment's requireContext() rather than p1, so the fragment must be
        // attached. p1 only goes on to the end button's listener.
        val builder = AlertDialogBuilder(fragment.requireContext(), 0)
        builder.setCancelable(true)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.show()
        // The listeners are set after show. Both get the created dialog, and the end button also
        // gets the input field, the fragment and the context.
        startDateButton.setOnClickListener(s_2(dialog, 3))
        endDateButton.setOnClickListener(DateRangeClickListener(dialog, dateRangeInput, fragment, safeContext))
    }
}
