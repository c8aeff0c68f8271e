/*
 * Shows the recycle bin's deleted diary entries as cards, and lets the user either erase an entry
 * for good or restore it to the main diary. Each bound card shows the entry's formatted creation
 * time, its text in the saved font and size, and the first attached image. That image is read from
 * the app's cache directory or, when missing there and a uid is stored, downloaded from Firebase
 * Storage and written back to the cache. Tapping a card opens a popup menu. For users whose
 * premium flag is 0, an interstitial ad loaded during construction is shown before the chosen
 * action runs. Both actions end by relaunching an activity, not by updating this adapter's list.
 */
package com.elnoto.minidiarynotes.adapters

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.models.DataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.settings.RecycleBinActivity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executors

/**
 * The list is only read here, never modified. After a delete or restore the screen is rebuilt by
 * starting a new activity, so the adapter never needs notify calls.
 */
class RecyclerAdapterBin(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<DataItemDiary>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds the views of one item_homelist card so each bind does not repeat the findViewById
     * lookups.
     */
    class ItemHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val diarycard: CardView = ItemView.findViewById(R.id.diarycard)
        val createdAt: TextView = ItemView.findViewById(R.id.createdAt)
        val cardimg: CardView = ItemView.findViewById(R.id.cardimg)
        val imgnote: ImageView = ItemView.findViewById(R.id.imgnote)
        val diarynote: TextView = ItemView.findViewById(R.id.diarynote)

    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_homelist, parent, false)
        return ItemHolder(view)
    }

    //initialize SharedPreferences
    val prefs: SharedPreferences =
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE)

    /**
     * Only compared with DarkTheme, to pick a dark or light full-screen dialog behind the ad.
     */
    val themeint = prefs.getInt("theme", R.style.DarkTheme)

    /**
     * Read once at construction. Any value other than 0 stops loadAd from requesting an ad, so
     * both actions run at once.
     */
    val premiumuser = prefs.getInt("premiumuser", 0)

    var fontresname = prefs.getInt("fontname", R.font.lato_regular)
    /**
     * Base text size in sp; the date is drawn 2 larger. With the default 16, the note text is 16sp
     * and the date is 18sp.
     */
    var fontprogress = prefs.getInt("font", 16)
    /**
     * The font resource is loaded once per adapter and shared by every bound row.
     */
    var typeface: Typeface? = ResourcesCompat.getFont(activity, fontresname)

    //initialize uid
    val uid = prefs.getString("uid", "")


    //Initialize DB
    val db = DatabaseHandler(activity)

    /**
     * Binding is asynchronous for rows whose image is not cached. The holder may be recycled for
     * another entry before the download finishes, which is why the image name is stored as a tag
     * and checked again later.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cell: ItemHolder = holder as ItemHolder
        val diary = list[position]
        val date = Date(diary.created)
        // The pattern yields the full weekday name, a two-digit day, the short month, the year and
        // a 12-hour time with an AM/PM marker. The single-element list joined with spaces is just
        // that one string.
        val diaryDate1 = listOf(SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa").format(date))

        cell.createdAt.text = diaryDate1.joinToString(" ")

        //font size
        cell.createdAt.textSize = (fontprogress + 2).toFloat()
        //fonts
        cell.createdAt.typeface = typeface

        //setting the note content to textview
        cell.diarynote.text = diary.textcontent
        // The note text uses the base size without the extra 2 that the date gets.
        cell.diarynote.textSize = fontprogress.toFloat()
        //fonts
        cell.diarynote.typeface = typeface

        // An empty media string hides the image card entirely, so no stale picture from a recycled
        // row remains visible.
        if (diary.mediacontent.equals("")) {
            cell.cardimg.visibility = View.GONE
        } else {
            cell.cardimg.visibility = View.VISIBLE
            // Media names are stored joined by comma-space. For "a.jpg, b.jpg, " this gives
            // ["a.jpg", "b.jpg", ""], and only the first name is shown on the card.
            val splittedimagenames =
                diary.mediacontent?.split(", ")?.toTypedArray()?.toList() as ArrayList<String>

            val imgname = splittedimagenames[0]
            // Marks which image this view now expects. The download callback compares against this
            // tag before drawing.
            cell.imgnote.setTag(R.id.imgnote, imgname)

            //check if image is in cache then do not download it again
            val filename = "$imgname"
            // The cache file is <cacheDir>/images/<image name>, the same path the download branch
            // writes to. Once one download succeeds, later binds take this branch.
            if (File(activity.application.cacheDir.toString() + "/images/", filename).exists()) {
                Glide.with(context.applicationContext)
                    .load(Uri.fromFile(File(activity.application.cacheDir, "/images/$filename")))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .into(cell.imgnote)
            } else {
                // Cancels any Glide load still pending on this recycled view and clears its old
                // picture while the download runs. If no uid is stored, nothing is fetched and the
                // image stays empty.
                Glide.with(context.applicationContext).clear(cell.imgnote)
                //check if uid is not empty
                if (uid.isNullOrBlank()) {
                } else {
                    //Firebase
                    //reference the firebase storage service
                    val firebaseStorage = FirebaseStorage.getInstance()
                    // create a storage reference from our app
                    val storageRef = firebaseStorage.reference

                    //reference to file to be downloaded

                    val fileref = storageRef.child("diary/$uid/$imgname")
                    // The remote path is diary/<uid>/<image name>. Only success is handled, so a
                    // failed lookup leaves the image blank.
                    val downloadUrl = fileref.downloadUrl
                    // The disk cache is switched off because the bitmap is saved manually into the
                    // app cache directory instead, where the check above finds it.
                    downloadUrl.addOnSuccessListener { uri ->
                        //since image downloaded successfully load that image in imageview and also save in cache
                        Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(uri)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(object : CustomTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    try {
                                        // Draws only if the holder still expects this image.
                                        // Otherwise the row was rebound and the bitmap is only
                                        // cached.
                                        if (cell.imgnote.getTag(R.id.imgnote) == imgname) {
                                            cell.imgnote.setImageBitmap(resource)
                                        }
                                        //bitmap in imageview saved it in cache
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            //WEBP_LOSSY only supports api level 30 and above
                                            val myExecutor = Executors.newSingleThreadExecutor()
                                            // The posted main-thread block is empty, so this
                                            // handler has no visible effect.
                                            val myHandler = Handler(Looper.getMainLooper())
                                            // Compressing and writing the file runs off the main
                                            // thread. Any exception is swallowed, so a failed
                                            // write only means the next bind downloads again.
                                            myExecutor.execute {
                                                //Background work here
                                                try {
                                                    //save the image
                                                    // Get the images directory in the app's cache directory.
                                                    val file = File(
                                                        activity.application.cacheDir, "images"
                                                    )
                                                    //make the directory
                                                    file.mkdirs()
                                                    val fOut =
                                                        FileOutputStream(file.toString() + "/" + imgname)
                                                    // Files are named only by the image name. The stored
                                                    // format depends on the API level, and Glide decodes
                                                    // either format from the file contents.
                                                    resource.compress(
                                                        Bitmap.CompressFormat.WEBP_LOSSY,
                                                        70,
                                                        fOut
                                                    )
                                                    fOut.close()
                                                    //save the image
                                                } catch (e: java.lang.Exception) {
                                                }
                                                myHandler.post {
                                                    //UI Thread work here
                                                }
                                            }
                                            // Shutdown lets the already submitted write finish and
                                            // then ends the thread. A new single-thread executor
                                            // is made for each downloaded image.
                                            myExecutor.shutdown()
                                        } else {
                                            val myExecutor = Executors.newSingleThreadExecutor()
                                            val myHandler = Handler(Looper.getMainLooper())
                                            myExecutor.execute {
                                                //Background work here
                                                try {
                                                    //save the image
                                                    // Get the images directory in the app's cache directory.
                                                    val file = File(
                                                        activity.application.cacheDir, "images"
                                                    )
                                                    //make the directory
                                                    file.mkdirs()
                                                    val fOut =
                                                        FileOutputStream(file.toString() + "/" + imgname)
                                                    // PNG is lossless, so the quality value 70 has no
                                                    // effect on this branch.
                                                    resource.compress(
                                                        Bitmap.CompressFormat.PNG,
                                                        70,
                                                        fOut
                                                    )
                                                    fOut.close()
                                                    //save the image
                                                } catch (e: java.lang.Exception) {
                                                }
                                                myHandler.post {
                                                    //UI Thread work here
                                                }

                                            }
                                            myExecutor.shutdown()
                                        }

                                    } catch (e: Exception) {
                                    }
                                }

                                // The bitmap is not kept anywhere beyond the view, so there is
                                // nothing to release here.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    // this is called when imageView is cleared on lifecycle call or for
                                    // some other reason.
                                    // if you are referencing the bitmap somewhere else too other than this imageView
                                    // clear it here as you can no longer have the bitmap
                                }
                            })
                    }
                }
            }
        }
        //diary card onclick listener
        cell.diarycard.setOnClickListener {
            //click listener and menu
            // Creating the instance of PopupMenu
            val wrapper: Context = ContextThemeWrapper(context, R.style.PopupMenu)
            // The menu is anchored to the tapped card and aligned to its end edge. The wrapper
            // context applies the popup style.
            val popup = PopupMenu(wrapper, cell.diarycard, Gravity.END)
            popup.inflate(R.menu.bin_menu)

            //setOnClickListener when item menu is clicked
            popup.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    // With an ad loaded, the delete waits until the ad closes or fails to show.
                    // Without one, the delete runs immediately.
                    R.id.deleteForever -> {

                        //if ads available then display it
                        if (mInterstitialAd != null) {
                            //Full Screen Ad

                            val dialog = if (themeint == R.style.DarkTheme) {
                                // This full-screen "please wait" dialog is shown only once the ad
                                // actually appears. It covers the list behind the ad until the
                                // action runs.
                                Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                            } else {
                                Dialog(
                                    activity,
                                    android.R.style.Theme_Light_NoTitleBar_Fullscreen
                                )
                            }
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.dialog_please_wait)

                            mInterstitialAd?.show(activity)
                            mInterstitialAd?.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        mInterstitialAd = null
                                        deleteforever(diary.id)
                                        dialog.dismiss()
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        // Called when fullscreen content failed to show.
                                        mInterstitialAd = null
                                        // The dialog is shown only from
                                        // onAdShowedFullScreenContent, so on this path there is
                                        // nothing to dismiss.
                                        deleteforever(diary.id)
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        dialog.show()
                                    }
                                }

                        } else {
                            deleteforever(diary.id)
                        }

                    }
                    // Recover follows the same ad gating as delete, but passes the whole entry
                    // because restoring needs all its fields.
                    R.id.recover -> {

                        //if ads available then display it
                        if (mInterstitialAd != null) {
                            //Full Screen Ad
                            val dialog = if (themeint == R.style.DarkTheme) {
                                Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                            } else {
                                Dialog(
                                    activity,
                                    android.R.style.Theme_Light_NoTitleBar_Fullscreen
                                )
                            }
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                            dialog.setContentView(R.layout.dialog_please_wait)

                            mInterstitialAd?.show(activity)
                            mInterstitialAd?.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        mInterstitialAd = null
                                        recover(diary)
                                        dialog.dismiss()
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        // Called when fullscreen content failed to show.
                                        mInterstitialAd = null
                                        recover(diary)
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        dialog.show()
                                    }
                                }

                        } else {
                            recover(diary)
                        }

                    }
                }
                // Returning true marks the click as handled for every item, including ids that
                // match neither branch.
                true
            }
            //showing popup menu
            popup.show()
        }

    }

    override fun getItemCount(): Int {
        // The list's size is fixed for the adapter's lifetime, because changes are shown by
        // relaunching the screen.
        return list.count()
    }

    /**
     * Removes the row from the bin table by id. The bin is then refreshed by starting a fresh
     * RecycleBinActivity and finishing this one.
     */
    fun deleteforever(id: Int) {
        db.deleteDiaryBin(id)
        Toast.makeText(activity, activity.getString(R.string.delete_success), Toast.LENGTH_SHORT)
            .show()

        val intent = Intent(context, RecycleBinActivity::class.java)
        context.startActivity(intent)
        activity.finish()
    }

    /**
     * The creation time acts as an entry's key, as the Firebase child key below shows. A restore
     * is refused while any live diary entry already has the same time, and in that case the entry
     * stays in the bin.
     */
    fun recover(listItem: DataItemDiary) {

        //check if same add date record exists
        if (db.timeinmilliPresentCount(listItem.created) != 0) {
            Toast.makeText(
                activity,
                context.getString(R.string.same_time_exists),
                Toast.LENGTH_SHORT
            ).show()
            return
        } else {
            //restore it to database diaryList
            db.deleteDiaryBin(listItem.id)
            //add it again to diarylist by adding it
            db.addcontent(
                listItem.created,
                listItem.diarytime,
                listItem.diarydate,
                listItem.textcontent,
                listItem.mediacontent
            )

            //add mediacontent to cache again
            try {
                // Recorded image names are later used to know which images live in the cache. Each
                // name of the restored entry is registered again.
                var splittedimagenames = arrayListOf<String>()
                if (listItem.mediacontent != null && listItem.mediacontent != "") {
                    splittedimagenames = listItem.mediacontent!!.split(", ").toTypedArray()
                        .toList() as ArrayList<String>
                    // Drops the trailing empty piece left by the final separator. "a.jpg, b.jpg, "
                    // gives ["a.jpg", "b.jpg"]. Any exception in this step is ignored, and the
                    // restore continues.
                    splittedimagenames.removeLast()
                }
                for (i in splittedimagenames.indices) {
                    db.addcache(splittedimagenames[i])
                }
            } catch (e: java.lang.Exception) {
            }


            //FIREBASE add diary data to firebase database
            val ref = FirebaseDatabase.getInstance().reference
            // Builds the cloud copy from time, date, text and media. All four fields must be
            // non-null here.
            val diary = DataItemDiaryTimeDateTextMedia(
                listItem.diarytime!!, listItem.diarydate!!, listItem.textcontent!!, listItem.mediacontent!!
            )
            //save the diary under the user's node, keyed by its creation time
            ref.child(uid!!).child(listItem.created.toString()).setValue(diary)

            // The Kotlin apply scope function groups the put, and commit writes synchronously.
            // This makes the selected date stored before the home screen starts.
            val sharedpref = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor = sharedpref.edit()
            editor.apply {
                putString("diarydateselected", listItem.diarydate)
            }.commit()
            val intent = Intent(context, HomeMainActivity::class.java)
            context.startActivity(intent)
            // finishAffinity closes this activity and those below it in the same task. The
            // restored entry then appears in a fresh home screen.
            activity.finishAffinity()
            Toast.makeText(activity, activity.getString(R.string.recovered), Toast.LENGTH_SHORT)
                .show()

        }

    }

    /**
     * Stays null until an ad loads, and is set back to null after each show attempt. Null means
     * both menu actions skip the ad.
     */
    var mInterstitialAd: InterstitialAd? = null

    /**
     * Runs after every property above is initialized, including prefs, premiumuser and
     * mInterstitialAd. loadAd depends on these values, so this block must stay below them.
     */
    init {

        loadAd()
    }

    /**
     * The request is asynchronous. Until the callback fires, mInterstitialAd is still null, so a
     * quick tap performs its action without an ad.
     */
    fun loadAd() {
        //if user haven't purchased premium then load admob or else break the if statement
        if (premiumuser == 0) {
            val adRequest = AdRequest.Builder().build()

            // The ad unit id comes from a string resource, and the load is tied to this activity.
            InterstitialAd.load(activity,
                activity.getString(R.string.full_ad_unit_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    // A failed load leaves the field null, so actions run directly.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }

                    // Stores the loaded ad for the next delete or recover tap.
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })
        }
    }
}
