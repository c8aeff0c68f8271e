/*
 * Searches diary notes as the user types and lists the matches. onCreate applies the saved theme,
 * loads the background and shows a welcome placeholder; the SearchView is wired later, in
 * onCreateOptionsMenu. Each changed or submitted query calls db.getDiarySearch and installs a new
 * DiaryAdapter, switching the placeholder image and text when nothing matches. deleteDiary removes
 * a note together with its online backup and returns to the home screen.
 */
package com.elnoto.minidiarynotes.search

import app.image.BackgroundImageLoader
import app.image.resolveColor

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.FirebaseDatabase
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.DiaryAdapter
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.themes.AppTheme

import java.util.ArrayList

class SearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener {
    lateinit var db: DatabaseHandler
    lateinit var backgroundimage: ImageView
    lateinit var diarycontent: RecyclerView
    lateinit var toolbarsearch: Toolbar
    lateinit var searchAdapter: DiaryAdapter
    lateinit var searchView: SearchView
    lateinit var landingtext: TextView
    lateinit var landingimage: ImageView
    lateinit var gridLayoutManager: GridLayoutManager
    private val defaultTheme = AppTheme.WHITE.toString()
    /**
     * Empty when no uid is stored; deleteDiary then skips removing the online backup.
     */
    private var userId: String = ""
    private var fontName = R.font.montserrat_regular
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val sharedPrefs = getSharedPreferences("pref", MODE_PRIVATE)
        val theme = sharedPrefs.getString("app_theme", AppTheme.WHITE.toString())
        userId = sharedPrefs.getString("uid", "")!!
        val urlString = sharedPrefs.getString("backgroundurl", null)
        fontName = sharedPrefs.getInt("fontname", R.font.montserrat_regular)
        val fontSize = sharedPrefs.getInt("font", 16)
        ResourcesCompat.getFont(this, fontName)!! //font loading from sharedprefs
        //setting theme first before setting view
        val appTheme = theme?.let { AppTheme.fromName(it) } ?: AppTheme.WHITE
        // The theme must be set before setContentView so the inflated views and resolveColor see
        // its attributes, such as dorcColor.
        setTheme(appTheme.resId)

        setContentView(R.layout.activity_search)
        db = DatabaseHandler(this)
        backgroundimage = findViewById(R.id.showbackground)
        landingimage = findViewById(R.id.landing_image)
        landingtext = findViewById(R.id.landing_message)
        toolbarsearch = findViewById(R.id.toolbarsearch)
        diarycontent = findViewById(R.id.content_recycler)
        val cacheDir = application.cacheDir
        BackgroundImageLoader.loadBackground(
            this, cacheDir, urlString, backgroundimage
        )
        landingimage.visibility = View.VISIBLE
        landingtext.visibility = View.VISIBLE
        landingimage.setImageResource(R.drawable.ic_welcome_search)

