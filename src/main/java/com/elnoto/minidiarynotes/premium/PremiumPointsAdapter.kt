/*
 * Shows a fixed list of premium points in a RecyclerView, one item_premium_point row per entry,
 * with its text placed in premiumPointTextView. The list is taken once at construction, and
 * nothing here replaces it or notifies the adapter of changes.
 */
package com.elnoto.minidiarynotes.premium

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.R

class PremiumPointsAdapter(private val points: List<PremiumPoint>) :
    RecyclerView.Adapter<PremiumPointsAdapter.PremiumPointsViewHolder>() {
    inner class PremiumPointsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val premiumPointTextView: TextView = view.findViewById(R.id.premiumPointTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PremiumPointsViewHolder {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_premium_point, parent, false)
        return PremiumPointsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PremiumPointsViewHolder, position: Int) {
        holder.premiumPointTextView.text = points[position].text
    }

    override fun getItemCount(): Int = points.size
}
