/*
 * Holds the date heading and nested photo list of one photo_row_item row, found once at creation
 * so each bind reuses them.
 */
package com.elnoto.minidiarynotes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class PhotoMemoriesRecyclerViewHolder extends RecyclerView.ViewHolder {
    public TextView datetitle;
    public RecyclerView photoitemslist;

    public PhotoMemoriesRecyclerViewHolder(View view) {
        super(view);
        datetitle = (TextView) view.findViewById(R.id.datetitle);
        photoitemslist = (RecyclerView) view.findViewById(R.id.photoitemslist);
    }

}
