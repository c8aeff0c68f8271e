/*
 * Lets the user search diary notes from a toolbar search view and delete a note from the results.
 * onCreate reads the theme, user id, background and font settings from the "pref" shared
 * preferences, applies the theme and loads the background with Glide. Each text change or submit
 * calls DatabaseHandler.getDiarySearch and builds a new adapter for the result list. It also
 * switches the landing picture and text between the prompt, no-match and hidden states.
 * deleteOnclick moves a note to the bin, records its media as deleted, removes its Firebase copy
 * when a uid is stored, and then restarts HomeActivity.
 */
package com.elnoto.minidiarynotes

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.database.FirebaseDatabase
import java.io.File

class SearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener {
    //global variables
    lateinit var db: DatabaseHandler
    lateinit var diarycontent:RecyclerView
    lateinit var landingimage: ImageView
    lateinit var landingtext:TextView
    // layout and grid manager for content holder
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var searchAdapter: RecyclerAdapterSearchList
    /**
     * Defaults to DarkTheme; changeSearchViewTextColor compares it with WhiteTheme to pick black
     * or white query text.
     */
    var themeint:Int=R.style.DarkTheme
    /**
     * Empty means no signed-in user, so deleteOnclick skips the Firebase removal.
     */
    var uid:String=""
    lateinit var toolbarsearch: Toolbar
    var premiumuser:Int=0
    var fontresname = R.font.lato_regular
    var fontprogress= 16
    lateinit var backgroundimage : ImageView
    lateinit var typeface : Typeface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedpreferences= getSharedPreferences("pref", MODE_PRIVATE)
        themeint = sharedpreferences.getInt("theme", R.style.DarkTheme)
        uid = sharedpreferences.getString("uid", "")!!
        var backgroundurl = sharedpreferences.getString("backgroundurl", "") ?: ""
        premiumuser = sharedpreferences.getInt("premiumuser", 0)
        fontresname = sharedpreferences.getInt("fontname", R.font.lato_regular)
        fontprogress = sharedpreferences.getInt("font", 16)
        typeface = ResourcesCompat.getFont(this, fontresname)!!
        // The theme must be set before setContentView so the layout inflates with it.
        setTheme(themeint)
        setContentView(R.layout.activity_search)
        db= DatabaseHandler(this)
        // Analytics failures are swallowed so the screen still opens.
        try {
            val mFireBaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Search")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,"SearchActivity")
            mFireBaseAnalytics.logEvent("Life_Search",bundle)
        }catch (e:Exception){

        }

        backgroundimage = findViewById(R.id.backgroundimage)
        landingimage=findViewById(R.id.landingimage)
        landingtext=findViewById(R.id.landingtext)
        toolbarsearch=findViewById(R.id.toolbarsearch)
        diarycontent = findViewById(R.id.diarycontent)
        // A non-empty value without "http" means a local background, read from
        // cacheDir/images/background.jpg with both Glide caches bypassed so a file replaced at the
        // same path is shown; any other value, empty included, is passed to Glide as is.
        if(backgroundurl!= "" && !backgroundurl.contains("http"))
            Glide.with(this)
                .load(Uri.fromFile(File(application.cacheDir,"/images/background.jpg")))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(backgroundimage)
        else
            Glide.with(this).load(backgroundurl).into(backgroundimage)

