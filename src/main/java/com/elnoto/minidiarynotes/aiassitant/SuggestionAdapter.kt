/*
 * Lists suggestion strings as tappable rows and passes the tapped string to the callback the
 * caller supplies. The list is kept as given and never changed here.
 */
package com.elnoto.minidiarynotes.aiassitant

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.R

class SuggestionAdapter(
    private val suggestions: List<String>,
    private val itemClickListener: (String) -> Unit
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_suggestion_ai, parent, false)
        return SuggestionViewHolder(view)
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val suggestion = suggestions[position]
        holder.suggestionTextView.text = suggestion
        // A new listener is set on each bind so a recycled row reports its current text, not the
        // text it showed before.
        holder.itemView.setOnClickListener {
            itemClickListener(suggestion)
        }
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val suggestionTextView: TextView = itemView.findViewById(R.id.tvSuggestion)
    }
}
