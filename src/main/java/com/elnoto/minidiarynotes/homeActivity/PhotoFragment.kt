/*
 * Lists the user's photo memories, finds which cached photo files are missing from the user's
 * diary folder in Firebase Storage, and uploads them one at a time. When photo dates exist,
 * onViewCreated loads local names and the adapter, then resets the remote name list, the queue and
 * photoCount before starting listRemotePhotos. onPhotoListLoaded follows page tokens and, on the
 * last page, fills the queue. showSyncDialog creates theDialog and showProgressDialog creates
 * progressDialog before uploadPhoto starts at index 0. uploadPhoto, onPhotoUploadFailed and
 * removeCachedPhotoAndNext walk photo_names by index, each moving to the next index or closing
 * both dialogs at the end.
 */
package com.elnoto.minidiarynotes.homeActivity

import app.account.callbacks.ClickDispatcher2 as ClickDispatcher
import app.account.callbacks.FailureLogger
import app.account.callbacks.ResultCallback
import app.account.callbacks.SuccessForwarder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.app.Dialog
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ListResult
import com.google.firebase.storage.UploadTask
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ClickDispatcher2
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterPhotoMemories
import com.elnoto.minidiarynotes.adapters.SuccessDispatcher
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.models.DataItemDiaryDate
import com.elnoto.minidiarynotes.themes.AppTheme
import com.telriro.permissions.MultiplePermissionsRequester
import backgrounds.ResultHandler
import java.io.File

public class PhotoFragment : Fragment() {

    private lateinit var db: DatabaseHandler
    private lateinit var photolist: RecyclerView
    private lateinit var landingimage: ImageView
    private lateinit var landingtext: TextView
    private lateinit var photoSyncStatusButton: FloatingActionButton
    private lateinit var photoMemoriesListAdapter: RecyclerAdapterPhotoMemories
    /**
     * Count of queued uploads; it is reset together with photo_names and raised each time a name
     * is added there, so after a listing it equals the queue's size.
     */
    private var photoCount: Int = 0
    /**
     * True once any upload in the current run fails; showProgressDialog clears it, and the end of
     * the queue uses it to pick the toast and decide whether to hide the status button.
     */
    private var uploadFailed: Boolean = false
    /**
     * progressDialog and theDialog are lateinit and are dismissed by every path that ends the
     * queue, so a run must start only after both have been created.
     */
    private lateinit var progressDialog: Dialog
    private lateinit var theDialog: AlertDialog
    private var permissionsRequester: MultiplePermissionsRequester? = null
    /**
     * Uid from preferences; it names the remote folder diary/<uid> that is listed and uploaded to.
     */
    private var uid_f: String = ""
    private var fontid: Int = R.font.product_sans_regular

    /**
     * Remote file names, gathered over every page of a listing.
     */
    private var photo_names_on_firebase: ArrayList<String> = ArrayList()
    private var photo_datelist: ArrayList<DataItemDiaryDate> = ArrayList()
    private var all_images_description: ArrayList<String> = ArrayList()

    /**
     * Upload queue of local names that are missing remotely and whose cached file exists and is
     * non-empty, in the order of all_images_description; uploads refer to it by index.
     */
    private var photo_names: ArrayList<String> = ArrayList()

    /**
     * With no token the whole folder is requested through listAll; with a token the next page of
     * at most 256 entries is requested. Failures go to FailureLogger.
     */
    private fun listRemotePhotos(nextPageToken: String?) {
        val ref = FirebaseStorage
            .getInstance()
            .reference
            .child("diary/$uid_f")
        val pageRef = if (nextPageToken != null) {
            ref.list(256, nextPageToken)
        } else {
            ref.listAll()
        }
        pageRef
            .addOnSuccessListener(SuccessForwarder(2, ResultHandler(this, 1)))
            .addOnFailureListener(FailureLogger(2))
    }

