/*
 * Shows chat messages as cards, placing each one by its roleFlag. Flag 0 aligns the card right
 * with a 100 px left margin; any other value aligns it left with a 100 px right margin. The
 * background preference is read once when the adapter is created. When it is empty, every card is
 * tinted with the theme's tilecolor attribute. Tapping a card whose roleFlag is 1 opens a report
 * dialog whose only action shows a confirmation toast.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import java.util.ArrayList

class RecyclerAdapterAIChat(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<DataItemAIChat>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val prefs = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * Read once at construction, so a background changed later is only seen by a newly created
     * adapter.
     */
    val backgroundurlString = prefs.getString("backgroundurl", "")!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_chat, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemHolder

        itemHolder.textContentTextview.text = list.get(position).chatText
        // New params are built on every bind so that a recycled row does not keep the alignment
        // rule of the message it showed before.
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        if (list.get(position).roleFlag == 0) {
            // setMargins takes raw pixels, so the 100 offset looks different in size across screen
            // densities.
            layoutParams.setMargins(100, 0, 0, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            if (backgroundurlString == "") {
                val typedValue = TypedValue()
                val theme: Resources.Theme = context.getTheme()
                // With resolveRefs true, typedValue.data holds the resolved color value that is
                // applied to the card.
                theme.resolveAttribute(R.attr.tilecolor, typedValue, true)
                val color = typedValue.data
                itemHolder.itemcard.setCardBackgroundColor(color)
            }
        } else {
            layoutParams.setMargins(0, 0, 100, 0)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            if (backgroundurlString == "") {
                val typedValue = TypedValue()
                val theme: Resources.Theme = context.getTheme()
                theme.resolveAttribute(R.attr.tilecolor, typedValue, true)
                val color = typedValue.data
                itemHolder.itemcard.setCardBackgroundColor(color)
            }
        }
        itemHolder.itemRelativelayout.setLayoutParams(layoutParams)
        itemHolder.itemcard.setOnClickListener {
            // Only roleFlag 1 messages can be reported; tapping a message with any other flag does
            // nothing.
            if (list.get(position).roleFlag == 1) {
                val builder = MaterialAlertDialogBuilder(context)
                    .setTitle(R.string.report_this_content)
                    .setCancelable(true).setPositiveButton(
                        R.string.report
                    ) { dialog, id ->

                        Toast.makeText(context, context.getString(R.string.reported), Toast.LENGTH_SHORT)
                            .show()

                    }
                val dialog = builder.create()
                dialog.show()


            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Looks up the card, its container and its text view once per holder, so binding only sets
     * values.
     */
    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val itemcard: MaterialCardView = view.findViewById<MaterialCardView>(R.id.itemcard)
        val itemRelativelayout: RelativeLayout =
            view.findViewById<RelativeLayout>(R.id.itemRelativelayout)
        val textContentTextview: TextView = view.findViewById(R.id.textContentTextview)

    }


}
