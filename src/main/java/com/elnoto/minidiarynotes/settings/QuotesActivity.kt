/*
 * Shows a settings screen with a list of quotes read once from Firebase Realtime Database and a
 * switch saved under "quoteswitch" in the "pref" preferences. `onCreate` reads the theme, switch
 * state and background setting from preferences before inflating the layout. It then loads the
 * background image, wires the switch and attaches an adapter over the shared `quotes` list.
 * Finally it starts a one-shot query handled by `QuotesDataListener`, which receives this
 * activity. `quotes`, `adapter`, `quotesProgressbar` and `quoteSwitch` are public, so code given
 * the activity can reach them.
 */
package com.elnoto.minidiarynotes.settings

import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase

import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterQuotes
import com.elnoto.minidiarynotes.themes.AppTheme

import listeners.QuotesDataListener

import java.io.File

class QuotesActivity : AppCompatActivity() {

    lateinit var quoteSwitch: MaterialSwitch
    private lateinit var toolbar: Toolbar
    private lateinit var quotesRecyclerview: RecyclerView
    lateinit var quotesProgressbar: CircularProgressIndicator
    private lateinit var backgroundimage: ImageView
    /**
     * 0 means off and 1 means on, mirroring the stored preference.
     */
    private var quoteSwitchState = 0
    private var theme = R.style.WhiteTheme
    /**
     * The single list instance is given to the adapter, so its contents change in place.
     */
    val quotes = ArrayList<String>()
    private lateinit var fDatabase: DatabaseReference

    private lateinit var prefs: SharedPreferences

    lateinit var adapter: RecyclerAdapterQuotes

    companion object {
        const val UNSET = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prefs = getSharedPreferences("pref", MODE_PRIVATE)
        // Both a missing stored name and an unrecognised one end at WHITE. For example, "FOO"
        // makes `fromName` return null, and the outer elvis picks WHITE.
        theme = (AppTheme.fromName(prefs.getString("app_theme", AppTheme.WHITE.name) ?: AppTheme.WHITE.name) ?: AppTheme.WHITE).resId
        quoteSwitchState = prefs.getInt("quoteswitch", UNSET)
        val backgroundURL = prefs.getString("backgroundurl", "") ?: ""
        // The theme must be set before `setContentView` so the inflated views pick it up.
        setTheme(theme)

        setContentView(R.layout.activity_quotes)
        fDatabase = FirebaseDatabase.getInstance().reference

        // Any analytics failure is swallowed so the screen still opens.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, "QuotesActivity")
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotesActivity")
            }
            firebaseAnalytics.logEvent("QuotesActivity", bundle)
        } catch (e: Exception) {

        }

        toolbar = findViewById(R.id.toolbar)
        quotesRecyclerview = findViewById(R.id.quotesRecyclerview)
        quoteSwitch = findViewById(R.id.quoteSwitch)
        quotesProgressbar = findViewById(R.id.quotesProgressbar)
        backgroundimage = findViewById(R.id.backgroundimage)

        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // load background image
        val imageUrl = if (!backgroundURL.startsWith("http", false) && backgroundURL != "") {
            val file = File(application.cacheDir, "/images/background.jpg")
            val uri: Uri = file.toUri()
            Glide.with(this).load(uri).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
        } else {
            Glide.with(this).load(backgroundURL)
        }

        imageUrl.into(backgroundimage)

        // Any stored value other than 1 shows the switch as off.
        if (quoteSwitchState == 1) {
            quoteSwitch.isChecked = true
        } else {
            quoteSwitch.isChecked = false
        }

        // The handler flips the field rather than reading `isChecked`, so the two stay in step
        // only because the switch starts from the stored value. A stored 2 shows as off, but the
        // first click saves 0.
        quoteSwitch.setOnClickListener {
            val edit = prefs.edit()
            if (quoteSwitchState == 0) {
                quoteSwitchState = 1
                edit.putInt("quoteswitch", quoteSwitchState)
            } else {
                quoteSwitchState = 0
                edit.putInt("quoteswitch", quoteSwitchState)
            }
            // `apply` writes to disk asynchronously and does not block the click.
            edit.apply()
        }

        // A span count of 1 gives a single-column list.
        val gridLayout = GridLayoutManager(this, 1)
        quotesRecyclerview.layoutManager = gridLayout
        adapter = RecyclerAdapterQuotes(this, this, quotes)
        quotesRecyclerview.adapter = adapter
        // The spinner is shown before the query starts.
        quotesProgressbar.visibility = View.VISIBLE
        // A single read of at most 256 children under "quotes", ordered by key. Later database
        // changes are not seen while the screen stays open.
        fDatabase.child("quotes/").orderByKey().limitToFirst(256)
            .addListenerForSingleValueEvent(QuotesDataListener(this))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar up arrow closes the screen, and the item is still passed to the superclass.
        if (item.itemId == android.R.id.home)
            finish()
        return super.onOptionsItemSelected(item)
    }
}