    /**
     * Sends cache/images/<name> for photo_names[position] to diary/<uid>/<name>. position must be
     * a valid index; showProgressDialog only starts at 0 when photoCount, and so the queue, is
     * non-empty.
     */
    public fun uploadPhoto(position: Int) {
        val storageRef =
            FirebaseStorage.getInstance().reference
        var file = File(requireActivity().application.cacheDir, "images/" + photo_names[position])

        if (file.exists() && file.length() != 0L) {
            try {
                val photoRef = storageRef.child("diary/" + uid_f + "/" + photo_names[position])

                val uploadTask: UploadTask = photoRef.putFile(Uri.fromFile(file))
                // The success handler is given this position, and the failure lambda passes the
                // same position to onPhotoUploadFailed, so either path knows which entry ended.
                uploadTask.addOnSuccessListener(SuccessDispatcher(5, ResultCallback(this, position)))
                uploadTask.addOnFailureListener(OnFailureListener { onPhotoUploadFailed(position, this, it) })
            } catch (e: Exception) {
                progressDialog.dismiss()
                theDialog.dismiss()
                Toast.makeText(requireContext(), requireContext().getString(R.string.some_error), Toast.LENGTH_SHORT).show()
            }
        } else {
            // A missing or empty file is skipped at once. Example: with queue [a, b, c] and only b
            // absent, uploadPhoto(1) calls uploadPhoto(2) directly; had c also been absent, both
            // dialogs would close.
            if ((position + 1) < photo_names.size) {
                uploadPhoto(position + 1)
            } else {
                progressDialog.dismiss()
                theDialog.dismiss()
            }
        }
    }

