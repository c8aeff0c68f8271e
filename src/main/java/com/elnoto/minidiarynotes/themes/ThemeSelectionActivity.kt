/*
 * Shows the theme tiles in a three-column grid, starting from the light list. The toggle group
 * swaps the grid between the light and dark lists of one ThemesManager. The stored theme is
 * applied first. The toggle is then checked to the list that holds that theme, which fires the
 * listener registered just before it and loads that list.
 */
package com.elnoto.minidiarynotes.themes

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButtonToggleGroup
import com.elnoto.minidiarynotes.R
import com.telriro.premiumhelper.d_2

/**
 * Theme chooser opened from settings: the light or the dark list of ThemesManager as tiles
 * (ThemesAdapter), switched by the toggle group. The first two themes of each list are free.
 */
class ThemeSelectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val themeName = getSharedPreferences("pref", MODE_PRIVATE).getString("app_theme", AppTheme.WHITE.name)
        val appTheme = AppTheme.fromName(themeName ?: AppTheme.WHITE.name) ?: AppTheme.WHITE
        // setTheme must run before setContentView, or the inflated views keep the activity's
        // default theme. A missing or unknown stored name falls back to WHITE.
        setTheme(appTheme.resId)
        setContentView(R.layout.activity_theme_selection)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val themesManager = ThemesManager(d_2.b())
        val adapter = ThemesAdapter(themesManager.lightThemesList().toList(), this, appTheme.resId)
        val recycler = findViewById<RecyclerView>(R.id.id_42e)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.itemAnimator = FadeInItemAnimator()
        recycler.adapter = adapter

        val toggleGroup = findViewById<MaterialButtonToggleGroup>(R.id.id_43d)
        toggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                // Uncheck events are skipped, so only the newly checked button picks the list. Any
                // button other than id_25c means the light list.
                val themes = if (checkedId == R.id.id_25c) themesManager.darkThemesList() else themesManager.lightThemesList()
                adapter.updateData(themes.toList())
            }
        }
        // A theme counts as dark only if its resId is in the dark list. Any other theme opens on
        // the light tab.
        val isDark = themesManager.darkThemesList().any { it.themeId == appTheme.resId }
        toggleGroup.check(if (isDark) R.id.id_25c else R.id.id_138)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
