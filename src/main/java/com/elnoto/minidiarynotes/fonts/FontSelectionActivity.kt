/*
 * Lets the user choose a diary font from a four-column grid and a text size from a toggle group,
 * and previews both on a sample TextView. onCreate applies the saved theme, then reads the "font"
 * and "fontname" values from the "pref" preferences so the preview and toggle start from the saved
 * choice. The adapter reports a picked font through onFontSelected, and size changes go to a
 * toggle listener built with this activity. Nothing is stored until Done calls
 * saveFontAndShowDialog. That method writes the chosen values, shows a short confirmation and then
 * fires an ActionCallback.
 */
package com.elnoto.minidiarynotes.fonts

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.assistant.ui.ActionCallback
import fontlist.FontAdapter
import app.fonts.FontModel
import app.fonts.FontSelectionListener
import app.fonts.FontToggleListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.themes.AppTheme

class FontSelectionActivity : AppCompatActivity(), FontSelectionListener {

    private lateinit var fontRecyclerView: RecyclerView
    private lateinit var fontChangeTextView: TextView

    /**
     * Stays null until the user picks a font, so saving leaves any previously stored "fontname"
     * untouched.
     */
    private var fontName: Int? = null
    /**
     * The 16 is only a starting value; onCreate replaces it with the saved size.
     */
    private var fontSize: Int? = 16

    lateinit var toggleButtonGroup: MaterialButtonToggleGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set before setContentView, otherwise the layout is inflated with the
        // manifest theme.
        val appThemeName = this.getSharedPreferences("pref", MODE_PRIVATE)
            .getString("app_theme", AppTheme.WHITE.name)
        val appTheme = AppTheme.fromName(appThemeName ?: AppTheme.WHITE.name)
            ?: AppTheme.WHITE // Default to WHITE if not found
        setTheme(appTheme.resId)
        setContentView(R.layout.activity_font_selection)

        // Setup toolbar
        val toolbar: MaterialToolbar = findViewById(R.id.toolbar)
        // Configure the back button and the toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }


        fontRecyclerView = findViewById(R.id.recyclerView)
        fontChangeTextView = findViewById(R.id.textView)
        val doneButton = findViewById<Button>(R.id.doneButton)
        doneButton.setOnClickListener {
            saveFontAndShowDialog(this)
        }

