/*
 * Starts each added RecyclerView item transparent and fades it to full opacity over 300 ms, then
 * passes the holder to DefaultItemAnimator's add handling and returns its result.
 */
package com.elnoto.minidiarynotes.themes

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class FadeInItemAnimator : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView.apply {
            alpha = 0f  // Start invisible
            animate()
                .alpha(1f)  // Fade in to full visibility
                .setDuration(300)  // Set animation duration
                .setListener(null)
                .start()
        }
        return super.animateAdd(holder)
    }
}