        setSupportActionBar(toolbarsearch)
        // The action bar exists once setSupportActionBar has run, which the !! relies on; the up
        // arrow arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = ""

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The SearchView comes from the activity layout, not a menu resource. Its listener is
        // attached here, so the query callbacks that use searchView only start after this runs.
        searchView = findViewById(R.id.sv_diary)
        applySearchStyle(searchView)
        searchView.onActionViewExpanded()
        searchView.queryHint = getString(R.string.hint_search)
        // search_plate is AppCompat's container behind the query field; a transparent background
        // removes its default underline.
        val searchPlate = searchView.findViewById<View>(androidx.appcompat.R.id.search_plate)
        searchPlate.setBackgroundColor(Color.TRANSPARENT)
        searchView.setOnQueryTextListener(this)
        // Closing the search field leaves the screen; false keeps the default close handling.
        searchView.setOnCloseListener {
            finish()
            false
        }
        return true
    }

    /**
     * Walks the view tree depth first. Every TextView, which includes the query EditText, gets the
     * colours, rounded background and padding; each ViewGroup is searched through its children,
     * and other views are left as they are.
     */
    private fun applySearchStyle(view: View?) {
        view ?: return

        if (view is TextView) {
                    view.setTextColor(resolveColor(R.attr.dorcColor))
                    view.setBackgroundResource(R.drawable.round_3)
                    if (defaultTheme == AppTheme.WHITE.toString()) view.setHintTextColor(resolveColor(R.attr.dorcColor)) else view.setHintTextColor(
                        resolveColor(
                            R.attr.dorcColor
                        )
                    )
                    val scale: Float = resources.displayMetrics.density
                    // Converts 16 dp to pixels with rounding; at density 2.0 this is 16 * 2 + 0.5
                    // = 32.5, truncated to 32.
                    val dp16 = (16 * scale + 0.5f).toInt()
                    view.setPadding(dp16, 0, dp16, 0)
                }
                else if (view is ViewGroup) {
                    for (i in 0 until view.childCount) applySearchStyle(view.getChildAt(i))
                }

    }
    /**
     * Clears focus to drop the keyboard, then shows the matches in a new single-column adapter;
     * returning true marks the submit as handled by this listener.
     */
    override fun onQueryTextSubmit(s: String?): Boolean {
        searchView.clearFocus()
        val alldiarynotes = db.getDiarySearch(s!!)
        gridLayoutManager = GridLayoutManager(this, 1)
        searchAdapter = DiaryAdapter(this, this, alldiarynotes, this)
        diarycontent.layoutManager = gridLayoutManager
        diarycontent.adapter = searchAdapter
        if (alldiarynotes.size == 0) {
            landingimage.visibility = View.VISIBLE
            landingtext.visibility = View.VISIBLE
            landingtext.text = getString(R.string.searchnotfound)
            landingimage.setImageResource(R.drawable.ic_error_not_found)
        } else {
            landingimage.visibility = View.INVISIBLE
            landingtext.visibility = View.INVISIBLE
        }
        return true
    }

    override fun onQueryTextChange(s: String?): Boolean {
        val chk: CharSequence
        // A query of only spaces, such as "  ", trims to blank and takes the else branch, while "
        // tea" is searched as given, leading space included.
        chk = s?.trim()!! //checking if only trimmed value is blank-space by user
        if (!chk.isBlank()) {
            val alldiarynotes = db.getDiarySearch(s)
            gridLayoutManager = GridLayoutManager(this, 1)
            // Each keystroke replaces the adapter and layout manager, so results are never merged
            // with those of the previous query.
            searchAdapter = DiaryAdapter(this, this, alldiarynotes, this)
            diarycontent.layoutManager = gridLayoutManager
            diarycontent.adapter = searchAdapter
            if (alldiarynotes.size == 0) {
                landingimage.visibility = View.VISIBLE
                landingtext.visibility = View.VISIBLE
                landingtext.text = getString(R.string.searchnotfound)
                landingimage.setImageResource(R.drawable.ic_error_not_found)
                return true
            }
        } else {
            // An empty adapter clears earlier results; since the list is always empty here, the
            // type-to-search prompt is always shown and the method returns.
            val alldiarynotes = ArrayList<DataItemDiary>()

            gridLayoutManager = GridLayoutManager(this, 1)
            searchAdapter = DiaryAdapter(this, this, alldiarynotes, this)

            diarycontent.layoutManager = gridLayoutManager
            diarycontent.adapter = searchAdapter
            if (alldiarynotes.size == 0) {
                landingimage.visibility = View.VISIBLE
                landingtext.visibility = View.VISIBLE
                landingtext.text = getString(R.string.type_to_search)
                landingimage.setImageResource(R.drawable.ic_welcome_search)
                return true
            }
        }
        landingimage.visibility = View.INVISIBLE
        landingtext.visibility = View.INVISIBLE
        return true

    }

    /**
     * Deletes a note in steps: its media names go to the deleted list, its backup is removed, a
     * copy goes to the bin, the row is deleted and the remembered date is corrected. Every lookup
     * by id runs before deleteNote, since each reads the row being removed.
     */
    fun deleteDiary(id: Int) {
        var mediallistontent = ArrayList<String>()
        val m = db.getmediacontent(id)
        if ((m != null) && (m != "")) {
            // Kotlin's split keeps a trailing empty string, so "a.jpg, b.jpg, " gives three items
            // and the last, empty one is dropped; this assumes the stored string ends with the
            // separator.
            mediallistontent =
                Regex(", ").split(m).toTypedArray().toCollection(ArrayList())
            mediallistontent.removeAt(mediallistontent.lastIndex)
        }
        if (mediallistontent.size > 0) {
            for (i in mediallistontent.indices) {
                db.adddeleted(mediallistontent[i])
            }
        }
        if (userId.isNotEmpty()){ //deleting backup
            val singleDiarycreated=db.getRowCreated(id)
            // Writing null to userId/created removes that node in Firebase Realtime Database.
            FirebaseDatabase.getInstance().getReference(userId+"/"+singleDiarycreated).setValue(null)
        }
            // Any exception while copying to the bin, for example an empty result making [0]
            // throw, is swallowed so the note is still deleted.
            try {
                val singleDetailedContent = db.getSingleDetailedContent(id)
                db.addDiaryBin(
                    singleDetailedContent[0].created,
                    singleDetailedContent[0].diarytime, singleDetailedContent[0].diarydate,
                    singleDetailedContent[0].textcontent, singleDetailedContent[0].mediacontent
                )
            }catch (nfe: Exception){}

        db.deleteNote(id)
        Toast.makeText(this, getString(R.string.diary_delete_success), Toast.LENGTH_LONG).show()
        val preferences = getSharedPreferences("pref", MODE_PRIVATE)
        val lastdateselected = preferences.getString("diarydateselected", "")
        // If the remembered date has no notes left but others remain, the selection moves to the
        // date that db.getRowCreated() returns.
        if (db.datePresentCount(lastdateselected!!) == 0 && db.diarynotesCount() > 0) {
            val prefs = getSharedPreferences("pref", MODE_PRIVATE)
            val editor11 = prefs.edit()
            val dateselectonpref = db.getRowCreated()
            editor11.putString("diarydateselected", dateselectonpref)
            editor11.commit()
        }
        val openmainIntent = Intent(this, HomeMainActivity::class.java)
        startActivity(openmainIntent)
        // finishAffinity closes this activity and the ones below it in the task, leaving the newly
        // started home screen on top.
        finishAffinity()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {const val DEFAULT_INDEX = 0 }
}
