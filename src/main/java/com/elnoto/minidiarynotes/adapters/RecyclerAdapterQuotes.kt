/*
 * Shows a list of strings as image cards in a RecyclerView, where any entry equal to "-" becomes a
 * native ad row instead. Tapping an image opens a popup menu with save and share. Both actions
 * load the image through Glide as a bitmap and write it to a fixed cache file on the shared
 * single-thread executor. They then return to the main thread: save decodes the file and inserts
 * it into the gallery, and share hands a FileProvider URI to a chooser. For users whose premium
 * flag is 0, an interstitial requested at construction is shown on save, with a full-screen wait
 * dialog tied to the ad's callbacks.
 */
package com.elnoto.minidiarynotes.adapters

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.utils.PermissionUtils
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.Executors

/**
 * The activity drives Glide, dialogs, toasts, permission requests, ad loading and file paths. Each
 * list entry is either the "-" ad marker or a source passed straight to Glide.load, so its type
 * must be one Glide accepts, such as a URL or path string.
 */
class RecyclerAdapterQuotes(
    val activity: Activity, val context: Context,
    val list: ArrayList<String>,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Preferences are read once, when the adapter is built. A theme or premium change saved later
     * only takes effect in a new adapter.
     */
    var prefs: SharedPreferences =
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * Holds a style resource id, defaulting to DarkTheme. It is only compared with DarkTheme, to
     * choose between the black and light full-screen wait dialogs.
     */
    val themeint = prefs.getInt("theme", R.style.DarkTheme)
    /**
     * Set by the loadAd callbacks and cleared after the ad is dismissed or fails to show. Save
     * shows an ad only while this is non-null, and loadAd is the only place in this class that
     * assigns a loaded ad.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * 0 means the interstitial is requested. Any other value skips it. This flag gates only the
     * interstitial: native ad rows are loaded in onBindViewHolder without checking it.
     */
    val premiumuser: Int = (prefs.getInt("premiumuser", 0))

    /**
     * The two view type values returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val VIEW_TYPE_ITEM = 0
        const val VIEW_TYPE_AD = 1
        // Lives in the companion, so one thread serves every adapter instance. Save and share
        // writes therefore run one at a time, in the order they were submitted, and never write a
        // cache file concurrently.
        private val cacheExecutor = Executors.newSingleThreadExecutor()
    }
    /**
     * Holder for an image row. Its image view receives both the Glide load and the click listener
     * that opens the save/share menu.
     */
    class ItemHomeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photocard: CardView = view.findViewById(R.id.photocard)
        val mediaContentImageview: ImageView = view.findViewById(R.id.mediaContentImageview)
    }

    /**
     * Holder for an ad row. The layout must contain a NativeAdView with the nativeadview id, and
     * inside it the headline, media and call-to-action views that populateNativeAdView looks up.
     */
    class ItemHomeAdHolder(view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        val nativeadview: NativeAdView = view.findViewById(R.id.nativeadview)
    }

    /**
     * Property initialisers run in declaration order before this block, so prefs and premiumuser
     * are already set when loadAd checks the flag.
     */
    init {
        loadAd()
    }

    /**
     * Any viewType other than VIEW_TYPE_ITEM gets the ad layout. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ITEM -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_quote, parent, false)
                ItemHomeHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_quote_ad, parent, false)
                ItemHomeAdHolder(itemView)
            }
        }
    }
    /**
     * The count includes the "-" placeholders, so ad rows take real positions in the list.
     */
    override fun getItemCount() = list.size
    /**
     * Example: for ["a.png", "-", "b.png"] the types are 0, 1, 0, and only position 1 becomes an
     * ad row.
     */
    override fun getItemViewType(position: Int): Int {
        // "-" entries are placeholders for native ads
        return if (list[position] == "-") VIEW_TYPE_AD else VIEW_TYPE_ITEM
    }

    /**
     * Registers the asset views on the NativeAdView and fills them, then binds the ad. The
     * headline is cast to TextView and the call-to-action to Button, so the layout must use those
     * types or the cast throws.
     */
    private fun populateNativeAdView(nativeContentAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById(R.id.contentad_headline)
        adView.mediaView = adView.findViewById(R.id.contentad_image)
        adView.callToActionView = adView.findViewById(R.id.contentad_call_to_action)

        (adView.headlineView as TextView).text = nativeContentAd.headline
        // When the ad has no media content, the media view is left unset.
        nativeContentAd.mediaContent?.let { adView.mediaView?.setMediaContent(it) }

        // INVISIBLE hides a missing call-to-action but keeps its space, so the row's layout does
        // not shift between ads.
        if (nativeContentAd.callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeContentAd.callToAction
        }
        // Called after the asset views are assigned and filled, so the bound ad sees the finished
        // views.
        adView.setNativeAd(nativeContentAd)
    }

    /**
     * Starts an asynchronous interstitial request. The result arrives later through the callback,
     * so mInterstitialAd stays null until then and a save made before that shows no ad.
     */
    fun loadAd() {
        if (premiumuser == 0) {
            var adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                activity,
                activity.getString(R.string.full_ad_unit_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    // A failed load leaves no ad, so saves proceed without one.
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        mInterstitialAd = null
                    }
                    // Stores the ad for the next save tap.
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                    }
                })
        }
    }

    /**
     * The type is recomputed from the current list entry rather than read from the holder, so the
     * cast below relies on the list matching what onCreateViewHolder saw.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_TYPE_ITEM -> {
                val viewHolder = holder as ItemHomeHolder
                // Using the activity ties this display load to the activity's lifecycle.
                Glide.with(activity).load(list[position]).into(viewHolder.mediaContentImageview)
                // Each bind replaces the listener. The popup is anchored to the image and aligned
                // to its end.
                viewHolder.mediaContentImageview.setOnClickListener {
                    val popup = PopupMenu(activity, viewHolder.mediaContentImageview, Gravity.END)
                    val inflater: MenuInflater = popup.menuInflater
                    inflater.inflate(R.menu.quote_menu, popup.menu)
                    // Each menu item captures the position from this bind. Both actions read
                    // list[position] when tapped.
                    popup.setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            // The ad block and the image load below are independent: the save
                            // pipeline starts right away and does not wait for the ad to be shown
                            // or dismissed.
                            R.id.save -> {
                                if (mInterstitialAd != null) {
                                    // The dialog's full-screen style follows the stored theme:
                                    // black for DarkTheme, light for anything else.
                                    val dialog = if (themeint == R.style.DarkTheme) {
                                        Dialog(
                                            activity,
                                            android.R.style.Theme_Black_NoTitleBar_Fullscreen
                                        )
                                    } else {
                                        Dialog(
                                            activity,
                                            android.R.style.Theme_Light_NoTitleBar_Fullscreen
                                        )
                                    }
                                    // The title feature is requested before setContentView, the
                                    // order Dialog needs for window features to take effect.
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                                    dialog.setContentView(R.layout.dialog_please_wait)

                                    // The dialog appears only from onAdShowedFullScreenContent and
                                    // is dismissed after the ad closes. If the ad never reports
                                    // showing, the dialog never opens.
                                    mInterstitialAd?.show(activity)
                                    mInterstitialAd?.fullScreenContentCallback =
                                        object : FullScreenContentCallback() {
                                            override fun onAdDismissedFullScreenContent() {
                                                // Clearing the ad means later saves skip the
                                                // interstitial unless loadAd runs again.
                                                mInterstitialAd = null
                                                val handler =
                                                    android.os.Handler(activity.mainLooper)
                                                // Posted on the main looper, so the wait dialog
                                                // stays up 700 ms after the ad closes.
                                                handler.postDelayed({
                                                    dialog.dismiss()
                                                }, 700)
                                            }

                                            // A show failure only clears the ad. The dialog was
                                            // never shown, so nothing needs dismissing.
                                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                                mInterstitialAd = null
                                            }

                                            override fun onAdShowedFullScreenContent() {
                                                dialog.show()
                                            }
                                        }
                                }
                                // The application context keeps this load independent of the
                                // activity's lifecycle. DiskCacheStrategy.NONE skips Glide's disk
                                // cache, and fitCenter scales the bitmap to fit the target.
                                Glide.with(activity.applicationContext).asBitmap()
                                    .load(list[position]).fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(object : CustomTarget<Bitmap>() {
                                        // Glide delivers the bitmap on the main thread. The heavy
                                        // encode is handed to the executor from here.
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?,
                                        ) {
                                            try {
                                                // Compressing runs off the main thread, on one
                                                // executor shared by every save and share.
                                                val executor =
                                                    cacheExecutor
                                                // The handler brings the result back to the main
                                                // thread for permission requests, toasts and the
                                                // gallery insert.
                                                val handler = android.os.Handler(Looper.getMainLooper())
                                                executor.execute {
                                                    try {
                                                        val imagesFolder =
                                                            File(
                                                                activity.application.cacheDir,
                                                                "images"
                                                            )

                                                        // Creates cache/images when it is missing and does
                                                        // nothing when it already exists.
                                                        imagesFolder.mkdirs()
                                                        // Save uses its own fixed path, apart from share's,
                                                        // so each save overwrites the last save's file.
                                                        val file =
                                                            FileOutputStream("$imagesFolder/quote_save.jpg")
                                                        // API 30 and up encodes WEBP_LOSSY at quality 100.
                                                        // Older versions encode PNG, where the quality value
                                                        // has no effect.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                            resource.compress(
                                                                Bitmap.CompressFormat.WEBP_LOSSY,
                                                                100,
                                                                file
                                                            )
                                                        } else {
                                                            resource.compress(
                                                                Bitmap.CompressFormat.PNG,
                                                                100,
                                                                file
                                                            )
                                                        }
                                                        // Closing flushes the encoded bytes before the
                                                        // main-thread step checks and reads the file.
                                                        file.close()

                                                    } catch (e: Exception) {
                                                        // Removing the file makes the later exists() check
                                                        // fail, so the user sees the wait toast instead of a
                                                        // gallery save.
                                                        File(activity.application.cacheDir, "images/quote_save.jpg").delete()
                                                    }
                                                    // A failed write removes the file, and this post runs
                                                    // either way. The existence check below decides what
                                                    // happens next.
                                                    handler.post {
                                                        // Android 13 and up asks for READ_MEDIA_IMAGES.
                                                        // Older versions ask for read and write external
                                                        // storage, both with request code 2.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                                            // The save continues only when requestPermission
                                                            // returns true. Otherwise this tap ends here with no
                                                            // file read and no toast.
                                                            if (PermissionUtils.requestPermission(
                                                                    activity, 2,
                                                                    Manifest.permission.READ_MEDIA_IMAGES
                                                                )
                                                            ) {
                                                                // The path matches the one written above: cacheDir
                                                                // plus images/quote_save.jpg.
                                                                if (File(activity.application.cacheDir.toString() + "/images/quote_save.jpg").exists()) {
                                                                    val photoFile =
                                                                        File(
                                                                            activity.application.cacheDir,
                                                                            "/images/quote_save.jpg"
                                                                        )

                                                                    // The cache file is decoded back into a new bitmap,
                                                                    // which saveMediaToStorage then re-encodes as JPEG.
                                                                    // API 28 and up uses ImageDecoder, and older
                                                                    // versions use MediaStore.Images.Media.getBitmap.
                                                                    val bitmapImage: Bitmap? = try {
                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                                            val source =
                                                                                ImageDecoder.createSource(
                                                                                    activity.getContentResolver(),
                                                                                    Uri.fromFile(
                                                                                        photoFile
                                                                                    )
                                                                                )
                                                                            ImageDecoder.decodeBitmap(
                                                                                source
                                                                            )
                                                                        } else {
                                                                            MediaStore.Images.Media.getBitmap(
                                                                                activity.contentResolver,
                                                                                Uri.fromFile(
                                                                                    photoFile
                                                                                )
                                                                            )
                                                                        }
                                                                    } catch (e: Exception) {
                                                                        null
                                                                    }
                                                                    // A failed decode gives null, so nothing is saved. The
                                                                    // try block around onResourceReady finished before
                                                                    // this posted task runs, so only this catch applies.
                                                                    if (bitmapImage != null) saveMediaToStorage(
                                                                        bitmapImage
                                                                    )
                                                                } else {
                                                                    // Shown when the write failed and its file was
                                                                    // deleted, or when no file was ever written.
                                                                    Toast.makeText(
                                                                        activity,
                                                                        activity.getString(R.string.photo_loading_wait),
                                                                        Toast.LENGTH_SHORT
                                                                    )
                                                                        .show()
                                                                }
                                                            }
                                                        } else {
                                                            // The pre-13 branch repeats the same check, decode
                                                            // and save. Only the requested permissions differ.
                                                            if (PermissionUtils.requestPermission(
                                                                    activity, 2,
                                                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                                )
                                                            ) {
                                                                if (File(activity.application.cacheDir.toString() + "/images/quote_save.jpg").exists()) {
                                                                    val photoFile =
                                                                        File(
                                                                            activity.application.cacheDir,
                                                                            "/images/quote_save.jpg"
                                                                        )
                                                                    // Same decode as the Android 13 branch: any
                                                                    // exception yields null and skips the save.
                                                                    val bitmapImage: Bitmap? = try {
                                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                                                            val source =
                                                                                ImageDecoder.createSource(
                                                                                    activity.getContentResolver(),
                                                                                    Uri.fromFile(
                                                                                        photoFile
                                                                                    )
                                                                                )
                                                                            ImageDecoder.decodeBitmap(
                                                                                source
                                                                            )
                                                                        } else {
                                                                            MediaStore.Images.Media.getBitmap(
                                                                                activity.contentResolver,
                                                                                Uri.fromFile(
                                                                                    photoFile
                                                                                )
                                                                            )
                                                                        }
                                                                    } catch (e: Exception) {
                                                                        null
                                                                    }
                                                                    // Nothing is saved when decoding failed.
                                                                    if (bitmapImage != null) saveMediaToStorage(
                                                                        bitmapImage
                                                                    )
                                                                } else {
                                                                    // Same wait message as the Android 13 branch when
                                                                    // the cache file is missing.
                                                                    Toast.makeText(
                                                                        activity,
                                                                        activity.getString(R.string.photo_loading_wait),
                                                                        Toast.LENGTH_SHORT
                                                                    )
                                                                        .show()
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (e: Exception) {
                                            }
                                        }

                                        // Nothing holds the bitmap after onResourceReady, so there
                                        // is nothing to release here.
                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            }
                            // Share runs the same load, encode and main-thread handoff as save,
                            // but writes images/quote.jpg. A save and a share therefore never
                            // overwrite each other's file. Share shows no interstitial and asks
                            // for no permission, because the file stays in app cache and is
                            // exposed through FileProvider.
                            R.id.share -> {
                                Glide.with(activity.applicationContext).asBitmap()
                                    .load(list[position]).fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(object : CustomTarget<Bitmap>() {
                                        override fun onResourceReady(
                                            resource: Bitmap,
                                            transition: Transition<in Bitmap>?,
                                        ) {
                                            try {
                                                val executor =
                                                    cacheExecutor
                                                // As with save, the main-thread handler is created
                                                // here so the chooser is started on the UI thread
                                                // once the write finishes.
                                                val handler = android.os.Handler(Looper.getMainLooper())
                                                executor.execute {
                                                    try {
                                                        val imagesFolder =
                                                            File(
                                                                activity.application.cacheDir,
                                                                "images"
                                                            )

                                                        // Share uses the same images folder, and the
                                                        // FileProvider path setup must cover it for
                                                        // getUriForFile to accept the file.
                                                        imagesFolder.mkdirs()
                                                        val file =
                                                            FileOutputStream("$imagesFolder/quote.jpg")
                                                        // Same format choice as save: WEBP_LOSSY from API
                                                        // 30, PNG below.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                            resource.compress(
                                                                Bitmap.CompressFormat.WEBP_LOSSY,
                                                                100,
                                                                file
                                                            )
                                                        } else {
                                                            resource.compress(
                                                                Bitmap.CompressFormat.PNG,
                                                                100,
                                                                file
                                                            )
                                                        }
                                                        file.close()

                                                    } catch (e: Exception) {
                                                        // Deleting the partial file sends the main-thread
                                                        // step to the toast branch.
                                                        File(activity.application.cacheDir, "images/quote.jpg").delete()
                                                    }
                                                    handler.post {

                                                        val filePath =
                                                            File(
                                                                activity.application.cacheDir.toString() +"/images/quote.jpg"
                                                            )
                                                        // Unlike the save path, share also rejects a
                                                        // zero-length file. An existing but empty quote.jpg
                                                        // shows the wait toast instead of sharing nothing.
                                                        if (filePath.exists()&&filePath.length()!=0L) {
                                                            // The authority string must match a provider
                                                            // declared for this app, and the file must sit under
                                                            // a path that provider exposes, or getUriForFile
                                                            // throws.
                                                            val uri: Uri = FileProvider.getUriForFile(
                                                                activity,
                                                                "com.elnoto.minidiarynotes.provider",
                                                                filePath
                                                            )
                                                            // The MIME type comes from the provider's answer for
                                                            // the URI. The read-grant flag lets the receiving
                                                            // app open the content URI without storage
                                                            // permission.
                                                            val shareIntent = Intent()
                                                            shareIntent.action = Intent.ACTION_SEND
                                                            shareIntent.putExtra(
                                                                Intent.EXTRA_TEXT,
                                                                ""
                                                            )
                                                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                                            shareIntent.setDataAndType(
                                                                uri,
                                                                activity.contentResolver.getType(uri)
                                                            )
                                                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

                                                            // Wrapping in a chooser titled with the send string
                                                            // shows the app picker every time, instead of
                                                            // reusing a default app.
                                                            activity.startActivity(
                                                                Intent.createChooser(
                                                                    shareIntent,
                                                                    activity.getString(R.string.send)
                                                                )
                                                            )
                                                        } else {
                                                            // Same wait message as save, shown when the share
                                                            // file is missing or empty.
                                                            Toast.makeText(
                                                                activity,
                                                                activity.getString(R.string.photo_loading_wait),
                                                                Toast.LENGTH_SHORT
                                                            ).show()
                                                        }

                                                    }
                                                }
                                            } catch (e: Exception) {
                                            }
                                        }

                                        // As with save, the target keeps no reference to the
                                        // bitmap, so clearing needs no cleanup.
                                        override fun onLoadCleared(placeholder: Drawable?) {
                                        }
                                    })
                            }
                        }
                        // Returning true marks every menu click as handled, including ids that
                        // match neither branch.
                        true
                    }
                    popup.show()


                }
            }
            // Each bind of an ad row starts a new native ad request. The ad is written into this
            // holder's NativeAdView when it arrives, so scrolling an ad row back into view
            // triggers another request.
            VIEW_TYPE_AD -> {
                val viewHolder = holder as ItemHomeAdHolder
                val builder = AdLoader.Builder(
                    activity,
                    activity.getString(R.string.native_ad_unit_content)
                )
                    .forNativeAd { nativeContentAd ->
                        populateNativeAdView(nativeContentAd, viewHolder.nativeadview)
                    }
                // A builder with only a native ad handler requests only native ads for this unit
                // id.
                val adLoader = builder.build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        }

    }

    /**
     * Writes the bitmap as JPEG quality 100 into the shared Pictures folder. API 29 and up goes
     * through MediaStore; older versions write a file directly. The name is the current time in
     * milliseconds plus .jpg, so each save creates a new gallery entry instead of replacing one.
     */
    fun saveMediaToStorage(bitmap: Bitmap) {
        val filename = "${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and up no direct file path is used: MediaStore creates the entry under
            // Pictures, and the stream comes from the content resolver.
            activity.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                // insert returns null when MediaStore refuses the entry. fos then stays null,
                // saved becomes false, and no toast appears.
                val imageUri: Uri? =
                    resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            // Below API 29 the file is created directly in the public Pictures directory, which
            // relies on the storage permissions requested before this call.
            val imagesDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val image = File(imagesDir, filename)
            fos = FileOutputStream(image)
        }
        // use closes the stream even if compress throws. The toast is shown only after a
        // successful write.
        val saved = fos?.use {
            // compress returns true only when the whole bitmap was written. use returns that
            // value, and the elvis gives false when there was no stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        } ?: false
        // Silence on failure: only a successful write shows the saved-to-gallery toast.
        if (saved) {
            Toast.makeText(
                activity,
                activity.getString(R.string.saved_to_gallery),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
