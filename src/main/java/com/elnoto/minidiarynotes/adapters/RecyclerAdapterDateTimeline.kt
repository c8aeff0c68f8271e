/*
 * Shows diary dates as cards. Each date is split onto separate lines at its dashes, drawn in the
 * user's chosen font, and given a thicker stroke when it equals the selected date stored in
 * preferences. Data arrives only through updateData, which replaces the whole list. Each card's
 * click handler is a ClickDispatcher, and the companion's onDateItemClick forwards a date to the
 * listener given at construction.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.models.DataItemDiaryDate

/**
 * Lists diary dates. A tap is passed to the listener's onItemClick.
 */
class RecyclerAdapterDateTimeline(
    val activity: Activity,
    val listener: OnDateClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val list = ArrayList<DataItemDiaryDate>()
    val prefs: SharedPreferences =
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * The font id and typeface are resolved once, at construction.
     */
    var fontresname = prefs.getInt("fontname", R.font.lato_regular)
    var typeface: Typeface? = ResourcesCompat.getFont(activity, fontresname)

    class ItemHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val timelinecard: MaterialCardView = ItemView.findViewById(R.id.timelinecard)
        val timelinedate: TextView = ItemView.findViewById(R.id.timelinedate)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_timeline,
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemholder = holder as ItemHolder
        val date = list[position].diarydate
        // The !! throws if diarydate is null. For example, "1-2-3" is shown as three lines: 1, 2
        // and 3.
        itemholder.timelinedate.text = date!!.replace("-", "\n")
        itemholder.timelinedate.typeface = typeface
        // The selection is read on every bind rather than kept in the adapter, so rows must be
        // rebound to move the 12-pixel stroke; other rows get 3.
        if (prefs.getString("diarydateselected", "").equals(date)) {
            itemholder.timelinecard.strokeWidth = 12
        } else {
            itemholder.timelinecard.strokeWidth = 3
        }
        itemholder.timelinecard.setOnClickListener(ClickDispatcher(0, this, date))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun updateData(dates: List<DataItemDiaryDate>) {
        list.clear()
        list.addAll(dates)
        // This redraws every row, which also refreshes the selected-date stroke.
        notifyDataSetChanged()
    }

    interface OnDateClickListener {
        fun onItemClick(date: String)
    }

    companion object {
        @JvmStatic
        fun onDateItemClick(adapter: RecyclerAdapterDateTimeline, date: String, view: View) =
            adapter.listener.onItemClick(date)
    }
}