        // This is the same "pref" file that holds the theme and that the save step writes.
        val sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE)
        // List order is grid order. Each entry pairs a display-name string with the font resource
        // used to draw it.
        val fonts = arrayOf(
            FontModel(R.string.aladin_regular, R.font.font_pic_aladin),
            FontModel(R.string.annie_regular, R.font.font_pic_annie),
            FontModel(R.string.arima_semi_bold, R.font.font_pic_arima),
            FontModel(R.string.arsenal_regular, R.font.font_pic_arsenal),
            FontModel(R.string.azeret_regular, R.font.font_pic_azeret),
            FontModel(R.string.baloo_regular, R.font.font_pic_baloo),
            FontModel(R.string.girlie_regular, R.font.font_pic_grillie),
            FontModel(R.string.grand_hotel_regular, R.font.font_pic_grandhotel),
            FontModel(R.string.grenze_regular, R.font.font_pic_grezne),
            FontModel(R.string.hadi_regular, R.font.font_pic_hadi),
            FontModel(R.string.archivoblack_regular, R.font.font_pic_archivo),
            FontModel(R.string.leckerli_medium, R.font.font_pic_leckerli)
        ).toList()

        // Four columns, so the twelve fonts fill three rows.
        fontRecyclerView.layoutManager = GridLayoutManager(this, 4)
        // The adapter receives the saved font resource id, with Arima's resource as the fallback
        // when nothing is stored.
        val adapter = FontAdapter(
            fonts, this, this,
            sharedPreferences.getInt(
                "fontname", R.font.font_pic_arima
            ))
        fontRecyclerView.adapter = adapter

        val sharedPreferences1 = getSharedPreferences("pref", MODE_PRIVATE)
        toggleButtonGroup = findViewById<MaterialButtonToggleGroup>(R.id.toggle_button_group)

        val defaultFontSize = 16
        fontSize = sharedPreferences1.getInt("font", defaultFontSize)
        // Maps the saved size onto its toggle button. Any other stored value, such as 12, checks
        // the default button while the preview below still uses 12.
        val checkedButtonId = when (fontSize) {
            11 -> R.id.small_font_size
            14 -> R.id.medium_font_size
            16 -> R.id.default_font_size
            22 -> R.id.large_font_size
            26 -> R.id.very_large_font_size

            else -> R.id.default_font_size
        }

        // The check happens before the listener is added at the end of onCreate, so restoring the
        // saved state does not count as a user change.
        toggleButtonGroup.check(checkedButtonId)

        // The float setter takes scaled pixels, so 16 means 16sp.
        fontChangeTextView.textSize = fontSize?.toFloat()!!
        val typeface = ResourcesCompat.getFont(this, sharedPreferences1.getInt("fontname", R.font.font_pic_arima))
        fontChangeTextView.typeface = typeface
        toggleButtonGroup.addOnButtonCheckedListener(FontToggleListener(this))
    }

    /**
     * Only the preview and the pending choice change here. The value reaches preferences when Done
     * is pressed.
     */
    override fun onFontSelected(fontResId: Int) {
        val typeface = ResourcesCompat.getFont(this, fontResId)
        fontChangeTextView.typeface = typeface
        fontName = fontResId

    }

    companion object {
        const val NONE_INDEX = 0

        /**
         * Acts only on check events; the uncheck event for the previously selected button is
         * ignored. Each button sets the preview and fontSize to the same number the onCreate
         * mapping expects; for example, the large button gives 22, which reloads as large. An
         * unknown id changes nothing.
         */
        @JvmStatic
        fun onFontSizeChecked(
            activity: FontSelectionActivity,
            checkedId: Int,
            isChecked: Boolean
        ) {
            if (isChecked) {
                when (checkedId) {
                    R.id.small_font_size -> {
                        activity.fontChangeTextView.textSize = 11F
                        activity.fontSize = 11
                    }

                    R.id.medium_font_size -> {
                        activity.fontChangeTextView.textSize = 14F
                        activity.fontSize = 14

                    }

                    R.id.default_font_size -> {
                        activity.fontChangeTextView.textSize = 16F
                        activity.fontSize = 16

                    }

                    R.id.large_font_size -> {
                        activity.fontChangeTextView.textSize = 22F
                        activity.fontSize = 22

                    }

                    R.id.very_large_font_size -> {
                        activity.fontChangeTextView.textSize = 26F
                        activity.fontSize = 26

                    }
                }
            }
        }

        /**
         * Writes the pending size and font, then shows the saved_font message in a custom dialog.
         * After one second the dialog is dismissed and ActionCallback(activity, 1) is invoked with
         * true.
         */
        fun saveFontAndShowDialog(activity: FontSelectionActivity) {
            val sharedPferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor = sharedPferences.edit()
            activity.fontSize?.let { editor.putInt("font", it) }
            activity.fontName?.let { editor.putInt("fontname", it) }
            // commit writes synchronously, so both values are stored before the dialog appears and
            // before the delayed callback runs.
            editor.commit()

            // Confirmation dialog
            val message = activity.getString(R.string.saved_font)
            val callback = ActionCallback(activity, 1)
            // Inflated without a parent because the dialog builder takes it as its content view.
            val dialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_button_list, null)
            val dialogBuilder =
                MaterialAlertDialogBuilder(activity, R.style.ThemeOverlay_App_DialogAlert)
            dialogBuilder.setView(dialogView)

            val dialog = dialogBuilder.create()

            val messageTextView = dialogView.findViewById<TextView>(R.id.hrtDialogText)
            messageTextView.text = message
            dialog.show()

            // One second later, on the main thread, the dialog closes and the callback goes home.
            val handler = android.os.Handler(Looper.getMainLooper())
            handler.postDelayed({
                dialog.dismiss()
                callback.invoke(true)
            }, 1000)
        }
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home and is treated like Back. Every item,
     * including that one, still falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Navigate up in your hierarchy
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
