/*
 * Shows the diary entries held in the recycle bin and lets the user empty it. onCreate reads the
 * theme, uid, background and premium flag from the "pref" preferences, applies the theme, starts
 * loading an interstitial ad and fills a one-column list from db.getAllDiaryBin(). The clear
 * button opens a confirmation dialog. On confirm, the bin is cleared from the ad's full-screen
 * callbacks if an ad has loaded, and at once otherwise. Each clearing path starts a fresh copy of
 * this activity and finishes the current one, so the list is rebuilt from the emptied bin.
 */
package com.elnoto.minidiarynotes

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File

class RecycleBinActivity : AppCompatActivity() {
    lateinit var gridLayoutManager: GridLayoutManager
    lateinit var backgroundimage: ImageView
    lateinit var diaryContentRecyclerview: RecyclerView
    lateinit var emptyDataTextview: TextView
    lateinit var toolbar: Toolbar
    lateinit var deleteButton: ImageView
    lateinit var db: DatabaseHandler
    lateinit var landingimagerecyclebin: ImageView
    /**
     * Filled only by loadAd's callbacks and set back to null once the ad is dismissed or fails to
     * show; null means clearing the bin skips the ad.
     */
    var mInterstitialAd: InterstitialAd? = null
    var uid = ""
    var premiumuser = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs: SharedPreferences? = getSharedPreferences("pref", MODE_PRIVATE)
        val themestyle: Int = prefs!!.getInt("theme", R.style.DarkTheme)
        uid = prefs!!.getString("uid", "")!!
        var backgroundurlString = prefs!!.getString("backgroundurl", "")
        // premiumuser must be read here, before loadAd() below, because loadAd checks it to decide
        // whether to request an ad at all.
        premiumuser = prefs!!.getInt("premiumuser", 0)

        //set the theme
        setTheme(themestyle)

        // setTheme runs before setContentView so the inflated views pick up the chosen theme's
        // attributes.
        setContentView(R.layout.activity_recycle_bin)
        loadAd()
        db = DatabaseHandler(this@RecycleBinActivity)
        // Any analytics exception is swallowed, so a logging problem cannot stop the screen from
        // opening.
        try{
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Recycle Bin")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Recycle Bin")

            firebaseAnalytics.logEvent("Life_Recycle_Bin", bundle)
        }catch (ex: Exception){}
        backgroundimage = findViewById(R.id.backgroundimage)
        toolbar = findViewById(R.id.toolbar)
        deleteButton = findViewById(R.id.deleteButton)
        diaryContentRecyclerview = findViewById(R.id.diaryContentRecyclerview)
        emptyDataTextview = findViewById(R.id.emptyDataTextview)
        landingimagerecyclebin = findViewById(R.id.landingimagerecyclebin)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setTitle(R.string.recyclebin)
        //load background image
        if(backgroundurlString==null){
            backgroundurlString = ""
        }

        // An empty string or one containing "http" is passed to Glide as is. Any other value makes
        // Glide load cacheDir/images/background.jpg instead, with disk and memory caching off so a
        // replaced file is read fresh each time.
        if(backgroundurlString!!.contains("http") || backgroundurlString == "") {
            Glide.with(this).load(backgroundurlString).into(backgroundimage);
        }
        else{
            Glide.with(this).load(
                Uri.fromFile(
                    File(application.cacheDir, "/images/background.jpg")
                )
            ).diskCacheStrategy(
                DiskCacheStrategy.NONE
            ).skipMemoryCache(
                true
            ).into(backgroundimage);
        }



        //show empty data if the database is empty
        val allRecycleBinData = db.getAllDiaryBin()
        // The empty-state views are only ever switched to visible here, never hidden, so their
        // default visibility comes from the layout.
        if(allRecycleBinData.size==0){
            emptyDataTextview.visibility = View.VISIBLE
            landingimagerecyclebin.visibility = View.VISIBLE
        }
        // A span count of 1 lays the bin out as a single column.
        gridLayoutManager = GridLayoutManager(this@RecycleBinActivity, 1)
        diaryContentRecyclerview.layoutManager = gridLayoutManager
        // The adapter gets this one snapshot of the bin. Nothing here refreshes it after clearing,
        // which is why each clearing path restarts the activity.
        val recyclerAdapterdiarycontent = RecyclerAdapterBin(this,this@RecycleBinActivity, allRecycleBinData)
        diaryContentRecyclerview.adapter = recyclerAdapterdiarycontent

        //clear all data
        deleteButton.setOnClickListener {
            val style: Int
            // A dark theme gets the black alert style; every other theme gets the white one.
            style =
                if (themestyle == R.style.DarkTheme) R.style.MyAlertDialogThemeblack else R.style.MyAlertDialogThemewhite
            val builder = MaterialAlertDialogBuilder(this, style)
                .setTitle(R.string.sure_to_clear_bin)
                .setCancelable(true)
                .setNegativeButton(
                    R.string.cancel
                ) { dialog, id ->

                }
                .setPositiveButton(
                    R.string.clear_bin
                ) { dialog, id ->
                    if (mInterstitialAd != null) {
                    // Full-screen "please wait" dialog matching the theme, shown from
                    // onAdShowedFullScreenContent and dismissed when the ad is closed.
                    val da:Dialog = if (themestyle == R.style.DarkTheme) Dialog(this@RecycleBinActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) else Dialog(this@RecycleBinActivity,android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                    da.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    da.setContentView(R.layout.dialog_please_wait)
                    if (mInterstitialAd != null) {
                    mInterstitialAd?.show(this)
                    }
                    if (mInterstitialAd != null) {
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Clear the ad reference.
                        mInterstitialAd = null
                        // The bin is emptied only after the user closes the ad, then the activity
                        // restarts to show the empty list.
                        db.deleteAllDiaryBin()
                        Toast.makeText(this@RecycleBinActivity, getString(R.string.cleared_success), Toast.LENGTH_SHORT).show()
                        val intent =
                            Intent(this@RecycleBinActivity, RecycleBinActivity::class.java)
                        startActivity(intent)
                        finish()
                        da!!.dismiss()
                    }

                    // If the ad cannot be shown, the bin is still cleared and the screen
                    // restarted, so a confirmed clear always goes through.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        // Clear the ad reference.
                        mInterstitialAd = null
                        db.deleteAllDiaryBin()
                        Toast.makeText(this@RecycleBinActivity, getString(R.string.cleared_success), Toast.LENGTH_SHORT).show()
                        val intent =
                            Intent(this@RecycleBinActivity, RecycleBinActivity::class.java)
                        startActivity(intent)
                        finish()

                    }

                    override fun onAdShowedFullScreenContent() {

                        da!!.show()
                    }
                    }
                    }
                    } else {
                        // No ad is available (premium user, failed load or load still pending), so
                        // the bin is cleared immediately.
                        db.deleteAllDiaryBin()
                        Toast.makeText(this@RecycleBinActivity, getString(R.string.cleared_success), Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@RecycleBinActivity, RecycleBinActivity::class.java)
                        startActivity(intent)
                        finish()
                    }

                }


            val dialog = builder.create()
            dialog.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Take appropriate action for each action item click
        when (item.itemId) {
            android.R.id.home -> {
               // The toolbar's up arrow acts like the back button; the call still falls through to
               // super for the return value.
               onBackPressed()
            }

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Requests an interstitial asynchronously for non-premium users; premiumuser 0 means not
     * premium. The result only lands in mInterstitialAd, so a clear tapped before loading finishes
     * takes the no-ad path.
     */
    fun loadAd() {
        if (premiumuser == 0) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                getString(R.string.full_ad_unit_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })

        }
    }
}
