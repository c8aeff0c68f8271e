/*
 * Shows photo names as thumbnails. Each image comes from the app cache file images/<name> when it
 * exists; otherwise it is fetched from Firebase Storage under diary/<uid>/<name>, shown, and
 * written into that cache. Tapping a thumbnail opens one preview dialog that is built once per
 * adapter and refilled by photoPreview, whose next and previous buttons walk allImagesList by
 * calling photoPreview again. The cache file is the state that everything shares: sharing, saving
 * to the gallery and uploading all need it to exist. firebaseImagesList holds the names already
 * backed up, and an empty list turns off every backup indicator.
 */
package com.elnoto.minidiarynotes

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.storage.FirebaseStorage
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

/**
 * list is what this grid shows, allImagesList is the wider order the preview dialog pages through,
 * and firebaseImagesList is the set of backed-up names, which a successful upload appends to.
 */
class RecyclerAdapterPhotoMemoriesSub(val activity: Activity, val context: Context, val list: ArrayList<String>, val firebaseImagesList: ArrayList<String>, val allImagesList: ArrayList<String>): RecyclerView.Adapter<RecyclerView.ViewHolder>()  {
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * The uid is read once when the adapter is built and falls back to an empty string. A blank
     * uid skips remote loading of thumbnails.
     */
    val uid: String? = prefs.getString("uid", "")
    val db = DatabaseHandler(activity)
    val inflater: LayoutInflater = activity.layoutInflater
    /**
     * The dialog layout is inflated once with no parent, and every view field below points into
     * it. Each photoPreview call therefore overwrites the same views and replaces the same
     * listeners instead of building a new dialog.
     */
    val layout: View = inflater.inflate(R.layout.dialogbox_photo_memories_preview, null)
    val dialog_imageview: ImageView = layout.findViewById(R.id.dialog_imageview)
    val previousbutton: ImageView = layout.findViewById(R.id.previousbutton)
    val nextbutton: ImageView = layout.findViewById(R.id.nextbutton)
    val saveimage: MaterialButton = layout.findViewById(R.id.saveimage)
    val shareimage: MaterialButton = layout.findViewById(R.id.shareimage)
    val readjournal: MaterialButton = layout.findViewById(R.id.readjournal)
    val backupstatus: MaterialButton = layout.findViewById(R.id.backupstatus)
    val linholder: LinearLayout = layout.findViewById(R.id.linholder)
    /**
     * The dialog is created once here and only shown, cancelled and shown again later, so its
     * content always reflects the last photoPreview call.
     */
    var alertDio:AlertDialog? = MaterialAlertDialogBuilder(context).setView(layout).setCancelable(true).create()
    /**
     * Holds the name the dialog was last asked to show. A download callback compares against it so
     * that a slow response for an earlier photo cannot replace the one now on screen.
     */
    private var previewImage: String? = null

