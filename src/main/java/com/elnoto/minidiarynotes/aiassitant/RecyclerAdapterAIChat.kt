/*
 * Shows an AI chat transcript as a list of cards, placing each message right or left by its
 * roleFlag and, when no background image url is stored in preferences, colouring it from theme
 * attributes. The stored url is read once when the adapter is built. Each bind rebuilds the layout
 * params and a click handler that lets only AI messages be reported.
 */
package com.elnoto.minidiarynotes.aiassitant

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.models.DataItemAIChat
import com.elnoto.minidiarynotes.utils.getAttributeColor

/**
 * Reads items straight from the caller's list, so the caller must call a notify method after
 * changing it.
 */
class RecyclerAdapterAIChat(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<DataItemAIChat>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * Read once at construction, so a background chosen later is not seen until a new adapter is
     * made; an empty value makes onBindViewHolder apply theme colours.
     */
    val backgroundurlString = prefs.getString("backgroundurl", "")!!

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_chat, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val hld = holder as ItemHolder

        hld.textContentTextview.text = list[position].chatText

        // Fresh params on every bind drop the alignment rule that a recycled view kept from a
        // message of the other role.
        val paramsAdded = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )

        //create a typed value
        val typedValue = TypedValue()

        // roleFlag 0 goes right with a 100 px left margin; any other value, not only 1, takes the
        // else branch and goes left.
        if (list[position].roleFlag == 0) {
            paramsAdded.setMargins(100, 0, 0, 0)
            paramsAdded.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

            //only apply theme colours when no custom background is set
            if (backgroundurlString == "") {
                context.theme.resolveAttribute(R.attr.viewTextColorSelected, typedValue, true)
                typedValue.data
                // Selected colours mark the right-hand messages; with a background image neither
                // colour is set, so the card keeps the colours from its layout.
                hld.itemcard.setCardBackgroundColor(
                    getAttributeColor(context, R.attr.viewBackgroundColorSelected)
                )
                hld.textContentTextview.setTextColor(
                    getAttributeColor(context, R.attr.viewTextColorSelected)
                )
            }
        } else {
            paramsAdded.setMargins(0, 0, 100, 0)
            paramsAdded.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

            //only apply theme colours when no custom background is set
            if (backgroundurlString == "") {
                context.theme.resolveAttribute(R.attr.viewTextColorUnselected, typedValue, true)
                typedValue.data
                hld.itemcard.setCardBackgroundColor(
                    getAttributeColor(context, R.attr.viewBackgroundColorUnselected)
                )
                hld.textContentTextview.setTextColor(
                    getAttributeColor(context, R.attr.viewTextColorUnselected)
                )
            }
        }
        // These params take effect only because itemRelativelayout must sit inside a
        // RelativeLayout in item_ai_chat.
        hld.itemRelativelayout.layoutParams = paramsAdded

        // The listener reads list[position] at click time, using the position captured at this
        // bind.
        hld.itemcard.setOnClickListener {
            //only report ai responses
            if (list[position].roleFlag == 1) {
                // Confirming only shows a short toast; since the dialog is cancelable, tapping
                // outside or pressing back closes it with no toast.
                val reportAlert = MaterialAlertDialogBuilder(
                    context,
                    R.style.ThemeOverlay_App_MaterialAlertDialog
                )
                    .setMessage(R.string.report_this_content)
                    .setCancelable(true)
                    .setPositiveButton(R.string.report) { _: DialogInterface, _: Int ->
                        Toast.makeText(
                            context,
                            context.getString(R.string.reported),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    .create()
                reportAlert.show()
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up its three views once per holder so later binds reuse them.
     */
    class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemcard: CardView = itemView.findViewById(R.id.itemcard)
        val itemRelativelayout: RelativeLayout = itemView.findViewById(R.id.itemRelativelayout)
        val textContentTextview: TextView = itemView.findViewById(R.id.textContentTextview)
    }

}
