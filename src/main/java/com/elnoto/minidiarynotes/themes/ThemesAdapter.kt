/*
 * Shows theme tiles in a RecyclerView and applies the tapped theme. Each bind fades the tile in,
 * paints its color resource as background, and draws either a check on the selected
 * premium-flagged theme or a lock on a non-premium one. A tap on a non-premium tile past position
 * 1 shows a toast and the premium offer. Any other tap shows a one-second dialog, then saves the
 * theme to the "pref" preferences and restarts HomeMainActivity with the task's earlier activities
 * finished.
 */
package com.elnoto.minidiarynotes.themes

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import premium.PremiumPromoTracker

class ThemesAdapter(
    private var themesList: List<Themes>,
    var context: AppCompatActivity,
    var selectedThemeId: Int
) : RecyclerView.Adapter<ThemesAdapter.ThemesViewHolder>() {

    inner class ThemesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val themeImg: ImageView = itemView.findViewById(R.id.imgView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemesViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_theme, parent, false)
        return ThemesViewHolder(view)
    }

    /**
     * The 700 ms fade runs on every bind, so tiles also fade when rebound after scrolling or after
     * updateData.
     */
    override fun onBindViewHolder(holder: ThemesViewHolder, position: Int) {
        val themes = themesList[position]

        holder.itemView.apply {
            alpha = 0f  // Start invisible
            animate()
                .alpha(1f)  // Fade in to full visibility
                .setDuration(700)  // Set animation duration
                .setListener(null)
                .start()
        }

        holder.themeImg.setBackgroundResource(themes.themeColor)

        if (themes.isPremiumUser) {
            if (themes.themeId == selectedThemeId) {
                if (selectedThemeId == R.style.WhiteTheme) {
                    holder.themeImg.setImageResource(R.drawable.ic_done_black)
                } else {
                    holder.themeImg.setImageResource(R.drawable.ic_done_white)
                }
            } else {
                // Clearing the image is needed because a recycled holder may still show a check or
                // lock from an earlier position.
                holder.themeImg.setImageDrawable(null)
            }

        }else{
            // Show the themes locked
            holder.themeImg.setImageResource(R.drawable.ic_lock_black_24dp)
        }

        holder.itemView.setOnClickListener {

            // Locks are drawn on every non-premium tile, but only positions above 1 are blocked
            // here, so the first two tiles apply even when locked.
            if(!themes.isPremiumUser && position > 1){
                Toast.makeText(context,
                    ContextCompat.getString(context, R.string.please_subscribe_for_themes),
                    Toast.LENGTH_LONG).show()
                PremiumPromoTracker.showPremiumOffer(context, "themes-premium", -1)
            }else {
                val msgString = context.getString(R.string.applying_theme)
                customToast(msgString)
                {
                    val sharedPrefs =
                        context.getSharedPreferences("pref", AppCompatActivity.MODE_PRIVATE)
                    with(sharedPrefs.edit()) {
                        putInt("theme", themes.themeId)
                        putString("selectedThemeName", themes.themeName)
                        // first throws NoSuchElementException if no AppTheme entry has this
                        // themeId as resId, so every listed style needs a matching entry.
                        putString("app_theme", AppTheme.entries.first { it.resId == themes.themeId }.name)
                        putString("backgroundurl", "")
                        // apply writes in the background; the HomeMainActivity launch comes before
                        // finishAffinity, which then finishes this activity and those beneath it
                        // in the task.
                        apply()
                        context.setTheme(themes.themeId)
                        val intent = Intent(context, HomeMainActivity::class.java)
                        context.startActivity(intent)
                        context.finishAffinity()
                    }
                }}
        }
    }

    override fun getItemCount(): Int {
        return themesList.size
    }

    /**
     * Replaces the list reference rather than its contents and redraws all rows, which replays the
     * fade on each.
     */
    fun updateData(newThemesList: List<Themes>) {
        themesList = newThemesList
        notifyDataSetChanged()
    }

    /**
     * Shows message in a dialog, then after 1000 ms on the main looper calls callback with true
     * and dismisses the dialog; the caller here ignores the Boolean.
     */
    fun customToast(message: String, callback: (Boolean) -> Unit) {
        // Inflate the dialog view
        val inflater = LayoutInflater.from(context)
        val dialogView =
            inflater.inflate(R.layout.dialogbox_backgrounds, null)

        // Build the dialog
        val dialogBuilder =
        MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setView(dialogView)
        val alertDialog = dialogBuilder.show()

        // Set message text
        val textView = dialogView.findViewById<TextView>(R.id.text)
        textView.text = message


        // Introduce delay before performing the next action
        Handler(Looper.getMainLooper()).postDelayed({
            // Perform the next action, then dismiss the dialog
            callback.invoke(true) // Invoke callback with true indicating success
            alertDialog.dismiss()
        }, 1000) // 1000 milliseconds = 1 second
    }
}