    /**
     * All items share one layout and one holder type, which is why onBindViewHolder can cast
     * without checking.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo_memories_sub, parent, false)
        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder: ItemHolder = holder as ItemHolder
        val imageurl:String=list[position]
        //Set backup indicator
        if(!firebaseImagesList.contains(imageurl) && firebaseImagesList.isNotEmpty()){
            val file = File(activity.application.cacheDir.toString() + "/images/" + imageurl)
            if(file.exists() && file.length()!=0.toLong()){
                holder.backupindicator.setImageResource(R.drawable.ic_baseline_cloud_off_24)
            }else{
                holder.backupindicator.setImageResource(R.drawable.ic_baseline_error_24)
            }
        }else{
            holder.backupindicator.setImageDrawable(null)
        }


        // Only existence is checked here, not length, so a zero-length cache file is still handed
        // to Glide.
        if (File(activity.application.cacheDir.toString() + "/images/" +imageurl).exists()) {
            Glide.with(context.applicationContext).load(
                Uri.fromFile(
                    File(
                        activity.application.cacheDir,
                        "/images/" + imageurl
                    )
                )
            )
                .transition(withCrossFade()).centerCrop().into(holder.img)

        } else {
        // The reused view drops the photo it showed before this name's copy arrives: a pending
        // local load is cancelled, and a downloaded bitmap set on the view is removed.
        Glide.with(context.applicationContext).clear(holder.img)
        holder.img.setImageDrawable(null)
        // With a blank uid no remote path can be built, so the thumbnail stays empty.
        if (uid != null && (uid.isNotBlank())) {
            val storage = FirebaseStorage.getInstance()
            val stref = storage.reference
            val imgurl = stref.child("diary/" + uid + "/" + imageurl)
            val td = imgurl.downloadUrl
            td.addOnSuccessListener { it ->
                Glide.with(context.applicationContext).asBitmap()
                    .load(it)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            try {
                                // By the time the download finishes, the holder may have been
                                // recycled for another name or detached. A detached holder reports
                                // position -1, and getOrNull then gives null, so only a holder
                                // still showing this name is updated. Caching happens either way.
                                if (list.getOrNull(holder.adapterPosition) == imageurl) {
                                    holder.img.setImageBitmap(resource)
                                }
                                // A new single-thread executor is created for each finished
                                // download, so the file write runs off the main thread.
                                val executor = Executors.newSingleThreadExecutor()
                                val handler = Handler(Looper.getMainLooper())
                                // Cache the downloaded image in the background
                                executor.execute {
                                    try {
                                        val mydir =
                                            File(activity.application.cacheDir, "images")
                                        mydir.mkdirs()
                                        // The storage name is used unchanged as the cache file
                                        // name, which is what every existence check in this class
                                        // looks for.
                                        val fname = imageurl
                                        val file = File(
                                            mydir.toString() + "/" + fname
                                        )
                                        val out = FileOutputStream(file)
                                        // On API 30 and later the image is stored as lossy WebP at
                                        // quality 70. Earlier versions store PNG, which ignores
                                        // the quality value. The stored format does not depend on
                                        // any extension in the name.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            resource.compress(
                                                Bitmap.CompressFormat.WEBP_LOSSY,
                                                70,
                                                out
                                            )
                                        } else
                                            resource.compress(Bitmap.CompressFormat.PNG, 70, out)
                                        out.close()
                                    } catch (e: Exception) {
                                    }
                                    handler.post {

                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }
        }
    }
        // The listener is replaced on every bind, so it always captures the name this holder
        // currently shows.
        holder.img.setOnClickListener{
           photoPreview(imageurl)
        }

    }

    /**
     * The count comes from list alone. allImagesList only drives paging in the dialog.
     */
    override fun getItemCount(): Int {
       return list.size
    }
    /**
     * Clears the previous image, records the requested name, sets arrows and backup status, shows
     * the dialog, and then loads the image from cache or from storage. Every click listener is
     * rebound here so that it captures this call's imageurl and index.
     */
    fun photoPreview(imageurl:String){
        dialog_imageview.setImageDrawable(null)
        previewImage = imageurl

        // Example: with five images, index 0 hides previous and index 4 hides next, while index 2
        // shows both.
        val index=allImagesList.indexOf(imageurl)
        if(index==0){
            previousbutton.visibility=View.GONE}else{
            previousbutton.visibility=View.VISIBLE
        }
        if(index==(allImagesList.size-1)){
            nextbutton.visibility=View.GONE
        }else{
            nextbutton.visibility=View.VISIBLE
        }
        // A name missing from a non-empty backed-up list gets the upload icon, and a name in it
        // gets the done icon. Both cases make the button visible.
        if(!firebaseImagesList.contains(imageurl) && firebaseImagesList.isNotEmpty()){
            backupstatus.setIconResource(R.drawable.ic_baseline_cloud_upload_24)
            backupstatus.visibility=View.VISIBLE
        }else if (firebaseImagesList.isNotEmpty()){
            backupstatus.setIconResource(R.drawable.ic_baseline_cloud_done_24)
            backupstatus.visibility=View.VISIBLE
        }
        // The dialog is shown before the image arrives. Its window is dimmed to 0.85 and given a
        // transparent background, so only the layout's own views are drawn over the dimmed screen.
        alertDio!!.show()
        alertDio!!.window!!.setDimAmount(0.85f)
        alertDio!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A cached copy is loaded directly and fitted inside the dialog image view without
        // cropping.
        if (File(activity.application.cacheDir.toString() + "/images/" +imageurl).exists()) {
            Glide.with(context.applicationContext).load(
                Uri.fromFile(
                    File(
                        activity.application.cacheDir,
                        "/images/" + imageurl
                    )
                )
            ).transition(withCrossFade()).fitCenter().into(dialog_imageview)
        }
        else{
            // The uid is read again from preferences here, and the remote path is built from
            // whatever value it holds.
            val prefs: SharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val uid: String? = prefs.getString("uid", "")
            val storage = FirebaseStorage.getInstance()
            val stref = storage.reference
            val imgurl = stref.child("diary/" + uid + "/" +imageurl )
            val td = imgurl.downloadUrl
            td.addOnSuccessListener { it ->
                Glide.with(context.applicationContext).asBitmap()
                    .load(it)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap?>?
                        ) {
                            try {
                                // The bitmap is shown only if the dialog still points at this
                                // name. The cache file is written regardless, so the next open of
                                // this photo is served locally.
                                if (previewImage == imageurl) {
                                    dialog_imageview.setImageBitmap(resource)
                                }
                                val executor = Executors.newSingleThreadExecutor()
                                val handler = Handler(Looper.getMainLooper())
                                // Cache the downloaded image in the background
                                executor.execute {
                                    try {
                                        val mydir =
                                            File(activity.application.cacheDir, "images")
                                        mydir.mkdirs()
                                        val fname = imageurl
                                        val file = File(
                                            mydir.toString() + "/" + fname
                                        )
                                        val out = FileOutputStream(file)
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                            resource.compress(
                                                Bitmap.CompressFormat.WEBP_LOSSY,
                                                70,
                                                out
                                            )
                                        } else
                                            resource.compress(Bitmap.CompressFormat.PNG, 70, out)
                                        out.close()
                                    } catch (e: Exception) {
                                    }
                                    handler.post {

                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }

        }


        // Tapping the holder area around the image closes the dialog.
        linholder.setOnClickListener{
            alertDio!!.cancel()
        }

        // Tapping the image toggles the arrows. When an arrow comes back, the edge rule still
        // applies, so previous stays hidden on the first image and next stays hidden on the last.
        dialog_imageview.setOnClickListener{
            if(nextbutton.visibility==View.VISIBLE) {
                nextbutton.visibility=View.GONE
            }else if (index!=(allImagesList.size-1)){
                nextbutton.visibility=View.VISIBLE
            }
            if(previousbutton.visibility==View.VISIBLE) {
                previousbutton.visibility = View.GONE
            }else if(index!=0){
                previousbutton.visibility = View.VISIBLE
            }

        }
        // Example: for allImagesList [a, b, c] with b shown, index is 1, so next calls
        // photoPreview(c). That call computes index 2, hides next and rebinds this listener for c.
        nextbutton.setOnClickListener {
            if(index<(allImagesList.size-1)) {
                val index = allImagesList.indexOf(imageurl)
                photoPreview(allImagesList[index + 1])
            }
        }

        // Mirrors next. The position is looked up again from imageurl, and the outer index only
        // guards against stepping before the first image.
        previousbutton.setOnClickListener{
            if(index!=0) {
                val index = allImagesList.indexOf(imageurl)
                photoPreview(allImagesList[index - 1])
            }
        }

        // Looks up the journal entry stored for this image name and uses the first result. Its
        // created millisecond time is formatted as weekday, day, short month, year and 12-hour
        // time with AM/PM. That text becomes the title passed to ReadNoteActivity along with the
        // entry id and text.
        readjournal.setOnClickListener{
            val notedetails = db.getJournalDetails(imageurl)
            val textcontent= notedetails?.get(0)
            val date = textcontent!!.created
            val datetime = Date(date)
            val formatter = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa")
            val formatteddate = formatter.format(datetime)
            val intent = Intent(context, ReadNoteActivity::class.java)
            intent.putExtra("id",textcontent.id)
            intent.putExtra("titlecontent", formatteddate.toString())
            intent.putExtra("notecontent", textcontent.textcontent)
            context.startActivity(intent)
        }

        // Sharing needs a non-empty cache file. The authority string must match the FileProvider
        // declared for the app, and the read-grant flag lets the receiving app open the content
        // URI. The MIME type is asked from the content resolver.
        shareimage.setOnClickListener{
            val file = File(activity.application.cacheDir.toString() +"/images/" +imageurl)
            if(file.exists() && file.length()!=0.toLong()){
            val imageUri = FileProvider.getUriForFile(context, "com.elnoto.minidiarynotes.provider", file)
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "")
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            val sett = context.contentResolver.getType(imageUri)
            sharingIntent.setDataAndType(imageUri, sett)
            sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.send)))
        }else{
                Toast.makeText(context,context.getString(R.string.photo_loading_wait),Toast.LENGTH_SHORT).show()
            }
        }

        // Uploading applies only to names that are not yet backed up while the backed-up list is
        // non-empty. With an empty list the button does nothing.
        backupstatus.setOnClickListener{
            if(!firebaseImagesList.contains(imageurl) && firebaseImagesList.isNotEmpty()) {
                val storageref = FirebaseStorage.getInstance().reference
                val imagefiles = File(activity.application.cacheDir, "images/$imageurl")
                // Only a cache file with bytes is uploaded, and it goes to the same
                // diary/<uid>/<name> path that the download code reads from.
                if (imagefiles.exists() && imagefiles.length() != 0.toLong()) {
                    val dialog1 = Dialog(activity)
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog1.setContentView(R.layout.dialogbox_progress)
                    val progress = dialog1.findViewById<TextView>(R.id.progressTextview)
                    progress.text = context.getString(R.string.uploading) + "..!"
                    dialog1.show()
                    val imagefileref = storageref.child("diary/" + uid + '/' + imageurl)
                    val notefile = Uri.fromFile(imagefiles)
                    val uploadTask = imagefileref.putFile(notefile)
                    uploadTask.addOnSuccessListener {
                        // On success the name's entry is passed to db.DeleteCache and the name is
                        // added to firebaseImagesList. Later binds and previews then treat it as
                        // backed up, and the button switches to the done icon at once.
                        db.DeleteCache(imageurl)
                        firebaseImagesList.add(imageurl)
                        Toast.makeText(context, context.getString(R.string.image_safe_dialog), Toast.LENGTH_SHORT).show()
                        backupstatus.setIconResource(R.drawable.ic_baseline_cloud_done_24)
                        dialog1.dismiss()
                    }.addOnFailureListener { e ->
                        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
                        dialog1.dismiss()
                    }

                }else {
                    // With no usable local copy there is nothing to upload, so the entry is passed
                    // to db.DeleteCache and a sync-failed message is shown.
                    db.DeleteCache(imageurl)
                    Toast.makeText(context, context.getString(R.string.sync_failed_dialog), Toast.LENGTH_SHORT).show()
                }

            } else if (firebaseImagesList.isNotEmpty()) {
                Toast.makeText(context, context.getString(R.string.image_safe_dialog), Toast.LENGTH_SHORT).show()
            }
        }

        // API 33 and later ask for READ_MEDIA_IMAGES, and older versions ask for read and write
        // external storage. Saving goes ahead only when PermissionUtils.requestPermission returns
        // true, and only if the cache file exists. Otherwise the user is asked to wait for the
        // photo to load.
        saveimage.setOnClickListener{
            val version: Int = Build.VERSION.SDK_INT
            if (version >= 33) {
                val readImages = PermissionUtils.requestPermission(activity,2,Manifest.permission.READ_MEDIA_IMAGES)
                if(readImages){
                    if (File(activity.application.cacheDir.toString() + "/images/" +imageurl).exists()) {
                        var bitmap: Bitmap? = null
                        // The cache file is decoded into a bitmap with ImageDecoder on API 28 and
                        // later, or with MediaStore.Images.Media.getBitmap before that.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val source = ImageDecoder.createSource(
                                activity.contentResolver,
                                Uri.fromFile(File(activity.application.cacheDir, "/images/$imageurl"))
                            )
                            bitmap = ImageDecoder.decodeBitmap(source)
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(
                                activity.contentResolver,
                                Uri.fromFile(File(activity.application.cacheDir, "/images/$imageurl"))
                            )
                        }
                        bitmap?.let { saveMediaToStorage(it) }
                    }else{
                        Toast.makeText(context,context.getString(R.string.photo_loading_wait),Toast.LENGTH_SHORT).show()
                    }
                }
            }else{
                val readAndWriteImages = PermissionUtils.requestPermission(activity,2,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if(readAndWriteImages){
                    if (File(activity.application.cacheDir.toString() + "/images/" +imageurl).exists()) {
                        var bitmap: Bitmap? = null
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val source = ImageDecoder.createSource(activity.contentResolver,
                                Uri.fromFile(
                                    File(
                                        activity.application.cacheDir,
                                        "/images/" +imageurl
                                    )
                                ))
                            bitmap = ImageDecoder.decodeBitmap(source)
                        } else {
                            bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver,
                                Uri.fromFile(
                                    File(
                                        activity.application.cacheDir,
                                        "/images/" +imageurl
                                    )
                                ))
                        }
                        bitmap?.let { saveMediaToStorage(it) }
                    }else{
                        Toast.makeText(context,context.getString(R.string.photo_loading_wait),Toast.LENGTH_SHORT).show()
                    }

                }

            }
        }

    }
    /**
     * Writes the bitmap as a JPEG at quality 100 under a name built from the current milliseconds.
     * On API 29 and later it inserts a MediaStore row under Pictures and writes through the
     * returned URI. Earlier versions write straight into the public Pictures directory. If no
     * stream is obtained, nothing is written and no toast appears, and use closes the stream after
     * writing.
     */
    fun saveMediaToStorage(bitmap: Bitmap) {
        val filename = "${System.currentTimeMillis()}.jpg"
        var fos: OutputStream? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver?.also { resolver ->
                val contentValues = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
            val image = File(imagesDir, filename)
            fos = FileOutputStream(image)
        }
        fos?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            Toast.makeText(activity,context.getString(R.string.saved_to_gallery),Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Holds the thumbnail view and the backup indicator for one grid cell.
     */
    class ItemHolder(ItemView: View): RecyclerView.ViewHolder(ItemView) {
        val img: ImageView = ItemView.findViewById(R.id.img)
        val backupindicator: ImageView = ItemView.findViewById(R.id.backupindicator)
    }

}