    public companion object {

        public const val DEFAULT_VALUE: Int = 0

        /** The photo sync status button: offers to back up the photos not stored remotely yet. */
        @JvmStatic
        public fun exportPhotoZip(fragment: PhotoFragment) = showSyncDialog(fragment)

        /**
         * Each page's item names are appended to photo_names_on_firebase. While the result carries
         * a page token, the next page is requested and nothing else happens; only a result without
         * a token refreshes the adapter and compares local names with remote ones.
         */
        @JvmStatic
        public fun onPhotoListLoaded(fragment: PhotoFragment, result: ListResult): Any {
            val items = result.items
            result.prefixes
            val nextPageToken = result.pageToken
            for (item in items) {
                fragment.photo_names_on_firebase.add(item.name)
            }
            if (nextPageToken == null) {
                fragment.photoMemoriesListAdapter.notifyDataSetChanged()
                try {
                    if (!fragment.all_images_description.isEmpty()) {
                        val the_size_of_array = fragment.all_images_description.size
                        var i = 0
                        while (i < the_size_of_array) {

                            // A local name already present remotely is left alone.
                            if (fragment.photo_names_on_firebase.contains(fragment.all_images_description[i])) {

                            } else {
                                // Nothing is queued while the remote list is empty, so a user with
                                // no remote files gets no queue and no status icon from this pass.
                                if (fragment.photo_names_on_firebase.size != 0) {
                                    val imgFile =
                                        File(fragment.requireActivity().cacheDir, "images/" + fragment.all_images_description[i])
                                    // Only an existing, non-empty cache file joins the queue, the
                                    // same test uploadPhoto applies before sending.
                                    if (imgFile.exists()) {
                                        if (imgFile.length() != 0L) {
                                            fragment.photo_names.add(fragment.all_images_description[i])
                                            fragment.photoCount++
                                            fragment.photoSyncStatusButton.setImageResource(R.drawable.file_not_uploaded)
                                            fragment.photoSyncStatusButton.visibility = View.VISIBLE
                                        }
                                    }
                                }
                            }

                            if (!fragment.photo_names_on_firebase.isEmpty()) {
                                // On the last local name, a pass that queued nothing shows the
                                // cloud-done icon. Example: local [a, b] and remote [a, b] queue
                                // nothing, so at i = 1 with photoCount 0 that icon appears.
                                if (i == (fragment.all_images_description.size - 1)) {
                                    if (fragment.photoCount == 0) {
                                        fragment.photoSyncStatusButton.setImageResource(R.drawable.ic_baseline_cloud_done_24)
                                        fragment.photoSyncStatusButton.visibility = View.VISIBLE
                                    }
                                }
                            }

                            i++
                        }
                    }
                } catch (e: Exception) {
                    // Any exception stops the pass and is printed; names queued before it stay
                    // queued.
                    e.printStackTrace()
                }
            } else {
                fragment.listRemotePhotos(nextPageToken)
            }
            return Unit
        }

        /**
         * A failed photo is skipped rather than retried, so one bad upload does not stop the rest;
         * the end of the queue then reports the failure.
         */
        @JvmStatic
        public fun onPhotoUploadFailed(currentIndex: Int, fragment: PhotoFragment, exception: Exception) {
            fragment.uploadFailed = true
            // If the failed entry is the last one, both dialogs close here and no toast is shown.
            if (currentIndex + 1 < fragment.photo_names.size) {
                fragment.uploadPhoto(currentIndex + 1)
            } else {
                fragment.progressDialog.dismiss()
                fragment.theDialog.dismiss()
            }
        }

        @JvmStatic
        public fun removeCachedPhotoAndNext(fragment: PhotoFragment, currentIndex: Int): Any {
            // The finished name's cache record is deleted only when CountCache finds one.
            if (fragment.db.CountCache(fragment.photo_names[currentIndex]) != 0) {
                fragment.db.DeleteCache(fragment.photo_names[currentIndex])
            }

            if (currentIndex + 1 < fragment.photo_names.size) {
                fragment.uploadPhoto(currentIndex + 1)
            } else {
                // At the end, the toast reports an error if any upload in this run failed, and the
                // status button hides only when none did. Example: queue [a, b] where a failed and
                // b finished gives some_error and a visible button.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext().getString(if (fragment.uploadFailed) R.string.some_error else R.string.successfully_synced_photos),
                    Toast.LENGTH_SHORT
                ).show()
                fragment.progressDialog.dismiss()
                fragment.theDialog.dismiss()
                if (!fragment.uploadFailed) fragment.photoSyncStatusButton.visibility = View.GONE
            }
            return Unit
        }

