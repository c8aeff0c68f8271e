/*
 * Shows a grid of diary photos by name, plus one shared full-screen preview dialog for them. Each
 * name maps to a cached file at cacheDir/images/<name>. When that file is missing, the image is
 * fetched from Firebase Storage under diary/<uid>/<name>, displayed, and written to the cache by
 * ImageLoadTarget, so later binds and previews read it locally. The preview is built once in init
 * and reused: every photoPreview call refreshes its views and replaces all its click listeners, so
 * they act on the image now shown. firebaseImagesList holds backed-up names and drives the cloud
 * indicators and the upload button, while allImagesList sets the order for previous/next stepping,
 * which can reach names outside list.
 */
package com.elnoto.minidiarynotes.adapters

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
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import app.image.MultiplePermissionsCallback
import app.image.PermissionDeniedHandler
import app.image.PermissionRationaleHandler
import app.image.PermissionResultCallback

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.UploadTask
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.telriro.permissions.MultiplePermissionsRequester

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * list supplies the rows. firebaseImagesList is read here and appended to after a successful
 * upload. allImagesList is only searched by index for preview navigation. A null
 * storagePermissionsRequester makes the save button do nothing.
 */
class RecyclerAdapterPhotoMemoriesSub(val activity: AppCompatActivity, val context: Context, val list: ArrayList<String>, val firebaseImagesList: ArrayList<String>, val allImagesList: ArrayList<String>, val storagePermissionsRequester: MultiplePermissionsRequester?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * Read once at construction; an empty value stops onBindViewHolder from fetching remote
     * thumbnails.
     */
    val uid: String?
    val db: DatabaseHandler
    val inflater: LayoutInflater
    /**
     * The preview layout is inflated once without a parent, and the view fields below point into
     * it, so they stay the same objects across every photoPreview call.
     */
    val layout: View
    val dialog_imageview: ImageView
    val previousbutton: ImageView
    val nextbutton: ImageView
    val saveimage: MaterialButton
    val shareimage: MaterialButton
    val readjournal: MaterialButton
    val backupstatus: MaterialButton
    val linholder: LinearLayout

    //preview dialog, shown in photoPreview and cancelled by tapping linholder
    var alertDio: AlertDialog?

    //region ViewHolder                         //item_recycler_photo_memory_sub
    class PhotoViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val img: ImageView = ItemView.findViewById(R.id.imagesitem)
        val backupindicator: ImageView = ItemView.findViewById(R.id.permissionindicator)
    }
    //endregion

    init {
        uid = prefs.getString("uid", "")
        db = DatabaseHandler(activity)
        inflater = activity.layoutInflater
        layout = inflater.inflate(R.layout.alert_dialog_show_image, null)
        //preview dialog views
        dialog_imageview = layout.findViewById(R.id.Selectedimagesdialo)
        previousbutton = layout.findViewById(R.id.Indicatorleft)
        nextbutton = layout.findViewById(R.id.IndicatorRight)
        saveimage = layout.findViewById(R.id.saveimageingallery)
        shareimage = layout.findViewById(R.id.Shareimage)
        readjournal = layout.findViewById(R.id.Readnote)
        // Despite its id, this button shows backup state and starts an upload in photoPreview.
        backupstatus = layout.findViewById(R.id.Deletcacheimage)
        linholder = layout.findViewById(R.id.linholder)
        val imgaealert = MaterialAlertDialogBuilder(context)
            .setView(layout)
            .setCancelable(true)
        // One dialog instance lives as long as the adapter; photoPreview shows it again rather
        // than building a new one.
        this.alertDio = imgaealert.create()
    }

    //region get Item Count
    override fun getItemCount(): Int {
        return list.size
    }
    //endregion

    //region onCreate View Holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recycler_photo_memory_sub, parent, false))
    }
    //endregion

    //region onbindViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates PhotoViewHolder, so this cast holds for every row.
        holder as PhotoViewHolder
        val imgurl = list[position]
        // The tag records which name this row currently wants. ImageLoadTarget compares it before
        // setting a late-arriving bitmap, so a recycled row does not get another row's photo.
        holder.img.setTag(R.id.imagesitem, imgurl)
        // The indicator is set only when firebaseImagesList is non-empty and lacks this name. An
        // empty list is treated as having no backup information, and the indicator is cleared.
        if (!(firebaseImagesList.contains(imgurl) || firebaseImagesList.size == 0)) {
            // Example: with firebaseImagesList ["a.jpg"] and imgurl "b.jpg", a non-empty cached
            // file gives cloud_off, and a missing or zero-length file gives cloud_error.
            val imgfile = File("${activity.application.cacheDir}/images/${imgurl}")
            holder.backupindicator.setImageResource(if (imgfile.exists() && imgfile.length() != 0L) R.drawable.cloud_off else R.drawable.cloud_error)
        } else {
            holder.backupindicator.setImageDrawable(null)
        }
        //region loadings
        if (File("${activity.application.cacheDir}/images/${imgurl}").exists()) {
            // centerCrop fills the row's view and crops the edges; the preview uses fitCenter so
            // the whole image shows.
            Glide.with(context.applicationContext).load(Uri.fromFile(File(activity.application.cacheDir, "/images/$imgurl"))).transition(DrawableTransitionOptions.withCrossFade()).centerCrop().into(holder.img)
        }
        else
        {
            // The reused view drops the photo it showed before this name's copy arrives: a pending
            // local load is cancelled, and a bitmap set by ImageLoadTarget is removed.
            Glide.with(context.applicationContext).clear(holder.img)
            holder.img.setImageDrawable(null)
            // Without a uid no storage path can be built, so the row stays blank.
            if (!uid.isNullOrBlank()) {
                // Only a success listener is attached, so a failed URL lookup leaves the row
                // blank. loadThumbnail downloads through Glide and hands the bitmap to
                // ImageLoadTarget, which also writes the cache file.
                val imageRef = FirebaseStorage.getInstance().reference.child("diary/$uid/$imgurl")
                //load the image from firebase and keep a copy in the cache
                imageRef.downloadUrl.addOnSuccessListener { uri -> loadThumbnail(this, holder, imgurl, uri) }
            }
        }
        //endregion
        //click listener
        holder.img.setOnClickListener { photoPreview(imgurl) }
    }
    //endregion

    //region Show image in preview
    fun photoPreview(imageurl: String) {

        //region Configure initial

        //1st remove old image from preview imageview to show loading design
        dialog_imageview.setImageDrawable(null)
        // Tagged like the rows, so a remote image that finishes after the user stepped to another
        // photo is not shown over it.
        dialog_imageview.setTag(R.id.imagesitem, imageurl)
        //show next and previous image btns
        val currentIndex = allImagesList.indexOf(imageurl)
        // Example: with three names in allImagesList, index 0 hides previous and shows next, index
        // 2 shows previous and hides next, and a name absent from the list hides both.
        if (currentIndex < 0) {
            // Image not found in the allImagesList
            previousbutton.visibility = View.GONE
            nextbutton.visibility = View.GONE
        } else {
            previousbutton.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE
            nextbutton.visibility = if (currentIndex == allImagesList.size - 1 || allImagesList.isEmpty()) View.GONE else View.VISIBLE
        }
        //region Backup indicator
        //hide/show backup indicator and set corresponding image
        if (!(firebaseImagesList.contains(imageurl) || firebaseImagesList.size == 0)){
            backupstatus.setIconResource(R.drawable.cloud_off_icon)
            backupstatus.visibility = View.VISIBLE
        }
        else if (firebaseImagesList.size != 0){
            backupstatus.setIconResource(R.drawable.cloud_outline)
            backupstatus.visibility = View.VISIBLE
        }
        //endregion
        //set alert dialog
        alertDio!!.show()
        // Dim amount and transparent background are applied again on every preview, after show().
        alertDio!!.window!!.setDimAmount(0.85f)
        alertDio!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //endregion
        //Show Image Preview Data
        val imgfile = File("${activity.application.cacheDir}/images/$imageurl")
        // A cached copy is shown directly. Otherwise the image comes from Firebase, and
        // loadPreviewImage also fills the cache.
        if(imgfile.exists()){
            Glide.with(context.applicationContext).load(Uri.fromFile(File(activity.application.cacheDir, "/images/${imageurl}"))).transition(DrawableTransitionOptions.withCrossFade()).fitCenter().into(dialog_imageview)
        }
        else
        {
            // uid is read fresh from the same "pref" file the field was loaded from.
            val prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val uid = prefs.getString("uid", "")
            val imgpathrefInFirebase = "diary/${uid}/${imageurl}"
            val imageRef = FirebaseStorage.getInstance().reference.child(imgpathrefInFirebase)
            //load the image from firebase and keep a copy in the cache
            imageRef.downloadUrl.addOnSuccessListener { uri -> loadPreviewImage(this, imageurl, uri) }
        }
        //click listeners
        linholder.setOnClickListener(ClickDispatcher2(this, 0))

        //show/hide navigation on image tap
        dialog_imageview.setOnClickListener(ClickDispatcher3(currentIndex, 0, this))

        //show next image in dialog preview
        nextbutton.setOnClickListener {
            // The index is looked up again at click time, so stepping starts from the image shown
            // now. Example: with three names and the preview on index 1, next opens index 2, and
            // that call hides the next button.
            val currentIndex = allImagesList.indexOf(imageurl)

            if (currentIndex >= 0 && currentIndex < allImagesList.size - 1) {
                val nextImageUrl = allImagesList[currentIndex + 1]
                photoPreview(nextImageUrl)
            }
        }

        //show previous image in dialog preview
        previousbutton.setOnClickListener {
            // Mirrors the next button. Since each photoPreview call replaces these listeners, the
            // shared buttons never act on an older name.
            val currentIndex = allImagesList.indexOf(imageurl)
            if (currentIndex > 0 && currentIndex < allImagesList.size) {
                val nextImageUrl = allImagesList[currentIndex - 1]
                photoPreview(nextImageUrl)
            }
        }

        //open the journal entry of this image
        readjournal.setOnClickListener(ButtonClickDispatcher(0, this, imageurl))

        //share image
        shareimage.setOnClickListener {
            val file = File("${activity.application.cacheDir}/images/$imageurl")
            // A zero-length file counts as missing, as for the row indicator. The share goes
            // through FileProvider with a read grant, so the receiving app can open the cache
            // file.
            if (file.exists() && file.length() != 0L) {
                // The authority must match a FileProvider declared by the app, or getUriForFile
                // throws.
                val uri = FileProvider.getUriForFile(context, "com.elnoto.minidiarynotes.provider", file)
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, "")
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(uri, context.contentResolver.getType(uri))
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_image_using)))
            } else {
                Toast.makeText(context, context.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show()
            }
        }

        //backup diary image to firebase
        backupstatus.setOnClickListener {
            // An empty firebaseImagesList means no backup information, so the click is ignored; a
            // name already listed only gets a toast.
            if (firebaseImagesList.contains(imageurl) || firebaseImagesList.size == 0) {
                if(firebaseImagesList.size == 0)
                { return@setOnClickListener }
                Toast.makeText(context, context.getString(R.string.already_backed_up), Toast.LENGTH_SHORT).show()
            } else {
                val storageref = FirebaseStorage.getInstance().reference
                val file = File(activity.application.cacheDir, "images/$imageurl")
                // The upload reads the cached copy, so only a non-empty cache file can be backed
                // up.
                if (file.exists() && file.length()!=0L)
                {
                    // This title-less progress dialog stays up until the upload finishes; both the
                    // success and failure paths dismiss it.
                    val downloaddialog = Dialog(activity)
                    downloaddialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    downloaddialog.setContentView(R.layout.customprogress)
                    val textpr = downloaddialog.findViewById<TextView>(R.id.tvprogress)
                    textpr.text = context.getString(R.string.uploading_backup)+"..!"
                    downloaddialog.show()
                    val imgpathrefInFirebase = "diary/$uid/$imageurl"
                    // Uploads to the same diary/<uid>/<name> path the download code reads from, so
                    // a backed-up image can later be fetched back into the cache.
                    val uploadoTask = storageref.child(imgpathrefInFirebase).putFile(Uri.fromFile(file))
                    uploadoTask.addOnSuccessListener { onBackupSuccess(this, imageurl, downloaddialog, it) }
                    uploadoTask.addOnFailureListener {
                        Toast.makeText(context, context.getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show()
                        downloaddialog.dismiss()
                    }
                } else {
                    //if cache doesn't exists or not in located or path is null then delete db cache data as well
                    db.DeleteCache(imageurl)
                    Toast.makeText(context, context.getString(R.string.file_error_reselect_image), Toast.LENGTH_SHORT).show()
                }
            }
        }

        //ask for storage permission, then save the image
        saveimage.setOnClickListener {
            if (storagePermissionsRequester != null) {
                val thisActivity = activity
                // saveBitmap for this image is handed to the requester inside a
                // PermissionResultCallback; all four handlers are set before h() is called.
                storagePermissionsRequester.q(PermissionResultCallback(0, { saveBitmap(imageurl) }))
                storagePermissionsRequester.p(MultiplePermissionsCallback({ }))
                storagePermissionsRequester.s(PermissionRationaleHandler(thisActivity, 0))
                storagePermissionsRequester.r(PermissionDeniedHandler(thisActivity))
                storagePermissionsRequester.h()
            }
        }
    }
    //endregion

    //region save image

    @Throws(FileNotFoundException::class)
    fun saveMediaToStorage(bitmap: Bitmap) {
        //Generating a file name
        val filename = "${System.currentTimeMillis()}.jpg"

        //Output stream
        var fos: OutputStream? = null

        //For devices running android >= Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //getting the contentResolver
            context.contentResolver?.also { resolver ->
                //Content resolver will process the contentvalues
                val contentValues = ContentValues().apply {

                    //putting file information in content values
                    put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                    // The file name comes from the current time in milliseconds, so two saves in
                    // the same millisecond would share a name. On Q and later the image goes
                    // through MediaStore; if insert or openOutputStream yields null, fos stays
                    // null and nothing is written or toasted.
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // RELATIVE_PATH puts the new entry under the shared Pictures folder.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }

                //Inserting the contentValues to contentResolver and getting the Uri
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                //Opening an outputstream with the Uri that we got
                fos = imageUri?.let { resolver.openOutputStream(it) }
            }
        } else {
            //These for devices running on android < Q
            val imagesDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            // Before Q the file is written straight into the public Pictures directory, which
            // needs external storage write access.
            val image = File(imagesDirectory, filename)
            fos = FileOutputStream(image)
        }

        // use closes the stream even if compress throws, and the toast appears only when a stream
        // was opened. Quality 100 is used here, unlike the 70 used for the cache copy.
        fos?.use {
            //Finally writing the bitmap to the output stream that we opened
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            Toast.makeText(activity, context.getString(R.string.image_saved_to_gallery), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Decodes the cached file into a bitmap and passes it to saveMediaToStorage; a missing cache
     * file only shows a toast. ImageDecoder is used from P on, and the older MediaStore call below
     * that.
     */
    private fun saveBitmap(imgeurl: String) {
        var bitmap: Bitmap? = null
        val imgfile = File("${activity.application.cacheDir}/images/$imgeurl")
        if (imgfile.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val imageDecoder = ImageDecoder.createSource(activity.contentResolver, Uri.fromFile(File(activity.application.cacheDir, "/images/${imgeurl}")))
                bitmap = ImageDecoder.decodeBitmap(imageDecoder)
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, Uri.fromFile(File(activity.application.cacheDir, "/images/${imgeurl}")))
            }

            if (bitmap != null) {
                saveMediaToStorage(bitmap)
            }
        }else{
            Toast.makeText(context, context.getString(R.string.image_not_found), Toast.LENGTH_SHORT).show()
        }
    }
    //endregion

    /** Loads a downloaded image and keeps a copy as cacheDir/images/<name>. */
    class ImageLoadTarget(
        private val adapter: RecyclerAdapterPhotoMemoriesSub,
        private val name: String,
        private val imageView: ImageView
    ) : CustomTarget<Bitmap>() {
        /**
         * Glide calls this on the main thread. The bitmap is shown only if the view's tag still
         * equals name, and it is then written to the cache on a background thread, so the disk
         * write stays off the main thread.
         */
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            try {
                // A row or preview since bound to another image keeps that one.
                if (imageView.getTag(R.id.imagesitem) == name) imageView.setImageBitmap(resource)
                val executor: Executor = Executors.newSingleThreadExecutor()
                val handler = Handler(Looper.getMainLooper())
                executor.execute { saveBitmapToCache(adapter, name, resource, handler) }
            } catch (e: Exception) {
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}

        companion object {
            @JvmStatic
            fun saveBitmapToCache(adapter: RecyclerAdapterPhotoMemoriesSub, name: String, bitmap: Bitmap, handler: Handler) {
                // Any failure while writing is swallowed. Bind only checks exists(), while share,
                // backup and the row indicator also require a non-zero length.
                try {
                    // Creates cacheDir/images if needed. The file is named after the image itself,
                    // so the adapter's later exists() checks find it.
                    val file = File(adapter.activity.application.cacheDir, "images")
                    file.mkdirs()
                    val stream = FileOutputStream("$file/$name")
                    // API 30 and later write lossy WebP at quality 70. Earlier versions write PNG,
                    // which is lossless and ignores the quality value.
                    bitmap.compress(if (Build.VERSION.SDK_INT >= 30) Bitmap.CompressFormat.WEBP_LOSSY else Bitmap.CompressFormat.PNG, 70, stream)
                    stream.close()
                } catch (e: Exception) {
                }
                handler.post { }
            }
        }
    }

    companion object {
        @JvmStatic
        fun loadThumbnail(adapter: RecyclerAdapterPhotoMemoriesSub, holder: PhotoViewHolder, name: String, uri: Uri) {
            // DiskCacheStrategy.NONE keeps Glide from storing its own disk copy, so the file
            // written by ImageLoadTarget is the only local copy.
            Glide.with(adapter.context.applicationContext).asBitmap().load(uri).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ImageLoadTarget(adapter, name, holder.img))
        }

        @JvmStatic
        fun loadPreviewImage(adapter: RecyclerAdapterPhotoMemoriesSub, name: String, uri: Uri) {
            // Same as loadThumbnail, but it uses fitCenter and targets the shared preview view,
            // whose tag decides whether the result is shown.
            Glide.with(adapter.context.applicationContext).asBitmap().load(uri).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(ImageLoadTarget(adapter, name, adapter.dialog_imageview))
        }

        @JvmStatic
        fun dismissPreview(adapter: RecyclerAdapterPhotoMemoriesSub, view: View) {
            // Hides the shared preview; the same dialog is shown again by the next photoPreview
            // call.
            adapter.alertDio!!.cancel()
        }

        /** Show/hide navigation on image tap; currentIndex is the image's place in allImagesList. */
        @JvmStatic
        fun toggleNavigation(adapter: RecyclerAdapterPhotoMemoriesSub, currentIndex: Int, view: View) {
            // Each button flips on its own, and a hidden one reappears only if a neighbour exists
            // in that direction. Example: at index 1 of 3 with both shown, a tap hides both and
            // the next tap shows both; at index 2, next stays hidden.
            with(adapter) {
                if (nextbutton.visibility == View.VISIBLE) {
                    nextbutton.visibility = View.GONE
                } else if (currentIndex != allImagesList.size - 1) {
                    nextbutton.visibility = View.VISIBLE
                }
                if (previousbutton.visibility == View.VISIBLE) {
                    previousbutton.visibility = View.GONE
                } else if (currentIndex != 0) {
                    previousbutton.visibility = View.VISIBLE
                }
            }
        }

        /** Opens the journal entry of this image. */
        @JvmStatic
        fun openJournal(adapter: RecyclerAdapterPhotoMemoriesSub, imageurl: String, view: View) {
            with(adapter) {
                try {
                    // Only the first journal entry returned for this image is used. A null or
                    // empty result and any exception all give the same error toast.
                    val arrayList = db.getJournalDetails(imageurl)
                    if (arrayList == null || arrayList.isEmpty()) {
                        Toast.makeText(context, context.getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show()
                    } else {
                        // created is read as epoch milliseconds. The pattern gives weekday, day,
                        // month name, year and a 12-hour time with an AM/PM marker, in the default
                        // locale.
                        val date = Date(arrayList[0].created)
                        val simpleDateFormat = SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa")
                        val datetime = simpleDateFormat.format(date)

                        // The formatted date goes in as the title and the entry text as the note,
                        // along with the entry's id.
                        val i = Intent(context, ReadNoteActivity::class.java)
                        i.putExtra("id", arrayList[0].id)
                        i.putExtra("titlecontent", datetime)
                        i.putExtra("notecontent", arrayList[0].textcontent)
                        context.startActivity(i)
                    }
                } catch (e: java.lang.Exception) {
                    Toast.makeText(context, context.getString(R.string.some_error_occured), Toast.LENGTH_SHORT).show()
                }
            }
        }

        /** Called with the finished backup upload's snapshot: the image counts as backed up. */
        @JvmStatic
        fun onBackupSuccess(adapter: RecyclerAdapterPhotoMemoriesSub, imageurl: String, downloaddialog: Dialog, snapshot: UploadTask.TaskSnapshot) {
            with(adapter) {
                // The database cache row for the name is removed, and the name is added to
                // firebaseImagesList so later clicks report it as backed up. The button icon then
                // switches to cloud_outline. Grid rows are not rebound here, so their indicators
                // change only on their next bind.
                db.DeleteCache(imageurl)
                firebaseImagesList.add(imageurl)
                Toast.makeText(context, context.getString(R.string.already_backed_up), Toast.LENGTH_SHORT).show()
                backupstatus.setIconResource(R.drawable.cloud_outline)
                downloaddialog.dismiss()
            }
        }

        /** The body of an empty callback: there is nothing to give back. */
        @JvmStatic
        fun emptyResult(): Any = Unit

        /**
         * Passes result straight to callback and drops the callback's return value.
         */
        @JvmStatic
        fun invokeDialogCallback(callback: (Any?) -> Any?, result: Any?) {
            callback(result)
        }
    }
}
