/*
 * Lists photo memories grouped by diary date. Each row has a date heading and a nested grid whose
 * RecyclerAdapterPhotoMemoriesSub gets that date's photo file names plus the shared image lists
 * and permission requester. Font settings are read once when the adapter is built, while each bind
 * queries the database twice: once for the heading timestamp and once for the photo names.
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.models.DataItemDiaryDate
import com.telriro.permissions.MultiplePermissionsRequester
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RecyclerAdapterPhotoMemories(
        val activity: AppCompatActivity, val context: Context,
        val list: ArrayList<DataItemDiaryDate>,
        val firebaseImagesList: ArrayList<String>,
        val allImagesList: ArrayList<String>,
        val storagePermissionsRequester: MultiplePermissionsRequester?
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once per adapter, so later preference changes appear only in a new adapter. The size
     * defaults to 16 here, and getFont returning null throws.
     */
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    val fontresname = prefs.getInt("fontname", R.font.rubik_regular)
    val fontprogress = prefs.getInt("font", 16)
    val typeface: Typeface = ResourcesCompat.getFont(activity, fontresname)!!

    val db = DatabaseHandler(activity)

    class PhotoMemoriesViewHolder(ItemView: View): RecyclerView.ViewHolder(ItemView){
        val datetitle: TextView = ItemView.findViewById(R.id.date_title)
        val photoitemslist: RecyclerView = ItemView.findViewById(R.id.photo_items_list)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder3 = holder as PhotoMemoriesViewHolder
        val diarydate = list[position].diarydate
        // basecreatedtime gives epoch milliseconds for the date. The pattern puts three spaces
        // before the weekday name.
        val ms = db.basecreatedtime(diarydate!!)
        val date = Date(ms)
        var format = SimpleDateFormat("MMMM dd, yyyy   EEEE", Locale.ENGLISH).format(date)
        holder3.datetitle.text = format
        // One size above the preference, so the default gives 17sp.
        holder3.datetitle.textSize = (fontprogress+1).toFloat()
        holder3.datetitle.typeface = typeface

        // The column count comes from an integer resource, so configuration-specific resources can
        // change it.
        val columns = context.resources.getInteger(R.integer.tr_grid_cols)
        holder3.photoitemslist.layoutManager = GridLayoutManager(context, columns)

        var photosarr = ArrayList<String>()
        val photos = db.getPhotoswithId(diarydate)

        // A null or empty photo value leaves photosarr empty, and the nested grid shows nothing.
        if(photos!=null && photos!=""){
            // Each stored photo name ends with ", ", so the last split entry is empty and is
            // removed.
            photosarr = photos.split(", ").toTypedArray().toCollection(ArrayList<String>())
            photosarr.removeAt(photosarr.size - 1)
        }

        // Each bind creates a new sub-adapter for the row's grid.
        val photosadapter = RecyclerAdapterPhotoMemoriesSub(activity, context, photosarr, firebaseImagesList, allImagesList, storagePermissionsRequester)
        holder3.photoitemslist.adapter = photosadapter

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_recycler_photosmemories_item, parent, false)
        return PhotoMemoriesViewHolder(itemView)
    }

}