        // Starts in the prompt state with the empty-search picture until the user types.
        landingimage.visibility= View.VISIBLE
        landingtext.visibility= View.VISIBLE
        landingimage.setImageResource(R.drawable.emptysearchpic)
        setSupportActionBar(toolbarsearch)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = this.getString (R.string.search)

    }
    lateinit var searchView: SearchView
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        //Inflate menu items at runtime
        menuInflater.inflate(R.menu.search_menu, menu)
        val searchManager = getSystemService(SEARCH_SERVICE) as SearchManager
        val searchViewItem = menu?.findItem(R.id.search_user)
        // The cast throws if the menu has no search_user item or its action view is not a
        // SearchView.
        searchView = searchViewItem?.actionView as SearchView
        //change search text color
        changeSearchViewTextColor(searchView)
        // Expands the search field right away instead of showing only the icon.
        searchView.isIconified=false
        searchView.queryHint = this.getString(R.string.search)
        searchView.setOnQueryTextListener(this)
        // Closing the search view leaves the screen; returning false lets the default close
        // handling run too.
        searchView.setOnCloseListener {
            finish()
            false
        }
        return true
    }

    /**
     * Walks the view tree recursively and recolours every TextView it reaches, which includes the
     * query field; returning on a TextView only ends that branch, so its siblings are still
     * visited.
     */
    private fun changeSearchViewTextColor(view: View?) {
        if (view != null) {
            if (view is TextView) {
                view.setTextColor(if(themeint==R.style.WhiteTheme) Color.BLACK  else  Color.WHITE )
                return
            } else if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    changeSearchViewTextColor(view.getChildAt(i))
                }
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        searchView.clearFocus()
        val searchResultList = db.getDiarySearch(query!!)
        // A fresh one-column layout manager and adapter are built for every query instead of
        // updating the existing list.
        gridLayoutManager= GridLayoutManager(this,1)
        searchAdapter= RecyclerAdapterSearchList(this,this,searchResultList,this)
        diarycontent.layoutManager=gridLayoutManager
        diarycontent.adapter=searchAdapter
        // INVISIBLE rather than GONE keeps the landing views' space in the layout when results
        // exist.
        if(searchResultList.size  ==0){
            landingimage.visibility = View.VISIBLE
            landingtext.visibility = View.VISIBLE
            landingtext.text = this.getString(R.string.no_matching_journal)
            landingimage.setImageResource(R.drawable.searchdiary)
        }else{
            landingimage.visibility = View.INVISIBLE
            landingtext.visibility = View.INVISIBLE
        }
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        // Whitespace-only input such as "  " counts as blank and goes to the else branch, which
        // resets the screen to the search prompt.
        if(newText!!.trim().isNotBlank()){
        val searchResultList = db.getDiarySearch(newText)
        gridLayoutManager= GridLayoutManager(this,1)
        searchAdapter= RecyclerAdapterSearchList(this,this,searchResultList,this)
        diarycontent.layoutManager=gridLayoutManager
        diarycontent.adapter=searchAdapter
        if(searchResultList.size  ==0){
            landingimage.visibility = View.VISIBLE
            landingtext.visibility = View.VISIBLE
            landingtext.text = this.getString(R.string.no_matching_journal)
            landingimage.setImageResource(R.drawable.searchdiary)
        }else{
            landingimage.visibility = View.INVISIBLE
            landingtext.visibility = View.INVISIBLE
        }}
        else{
            // An empty list clears the previous results from the RecyclerView.
            val searchResultList = ArrayList<DataItemDiary>()
            gridLayoutManager= GridLayoutManager(this,1)
            searchAdapter= RecyclerAdapterSearchList(this,this,searchResultList,this)
            diarycontent.layoutManager=gridLayoutManager
            diarycontent.adapter=searchAdapter
            if(searchResultList.size  ==0){
                landingimage.visibility = View.VISIBLE
                landingtext.visibility = View.VISIBLE
                landingtext.text = this.getString(R.string.search_for_journals)
                landingimage.setImageResource(R.drawable.emptysearchpic)
            }else{
                landingimage.visibility = View.INVISIBLE
                landingtext.visibility = View.INVISIBLE
            }
        }
        return true
    }
    fun deleteOnclick(index:Int){
        //delete media file
        // get mediacontent from db
        var listmediacontent: MutableList<String> = mutableListOf()
        // The stored media string is split on ", " and its last piece dropped, so "a.jpg, b.jpg, "
        // yields a.jpg and b.jpg.
        var  mediacontent=  db.getmediacontent(index)
        if(mediacontent != null && mediacontent!="")
        {
            listmediacontent= mediacontent.split(", ").toMutableList()
            listmediacontent.removeLast()
        }
        if(listmediacontent.size > 0){
            for ( i in listmediacontent.indices)
                // Each media entry of the note is recorded through adddeleted.
                db.adddeleted(listmediacontent[i])
        }
        if(uid.isNotEmpty() ){
            val getrowcreated = db.getRowCreated(index)
            // The remote copy lives under uid/created-key; removeValue is not awaited, so the
            // local delete goes ahead whatever its outcome.
            val database = FirebaseDatabase.getInstance().getReference(uid+"/"+getrowcreated )
            database.removeValue()  }
        // Copies the note into the bin first; if that fails, the note is still deleted below.
        try{
        val singlecontent = db.getSingleDetailedContent(index)
        db.addDiaryBin(singlecontent[0].created,   singlecontent[0].diarytime, singlecontent[0].diarydate, singlecontent[0].textcontent, singlecontent[0].mediacontent)
        }catch (e:Exception){

        }
        db.deleteNote(index)
        Toast.makeText(this,this.getString(R.string.delete_success), Toast.LENGTH_LONG).show()
        // check for the sharedpref values for date selected
        val sharedpreferences = getSharedPreferences("pref", MODE_PRIVATE)
        val  selecteddate= sharedpreferences.getString("diarydateselected","")!!
        // If the remembered date has no notes left but other notes exist, the selection is reset
        // to db.getRowCreated(). commit writes it synchronously before HomeActivity starts.
        if(db.datePresentCount(selecteddate) == 0 && db.diarynotesCount()>0){
            val sharedpreferences=  getSharedPreferences("pref", MODE_PRIVATE)
            val editor= sharedpreferences.edit()
            editor.putString("diarydateselected",db.getRowCreated())
            editor.commit()
        }
        val intent= Intent(this,HomeActivity::class.java)
        startActivity(intent)
        // Clears this task so Back cannot return to a search list that still shows the deleted
        // note.
        finishAffinity()
    }
    //select on back button --> change return to home button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves exactly like Back.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
