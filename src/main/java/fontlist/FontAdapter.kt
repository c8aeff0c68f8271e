/*
 * Lists fonts in a RecyclerView, with each row showing the font's name and a sample rendered in
 * that font, and highlights the selected font. Selection is tracked by font resource id in
 * selectedFontId, which starts from currentFont. A row click stores the new id, reports it to the
 * listener, then rebinds every row so the old highlight clears and the new one appears. updateData
 * swaps the list and rebinds all rows in the same way.
 */
package fontlist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.fonts.FontModel
import app.fonts.FontSelectionListener
import com.google.android.material.color.MaterialColors
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.utils.getAttributeColor

class FontAdapter(
    private var fontList: List<FontModel>,
    var context: AppCompatActivity,
    val listener: FontSelectionListener,
    var currentFont: Int
) :
    RecyclerView.Adapter<FontAdapter.ThemesViewHolder>() {

    /**
     * A row is highlighted when its fontId equals this value, so if no entry in the list matches,
     * no row is highlighted.
     */
    var selectedFontId: Int? = currentFont

    inner class ThemesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val fontName: TextView = itemView.findViewById(R.id.textViewFontName)
        val fontStyle: TextView = itemView.findViewById(R.id.textViewFont)
        val cardView: CardView = itemView.findViewById(R.id.cardBg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemesViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_font, parent, false)
        return ThemesViewHolder(itemView)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: ThemesViewHolder, position: Int) {
        val fontModel = fontList[position]

        holder.fontName.setText(fontModel.fontName)
        // The typeface is loaded from resources each time a row is bound.
        val itemFont = ResourcesCompat.getFont(context, fontModel.fontId)
        holder.fontStyle.typeface = itemFont

        // Colors are reset to the unselected values first because holders are recycled; without
        // this, a row reused from the highlighted position would keep the selected colors.
        holder.cardView.setCardBackgroundColor(MaterialColors.getColor(holder.itemView, R.attr.viewBackgroundColorUnselected))
        holder.fontStyle.setTextColor(context.getAttributeColor(R.attr.viewTextColorUnselected))
        holder.fontName.setTextColor(context.getAttributeColor(R.attr.viewTextColorUnselected))

        // Rows match by font resource id, not position.
        if (fontModel.fontId == selectedFontId) {
            holder.cardView.setCardBackgroundColor(MaterialColors.getColor(holder.itemView, R.attr.viewBackgroundColorSelected))
            holder.fontStyle.setTextColor(context.getAttributeColor(R.attr.viewTextColorSelected))
            holder.fontName.setTextColor(context.getAttributeColor(R.attr.viewTextColorSelected))
        }

        holder.itemView.setOnClickListener {
            selectedFontId = fontModel.fontId
            listener.onFontSelected(fontModel.fontId)
            // All rows are rebound because only the id of the previously highlighted row is
            // stored, not its position.
            notifyDataSetChanged()
        }

    }

    override fun getItemCount() = fontList.size


    /**
     * selectedFontId is kept, so the highlight carries over to the new list when an entry has the
     * same id.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newFontList: List<FontModel>) {
        fontList = newFontList
        notifyDataSetChanged()
    }
}
