/*
 * Shows one row per diary date, each with a date header and a nested grid of that date's photos.
 * When a row is bound, the adapter asks DatabaseHandler for the date's creation time and its
 * stored photo names. It formats the header with the font face and size read from the "pref"
 * preferences. It then hands the parsed names, along with both shared image lists, to a new
 * RecyclerAdapterPhotoMemoriesSub.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date

class RecyclerAdapterPhotoMemories(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<DataItemDiaryDate>,
    val firebaseImagesList: ArrayList<String>,
    val allImagesList: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)

    /**
     * The font resource and text size are read once, when the adapter is constructed, so later
     * preference changes only apply to a newly created adapter.
     */
    val fontresname: Int = prefs.getInt("fontname", R.font.lato_regular)
    val fontprogress: Int = prefs.getInt("font", 16)
    val typeface: Typeface = ResourcesCompat.getFont(activity, fontresname)!!

    val db = DatabaseHandler(activity)

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val datetitle: TextView = view.findViewById(R.id.datetitle)
        val photoitemslist: RecyclerView = view.findViewById(R.id.photoitemslist)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_memories, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val holder = holder as ItemHolder

        val diarydate = list[position].diarydate

        val basecreatedtime = db.basecreatedtime(diarydate!!)

        // The creation time is treated as epoch milliseconds, and the pattern prints the month
        // name, two-digit day and year, then the weekday after three spaces.
        val date = Date(basecreatedtime.toLong())
        val simpleDateFormat = SimpleDateFormat("MMMM dd, yyyy   EEEE")
        val dateformat = simpleDateFormat.format(date)

        holder.datetitle.text = dateformat
        // The header is one size unit larger than the stored text size, so the default of 16 gives
        // 17.
        holder.datetitle.textSize = fontprogress + 1f
        holder.datetitle.typeface = typeface

        // A new grid layout manager is set on every bind, with its column count taken from a
        // resource integer.
        val layoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(activity, context.resources.getInteger(R.integer.photo_memory_row_items))
        holder.photoitemslist.layoutManager = layoutManager

        var photoslist: ArrayList<String> = ArrayList()
        val photoswithID: String? = db.getPhotoswithId(diarydate)

        // A null or empty string leaves the list empty, so the nested grid shows no photos.
        if (photoswithID != null && photoswithID != "") {
            // The names are split on ", " and the last piece is dropped, so "a.jpg, b.jpg, "
            // becomes [a.jpg, b.jpg].
            photoslist = photoswithID.split(", ".toRegex()).toTypedArray().toList() as ArrayList<String>
            photoslist.removeLast()
        }

        holder.photoitemslist.adapter =
            RecyclerAdapterPhotoMemoriesSub(activity, context, photoslist, firebaseImagesList, allImagesList)

    }

    override fun getItemCount(): Int {
        return list.size
    }

}
