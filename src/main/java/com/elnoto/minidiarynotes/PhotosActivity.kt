/*
 * Shows photo memories grouped by diary date and backs up locally cached photos to Firebase
 * Storage. onCreate reads preferences, wires navigation and the wallpaper, and builds the list
 * from the database. It then starts listAllPaginated, which collects remote file names page by
 * page. After the last page, it compares those names with the database's image names to fill the
 * upload queue. The backup button opens a dialog whose button starts imageuploader(0), which walks
 * uploadphotolist one index at a time through upload callbacks and restarts the activity after the
 * last item. firebaseImagesList, uploadphotolist and pendingcount carry state from the listing
 * step to the upload step.
 */
package com.elnoto.minidiarynotes

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ktx.component1
import com.google.firebase.storage.ktx.component2
import com.google.firebase.storage.ktx.component3
import java.io.File
import java.util.Date

class PhotosActivity : AppCompatActivity() {

    // Declaration of all variables
    var uid = ""
    lateinit var db: DatabaseHandler
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * 0 means the banner ad is loaded; any other value hides it.
     */
    var premiumuser = 0
    lateinit var backgroundimage: ImageView
    lateinit var toolbar: Toolbar
    lateinit var progressDialog: Dialog
    var fontresname : Int = R.font.lato_regular
    lateinit var typeface: Typeface
    var fontprogress : Int = 16
    lateinit var imagesbackupbtn : ImageView
    /**
     * Assigned on every click of the backup button, before imageuploader can be reached, and
     * dismissed by imageuploader when the chain ends.
     */
    lateinit var theDialog : AlertDialog
    /**
     * Names of objects under diary/uid, accumulated across all listing pages; the same list
     * instance is given to the adapter, so notifyDataSetChanged is enough to show them.
     */
    var firebaseImagesList : ArrayList<String> = ArrayList()
    lateinit var photolist:RecyclerView
    lateinit var photoMemoriesListAdapter :RecyclerAdapterPhotoMemories
    lateinit var gridLayoutManager:GridLayoutManager
    /**
     * Dates that have photos; an empty result shows the landing views and skips the remote listing
     * entirely.
     */
    var diaryDates : ArrayList<DataItemDiaryDate> = ArrayList()
    lateinit var landingimage : ImageView
    lateinit var landingtext : TextView
    lateinit var fab :FloatingActionButton
    /**
     * Image names parsed from the database's single comma-separated string; compared against
     * firebaseImagesList to find what is missing remotely.
     */
    var allImagesList : ArrayList<String> = ArrayList()
    /**
     * Names missing remotely whose local cache file exists and is non-empty; imageuploader walks
     * it by index.
     */
    var uploadphotolist : ArrayList<String> = ArrayList()
    /**
     * Incremented once per queued name, so it equals uploadphotolist.size after listing; it
     * decides whether the backup dialog opens.
     */
    var pendingcount = 0
    /**
     * Set by any failed upload; read only on the success path of the last item to choose the final
     * toast.
     */
    var uploadfailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Common functions from start
        super.onCreate(savedInstanceState)
        val sharedPrefs = getSharedPreferences("pref", MODE_PRIVATE)
        val Theme1 = sharedPrefs.getInt("theme", R.style.DarkTheme)
        uid = sharedPrefs.getString("uid","")!!
        var backgroundurl = sharedPrefs.getString("backgroundurl", "")
        premiumuser = sharedPrefs.getInt("premiumuser", 0)
        fontresname = sharedPrefs.getInt("fontname", R.font.lato_regular)
        fontprogress = sharedPrefs.getInt("font",16)
        // getFont returns null for a missing font resource, which the non-null assertion turns
        // into a crash here.
        typeface = ResourcesCompat.getFont(this, fontresname)!!
        // Milliseconds of the last sync; 0 suppresses the account badge below.
        val synctime = sharedPrefs.getLong("synctime",0)
        // Must run before setContentView so the inflated layout picks up the chosen theme.
        setTheme(Theme1)
        setContentView(R.layout.activity_photos)
        // Adding Event to FireBase Analytics
        try {
            // Wrapped in try so an analytics failure cannot stop the screen from opening.
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Photo Memories")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PhotoMemories")
            mFirebaseAnalytics.logEvent("Life_Photo_Memories", bundle)
        }catch (e:Exception){}
        db = DatabaseHandler(this)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        backgroundimage = findViewById(R.id.backgroundimage)
        toolbar = findViewById(R.id.toolbar)
        imagesbackupbtn = findViewById(R.id.imagesbackupbtn)
        photolist = findViewById(R.id.photolist)
        landingimage = findViewById(R.id.landingimage)
        landingtext = findViewById(R.id.landingtext)
        fab=findViewById(R.id.fab)
        // Setting up bottom menubar
        bottomNavigationView.selectedItemId = R.id.photos
        // Returning true keeps the tapped item selected; the photos branch does nothing because
        // this screen is already shown.
        bottomNavigationView.setOnItemSelectedListener {
            val id = it.itemId
            if (id == R.id.home) {
                val intent = Intent(this, HomeActivity::class.java)
                // Home is brought forward, then finishAffinity closes this activity and those
                // below it in the same task affinity.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                startActivity(intent)
                finishAffinity()
            }else if (id==R.id.photos){
            }else if (id==R.id.account){
                val intent1 = Intent(this, AccountActivity::class.java)
                startActivity(intent1)
            }
            true
        }

        // Setting up Toolbar
        setSupportActionBar(toolbar)
        // The up arrow is handled in onOptionsItemSelected as a back press.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.photo_memories)

        // Setting up wallpaper
        if (backgroundurl==null)
            // Normalized so the string checks below need no null handling.
            backgroundurl = ""
        // A non-empty value without "http" means the wallpaper was saved to
        // cacheDir/images/background.jpg; both Glide caches are bypassed so a replaced file shows
        // at once. Any other value is handed to Glide as is.
        if (!backgroundurl.contains("http") && backgroundurl != "") {
            Glide.with(this).load(
                Uri.fromFile(
                    File(
                        application.cacheDir,
                        "/images/background.jpg"
                    )
                )
            ).diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(backgroundimage)
        } else {
            Glide.with(this).load(backgroundurl).into(backgroundimage)
        }

        // Adding Badges to account if synctime > 7days
        if (synctime != 0L && Date().time - synctime > 604800000) {
            val badge : BadgeDrawable =  bottomNavigationView.getOrCreateBadge(R.id.account)
            badge.isVisible = true
            badge.number = 1
        }

        // Write Notes button click event
        fab.setOnClickListener{
            startActivity(Intent(this, WriteNoteActivity::class.java))
        }

        // Getting diary Dates and Images Desc from the database
        diaryDates = db.allPhotoDates
        if (diaryDates.size>0){
            // Getting All Images Desc from the database
            val allImagesDesc = db.allimagesdesc
            if (allImagesDesc!=null && allImagesDesc!=""){
                // removeLast drops the final split element, so "a.jpg, b.jpg, " becomes ["a.jpg",
                // "b.jpg", ""] and then ["a.jpg", "b.jpg"].
                allImagesList= allImagesDesc.split(", ".toRegex()).toTypedArray().toList() as ArrayList<String>
                allImagesList.removeLast()
            }
            // A span of 1 makes the grid a single column, one row per date.
            gridLayoutManager = GridLayoutManager(this, 1)
            photolist.layoutManager = gridLayoutManager
            // The adapter gets the live lists, so names added later by the listing appear after a
            // notify.
            photoMemoriesListAdapter = RecyclerAdapterPhotoMemories(this,this,diaryDates,firebaseImagesList,allImagesList)
            photolist.adapter = photoMemoriesListAdapter
            // Listing All images from FireBase
            listAllPaginated(null)
        }else{
            // No dates means no remote listing runs, so pendingcount stays 0 and no upload can
            // start.
            landingimage.visibility =View.VISIBLE
            landingtext.visibility =View.VISIBLE
        }

        // Image Backup button click event
        imagesbackupbtn.setOnClickListener {
            // A fresh dialog is built on every click, and theDialog always points at the latest
            // one.
            val dialogBuilder = MaterialAlertDialogBuilder(this).setCancelable(true)
            val inflater = LayoutInflater.from(this)
            val dialogView: View = inflater.inflate(R.layout.dialogbox_image_uploading, null)
            val alertDialog = dialogBuilder.setView(dialogView).create()
            theDialog = alertDialog
            val pendingtext = dialogView.findViewById<TextView>(R.id.pendingtext)
            val backupbtn = dialogView.findViewById<MaterialButton>(R.id.backupbutton)
            pendingtext.text = "$pendingcount ${getString(R.string.pending_backup_dialog) }"
            // With nothing pending, only a toast shows and the dialog is never displayed.
            if (pendingcount>0){
                theDialog.show()
            }else{
                Toast.makeText(this,getString(R.string.photo_sync_complete),Toast.LENGTH_SHORT).show()
            }
            backupbtn.setOnClickListener{
                if (pendingcount>0){
                    // The progress dialog must exist before imageuploader runs, because every
                    // ending of the chain dismisses it.
                    progressDialog = Dialog(this)
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    progressDialog.setContentView(R.layout.dialogbox_progress)
                    val progressText  = progressDialog.findViewById<TextView>(R.id.progressTextview)
                    progressText.text = "${getString(R.string.uploading)}..!"
                    progressDialog.show()
                    // pendingcount > 0 means uploadphotolist has at least one entry, so index 0 is
                    // valid.
                    imageuploader(0)
                }
            }
        }

        // Setting up admob banner from shared preferences
        val mAdView : AdView = findViewById(R.id.adView)
        if (premiumuser==0){
            mAdView.visibility =View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
        }else{
            mAdView.visibility =View.GONE
        }
    }

    // Listing all images and comparing with allimagelist from the database
    fun listAllPaginated(pageToken: String?) {
        // Get a reference to the storage service
        FirebaseStorage.getInstance().reference.child("diary/$uid").let { reference ->
            // Initiate the paged directory listing
            (pageToken?.let { reference.list(256, it) }
                ?: reference.list(256))
                // Handle successful requests
                .addOnSuccessListener { (items, prefixes, nextPageToken) ->
                    items.forEach { item ->
                        // Handle item
                        firebaseImagesList.add(item.name)
                    }
                    // Each page holds at most 256 items; a token means more remain, so the next
                    // page is requested and names keep accumulating until a page arrives without
                    // one.
                    nextPageToken?.let { token ->
                        // Recursively call list paginated untill there is no nextPageToken
                        listAllPaginated(token)
                    } ?: run {
                        // Reached only once, after the final page, so the comparison below sees
                        // the complete remote listing.
                        photoMemoriesListAdapter.notifyDataSetChanged()
                        // Here comparing to check pending files to upload
                        try{
                            if (allImagesList.size!=0){
                                allImagesList.size.let { it1 ->
                                    for(i in 0 until it1) {
                                        // A name is queued only if the remote listing lacks it.
                                        if (!firebaseImagesList.contains(allImagesList[i])){
                                            // Only a local copy at cacheDir/images/<name> that
                                            // exists and is non-empty is queued; names with no
                                            // usable local file are silently left out.
                                            val photofile =
                                                File(application.cacheDir, "images/${allImagesList[i]}")
                                            // checking file is saved in local directory or not
                                            if (photofile.exists() && photofile.length()!=0L){
                                                uploadphotolist.add(allImagesList[i])
                                                pendingcount += 1
                                                imagesbackupbtn.setImageResource(R.drawable.ic_baseline_cloud_upload_photos_24)
                                                imagesbackupbtn.visibility =View.VISIBLE
                                            }
                                        }
                                        // Checked at the last index, so pendingcount reflects the
                                        // whole list; e.g. ["a", "b"] both present remotely gives
                                        // pendingcount 0 at i = 1 and the done icon.
                                        if (firebaseImagesList.size!=0 && i==allImagesList.size-1 && pendingcount==0){
                                            imagesbackupbtn.setImageResource(R.drawable.ic_baseline_cloud_done_photos_24)
                                            imagesbackupbtn.visibility =View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }catch (_:Exception){}
                        // No more files
                    }
                }
                // Handle any errors
                .addOnFailureListener {
                }
        }
    }

    /**
     * Uploads uploadphotolist[index] to diary/uid/<name> and starts index + 1 only from the
     * success or failure callback, so uploads run strictly one after another. After the last index
     * it dismisses both dialogs and relaunches the activity with its own intent. The new instance
     * lists the remote files again and recomputes what is pending.
     */
    fun imageuploader(index: Int){
        // Creating instance for Storage
        val storage = FirebaseStorage.getInstance()
        // Gettting refereence of storage
        val storageRef = storage.reference
        // The file is checked again because it may have changed since it was queued; a missing or
        // empty file is skipped without counting as a failure.
        val photofile = File(application.cacheDir,"images/${uploadphotolist[index]}")
        if (photofile.exists() && photofile.length()!=0L){
            try{
                // Setting up remote path and uploading images to FireBase
                val photoRef = storageRef.child("diary/$uid/${uploadphotolist[index]}")
                val file = Uri.fromFile(photofile)
                val uploadTask = photoRef.putFile(file)
                uploadTask.addOnSuccessListener {
                    // After a successful upload, the name's cache record is deleted only if the
                    // database reports one.
                    if (db.CountCache(uploadphotolist[index])!=0)
                        db.DeleteCache(uploadphotolist[index])
                    if (index + 1 < uploadphotolist.size){
                        // Running again to check next image sync
                        imageuploader(index+1)
                    }else{
                        // If sync success, it will successfully sync messagetoast and restarting the activity
                        Toast.makeText(this,getString(if (uploadfailed) R.string.something_went_wrong else R.string.synced_successfully),Toast.LENGTH_SHORT).show()
                        progressDialog.dismiss()
                        theDialog.dismiss()
                        imagesbackupbtn.visibility = View.GONE
                        // Relaunching with this activity's own intent rebuilds the whole screen,
                        // including a fresh listing and pending count.
                        finish()
                        startActivity(intent)
                    }
                }.addOnFailureListener{
                    // The flag only affects the toast when a later last item succeeds; if the last
                    // upload itself fails, the chain ends with no toast.
                    uploadfailed = true
                    if (index + 1 < uploadphotolist.size){
                        imageuploader(index+1)
                    }else{
                        progressDialog.dismiss()
                        theDialog.dismiss()
                        // Restarting activity if sync completed
                        finish()
                        startActivity(intent)
                    }
                }
            }catch (e:Exception) {
                // Reached when setting up the upload throws; the chain stops here, and the
                // remaining queued names are not attempted.
                progressDialog.dismiss()
                theDialog.dismiss()
                Toast.makeText(this,getString(R.string.something_went_wrong),Toast.LENGTH_SHORT).show()
                finish()
                startActivity(intent)
            }
        }else{
            // A skipped file still advances the chain, and a skipped last item ends it without a
            // toast.
            if (index + 1 < uploadphotolist.size){
                imageuploader(index+1)
            }else{
                progressDialog.dismiss()
                theDialog.dismiss()
                finish()
                startActivity(intent)
            }
        }
    }

    // It will call when this activity is on top
    override fun onResume() {
        super.onResume()
        // Re-checks the photos item when returning from another screen, such as the account
        // screen, which is started on top of this one.
        bottomNavigationView.menu.findItem(R.id.photos).isChecked = true
    }

    // Toolbar back Button click Event
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // android.R.id.home is the toolbar's up arrow, which is treated as a back press.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
