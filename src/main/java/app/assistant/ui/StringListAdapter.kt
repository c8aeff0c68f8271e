/*
 * Lists strings in a RecyclerView, one text row per item, and reports a tapped row's string to the
 * onItemClick callback given at construction. Each bound row gets a ClickDispatcher built with
 * kind 1, this adapter and that row's string. The companion function dispatchSelection is how code
 * holding an adapter fires its private callback.
 */
package app.assistant.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ClickDispatcher

class StringListAdapter(
    private val items: List<String>,
    private val onItemClick: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val out =
            LayoutInflater.from(parent.context).inflate(R.layout.item_string, parent, false)
        // Inflated without attaching to parent, because RecyclerView adds the item view itself.
        return TextViewHolder(out)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val textHolder = holder as TextViewHolder
        val itemstr = items[position]
        textHolder.label.text = itemstr
        // The string itself is captured, not the position, so a click reports the text that row
        // was bound with even if positions shift later.
        textHolder.itemView.setOnClickListener(
            ClickDispatcher(
                1,
                this,
                itemstr,
            ),
        )
    }

    /**
     * An empty list shows no rows and so never fires the callback.
     */
    override fun getItemCount(): Int = items.size

    class TextViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {
        val label: TextView = itemView.findViewById(R.id.itemText)
    }

    companion object {
        /**
         * A companion function can read the private onItemClick, so this passes a chosen string to
         * the callback of the given adapter.
         */
        fun dispatchSelection(
            adapter: StringListAdapter,
            item: String,
        ) {
            adapter.onItemClick(item)
        }
    }
}
