package com.elnoto.minidiarynotes.settings

import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.BackgroundImageLoader
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ButtonClickDispatcher
import com.elnoto.minidiarynotes.adapters.RecycleBinAdapter
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.themes.AppTheme

//This Activity holds the Recycle Bin, a place to store deleted Notes
class RecycleBinActivity : AppCompatActivity() {

    //Initialise Database
    lateinit var db: DatabaseHandler

    lateinit var backgroundimage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var deleteButton: ImageView
    lateinit var diaryContentRecyclerview: RecyclerView
    lateinit var emptyDataTextview: TextView
    lateinit var landingimagerecyclebin: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val sPref: SharedPreferences = getSharedPreferences("pref", 0)

        //Checking theme from SharedPreferences
        val appTheme = sPref.getString("app_theme", AppTheme.WHITE.name)
        val uid = sPref.getString("uid", "")!!
        // bgURL is null when no background was chosen; it is passed to the loader as is.
        val bgURL = sPref.getString("backgroundurl", null)

        //setting theme to the activity
        val theme = AppTheme.fromName(appTheme ?: AppTheme.WHITE.name) ?: AppTheme.WHITE
        // Set the theme before setContentView so the layout and toolbar inflate with it. An
        // unknown stored name falls back to WHITE.
        setTheme(theme.resId)

        //Load Layout
        setContentView(R.layout.activity_recycle_bin)

        //Connecing to the Database
        db = DatabaseHandler(this)

        backgroundimage = findViewById(R.id.backgroundcarousel)
        toolbar = findViewById(R.id.toolbar)
        deleteButton = findViewById(R.id.deletebutton)
        diaryContentRecyclerview = findViewById(R.id.diarycontentrecyclerview)
        emptyDataTextview = findViewById(R.id.emptydatatextview)
        landingimagerecyclebin = findViewById(R.id.landingimaryrecyclebin)

        //Action Bar for back navigation and title
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // Enables the back arrow handled in onOptionsItemSelected.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(R.string.recycle)

        //Setting Background Image
        val baseFolder = application.cacheDir
        // The background is resolved against the app cache directory.
        BackgroundImageLoader.loadBackground(this, baseFolder, bgURL, backgroundimage)

        //getting list of all diaries that are deleted
        val diaryList = db.getAllDiaryBin()

        //Check if the list is empty or not to display the layout accordingly
        if (diaryList.size == 0) {
            //show text and image
            emptyDataTextview.setVisibility(View.VISIBLE)
            landingimagerecyclebin.setVisibility(View.VISIBLE)
        }

        //Setup Recyclerview
        val layoutManager = GridLayoutManager(this, 1)
        diaryContentRecyclerview.setLayoutManager(layoutManager)
        // The activity is passed twice, in both argument positions the adapter takes.
        val adapter = RecycleBinAdapter(this, this, diaryList)
        diaryContentRecyclerview.setAdapter(adapter)

        // Receives the stored theme name, which may be null.
        deleteButton.setOnClickListener(ButtonClickDispatcher(appTheme, this))
    }

    //Back Button Actionbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

}
