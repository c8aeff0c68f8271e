/*
 * Shows a list of dates, and each row has a formatted date heading above a nested grid of photos
 * from that date's diary entries. For each row, onBindViewHolder gets the date's base creation
 * time and its photo entries from DatabaseHandler. It splits each entry's comma-separated media
 * string into file names and passes them, with the shared cloud file-name list, to a new
 * PhotoMemoryItemRecyclerViewAdapter. The font face and size come from preferences once, in the
 * constructor.
 */
package com.elnoto.minidiarynotes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PhotoMemoriesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Every element must be an ItemObjectDate, because onBindViewHolder casts it without checking.
     */
    private List<Object> itemDate;
    private Activity context;
    DatabaseHandler db;
    /**
     * This field is static, so each new adapter instance replaces the typeface for all instances.
     */
    private static Typeface typeFace;
    List<String> firebasefilenames;
    int fontprogress;
    PhotoMemoryItemRecyclerViewAdapter adapter  = null;
    private GridLayoutManager layoutManager;
    ItemObjectDate iitemDate;

    public PhotoMemoriesRecyclerViewAdapter(Activity context, List<Object> itemDate, List<String> firebaseimages ) {
        super();
        this.itemDate = itemDate;
        this.context = context;
        firebasefilenames = firebaseimages;
        db =  new DatabaseHandler(context);
        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        int fontname = prefs.getInt("fontname", R.font.lato_regular);
        // The defaults are the lato_regular face and size 16 when no choice was stored.
        fontprogress  = prefs.getInt("font",16);
        typeFace = ResourcesCompat.getFont(context, fontname);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_row_item, parent, false);
        RecyclerView.ViewHolder viewHolder = new PhotoMemoriesRecyclerViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        PhotoMemoriesRecyclerViewHolder viewHolder = (PhotoMemoriesRecyclerViewHolder) holder;
        iitemDate = (ItemObjectDate) itemDate.get(position);
        String datetimeline = iitemDate.getDatetimeline();


        Date basedateinmilli = new Date(db.basecreatedtime(datetimeline));
        // The pattern gives the full month name, a two-digit day, a four-digit year, three spaces,
        // then the full weekday name, in the default locale.
        DateFormat dateformat = new SimpleDateFormat("MMMM dd, yyyy   EEEE");
        String formattedDate = dateformat.format(basedateinmilli);

        viewHolder.datetitle.setText(formattedDate);
        // The heading is one point larger than body text, so a stored size of 16 gives 17.
        viewHolder.datetitle.setTextSize(fontprogress + 1);
        viewHolder.datetitle.setTypeface(typeFace);

        // Each bind creates a fresh grid manager, because a RecyclerView cannot share one layout
        // manager with another. The span count comes from a resource integer.
        layoutManager = new GridLayoutManager(context, context.getResources().getInteger(R.integer.photo_memory_row_items));
        viewHolder.photoitemslist.setHasFixedSize(true);
        viewHolder.photoitemslist.setLayoutManager(layoutManager);

        List<String> responses = new ArrayList<>();
        List<Diary> notes;
        notes  = db.getPhotoswithId(datetimeline);
        for(Diary data : notes) {
            // Entries with null or empty media are skipped. A value of "a.jpg, b.jpg" adds two
            // names, and a name repeated across entries is added twice.
            if (data.getMediacontent() != null && !data.getMediacontent().equals("")) {
                responses.addAll((Arrays.asList(data.getMediacontent().split(", "))));

            }
        }
        adapter = new PhotoMemoryItemRecyclerViewAdapter(context,responses, firebasefilenames);
        viewHolder.photoitemslist.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return this.itemDate.size();
    }


}