        /**
         * theDialog is created on every call, even when it is not shown, so later dismiss calls
         * find it initialised. With photoCount 0 only the all-backed-up toast appears.
         */
        @JvmStatic
        public fun showSyncDialog(fragment: PhotoFragment) {
            val deleteConfirmationView =
                LayoutInflater.from(fragment.requireContext()).inflate(R.layout.layout_delete_confirmation, null)

            // Set properties for AlertDialog Builder
            val builder = MaterialAlertDialogBuilder(
                fragment.requireContext()
            )
            builder.setCancelable(true)

            // Set the delete_confirmation layout as the content view of the dialog
            builder.setView(deleteConfirmationView)

            // Create and show the dialog
            fragment.theDialog = builder.create()

            val message_captions = deleteConfirmationView.findViewById<TextView>(R.id.message_caption_bin)
            val delete_button_dialog = deleteConfirmationView.findViewById<MaterialButton>(R.id.deleteButton_binnote)

            message_captions.text =
                fragment.photoCount.toString() + " " + fragment.requireContext().getString(R.string.photo_not_backed_up_dialog)

            if (fragment.photoCount > 0) {
                fragment.theDialog.show()
            } else {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.photos_all_backed_up), Toast.LENGTH_SHORT).show()
            }

            delete_button_dialog.setOnClickListener(ClickDispatcher(fragment, 0))
        }

        @JvmStatic
        public fun showProgressDialog(fragment: PhotoFragment) {
            // Does nothing when photoCount is 0, which keeps uploadPhoto(0) from reading an empty
            // queue; otherwise it shows the progress dialog, clears uploadFailed from any earlier
            // run and starts at the first index.
            if (fragment.photoCount > 0) {
                fragment.progressDialog = Dialog(fragment.requireContext())
                fragment.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                fragment.progressDialog.setContentView(R.layout.progressbar_layout)
                val sync_text_progress = fragment.progressDialog.findViewById<View>(R.id.sync_text_progress) as TextView
                sync_text_progress.text =
                    fragment.requireContext().getString(R.string.backup_data_progress_text) + "..!"
                fragment.progressDialog.show()
                fragment.uploadFailed = false
                fragment.uploadPhoto(DEFAULT_VALUE)
            }
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_photo, container, false)
    }


    /**
     * Reads theme, uid and font from the pref preferences and applies the theme to the host
     * activity before building the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = getActivity()
        permissionsRequester = if (activity is HomeMainActivity) {
            activity.getMultiplePermissionsRequester()
        } else {
            null
        }
        val spf = requireActivity().getSharedPreferences("pref", Context.MODE_PRIVATE)
        val theme_name = spf.getString("app_theme", "WHITE")
        uid_f = spf.getString("uid", "")!!
        fontid = spf.getInt("fontname", R.font.product_sans_regular)
        spf.getInt("font", 16)
        ResourcesCompat.getFont(requireContext(), fontid)!!
        spf.getLong("synctime", 0)
        if (theme_name == null) {
            requireActivity().setTheme(AppTheme.WHITE.resId)
        } else {
            val appTheme = AppTheme.fromName(theme_name)
            val themeResId = appTheme?.resId ?: AppTheme.WHITE.resId // Default to WHITE if invalid
            requireActivity().setTheme(themeResId)
        }

        db = DatabaseHandler(requireContext())
        photolist = view.findViewById(R.id.photo_list)
        landingimage = view.findViewById(R.id.landing_image)
        landingtext = view.findViewById(R.id.landing_text)
        photoSyncStatusButton = view.findViewById(R.id.photo_sync_status)
        photo_datelist = db.getAllPhotoDates()
        // With no photo dates, neither the list nor the remote listing is set up; the landing
        // image and text show instead.
        if (photo_datelist.size > 0) {
            val img_desc = db.getAllimagesdesc()
            if (img_desc != null && img_desc != "") {
                // The description string is split on ", " and its last piece dropped, which fits
                // names that are each followed by ", ". Example: "a.jpg, b.jpg, " splits into
                // a.jpg, b.jpg and an empty piece, leaving [a.jpg, b.jpg].
                all_images_description = arrayListOf(
                    *Regex(", ").split(img_desc).toTypedArray()
                )
                all_images_description.removeAt(all_images_description.size - 1)
            }
            val layoutManager = GridLayoutManager(requireContext(), 1)
            photolist.setLayoutManager(layoutManager)
            val activity = getActivity()
            // The adapter is built only when the host is an AppCompatActivity, and is given the
            // fragment's remote-name and local-name lists and the permission requester.
            if (activity is AppCompatActivity) {
                photoMemoriesListAdapter = RecyclerAdapterPhotoMemories(
                    activity,
                    (activity as Context),
                    photo_datelist,
                    photo_names_on_firebase,
                    all_images_description,
                    permissionsRequester
                )
                photolist.setAdapter(photoMemoriesListAdapter)
            }
            // Starts the paged listing; the comparison with local names happens when its last page
            // arrives. A view made again lists afresh, without the names and queue of the last one.
            photo_names_on_firebase.clear()
            photo_names.clear()
            photoCount = 0
            listRemotePhotos(null)
        } else {
            landingimage.setVisibility(View.VISIBLE)
            landingtext.setVisibility(View.VISIBLE)
        }

        photoSyncStatusButton.setOnClickListener(ClickDispatcher2(this, 3))
    }
}
