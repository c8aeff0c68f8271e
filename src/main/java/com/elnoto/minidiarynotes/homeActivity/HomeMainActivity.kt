/*
 * Builds the home screen and drives its story viewer. onCreate applies the saved theme, wires the
 * toolbar, buttons and bottom tabs, and swaps each tab's fragment into one container. onResume
 * rebuilds the stories list from the database and shows the story image only when some day has
 * notes. The static companion functions take the activity as a parameter and act on its shared
 * state (stories, the open storyDialog and its storyNote), so sharing and opening work on whatever
 * showPreviousStory last displayed.
 */
package com.elnoto.minidiarynotes.homeActivity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import app.account.callbacks.HomeClickListener
import app.image.ImageStorageVerifier
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.ClickDispatcher
import com.elnoto.minidiarynotes.adapters.ClickDispatcher2
import com.elnoto.minidiarynotes.adapters.SuccessDispatcher
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.databinding.ActivityHomeMainBinding
import com.elnoto.minidiarynotes.databinding.DialogboxStoryPreviewBinding
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.models.DataItemRewind
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.themes.AppTheme
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.applovin.exoplayer2.a.A_2
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.firebase.storage.FirebaseStorage
import com.telriro.permissions.MultiplePermissionsRequester
import com.telriro.permissions.PermissionRequester
import com.telriro.premiumhelper.d_2
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The home screen: toolbar, the notes / photos / account tabs, the write and assistant buttons, and the story of
 * entries written on this day a week, a month and whole years ago.
 */
class HomeMainActivity : AppCompatActivity() {
    lateinit var binding: ActivityHomeMainBinding
    lateinit var database: DatabaseHandler
    private lateinit var notificationPermissionRequester: PermissionRequester
    private lateinit var multiplePermissionsRequester: MultiplePermissionsRequester
    /**
     * Filled by loadStories, nearest period first; showPreviousStory flattens it into one entry
     * per note.
     */
    private val stories = ArrayList<DataItemRewind>()
    private var storyDialog: AlertDialog? = null
    /**
     * Set by showPreviousStory; while it is null, the share and open actions return without doing
     * anything.
     */
    private var storyNote: DataItemDiary? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the views are inflated with it; a missing
        // or unknown name falls back to WHITE.
        val theme = getSharedPreferences("pref", Context.MODE_PRIVATE).getString("app_theme", "WHITE")!!
        setTheme((AppTheme.fromName(theme) ?: AppTheme.WHITE).resId)
        super.onCreate(savedInstanceState)
        binding = ActivityHomeMainBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        database = DatabaseHandler(this)
        ImageStorageVerifier.initialize(this)
        notificationPermissionRequester = PermissionRequester(this, Manifest.permission.POST_NOTIFICATIONS)
        // From API 33, pictures are read under READ_MEDIA_IMAGES instead of the storage
        // permissions, so the requested set depends on the running version.
        multiplePermissionsRequester = if (Build.VERSION.SDK_INT >= 33) {
            MultiplePermissionsRequester(this, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            MultiplePermissionsRequester(
                this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        binding.toolbar.inflateMenu(R.menu.home_toolbar)
        binding.toolbar.menu.findItem(R.id.homePremium).isVisible = !d_2.b()
        binding.toolbar.setOnMenuItemClickListener(A_2(this, 0))
        binding.fab.setOnClickListener { startActivity(Intent(this, WriteNoteActivity::class.java)) }
        binding.fabSecondary.setOnClickListener(HomeClickListener(this, 0))
        // Each tap starts from a fresh counter at 0.
        binding.image.setOnClickListener { ClickDispatcher(3, this, Ref.IntRef()).onClick(it) }
        // Any item other than photos or account opens HomeFragment; returning true marks the
        // tapped item as selected.
        binding.bottomNav.setOnItemSelectedListener { item ->
            showTab(
                when (item.itemId) {
                    R.id.navigation_photos -> PhotoFragment()
                    R.id.navigation_account -> AccountFragment()
                    else -> HomeFragment()
                }
            )
            true
        }
        // After recreation the fragment manager restores the shown tab itself, so the home tab is
        // only added on a fresh start.
        if (savedInstanceState == null) showTab(HomeFragment())
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume, so a note written or deleted on another screen changes the
        // stories when the user comes back.
        loadStories()
        binding.image.visibility = if (stories.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getNotificationPermissionRequester() = notificationPermissionRequester

    fun getMultiplePermissionsRequester() = multiplePermissionsRequester

    // The settingsFragment container holds the chosen tab.
    private fun showTab(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.id_2e4, fragment).commit()

    /** One story per day (a week, a month, 1, 2, ... years ago) back to the oldest note that has notes. */
    private fun loadStories() {
        stories.clear()
        if (database.diarynotesCount() == 0) return
        val oldest = database.getOldestCreatedTime()
        val day = 24 * 60 * 60 * 1000L
        // Step counter: 0 is a week ago, 1 a month ago, and n from 2 up is n - 1 years ago.
        var years = 0
        while (true) {
            val start = Calendar.getInstance()
            when (years) {
                0 -> start.add(Calendar.WEEK_OF_YEAR, -1)
                1 -> start.add(Calendar.MONTH, -1)
                else -> start.add(Calendar.YEAR, 1 - years)
            }
            // Each step lands further back than the last and is truncated to local midnight, so it
            // covers a whole calendar day.
            start.set(Calendar.HOUR_OF_DAY, 0)
            start.set(Calendar.MINUTE, 0)
            start.set(Calendar.SECOND, 0)
            start.set(Calendar.MILLISECOND, 0)
            // Once the whole day ends at or before the oldest note, no older step can hold notes.
            // For example, with the oldest note 18 months old, steps 0, 1 and 2 (one year ago) are
            // searched, and step 3 returns.
            if (start.timeInMillis + day <= oldest) return
            // getJournalsInPeriod leaves both bounds out.
            val notes = database.getJournalsInPeriod(start.timeInMillis - 1, start.timeInMillis + day)
            val label = when (years) {
                0 -> getString(R.string.story_week_ago)
                1 -> getString(R.string.story_month_ago)
                else -> resources.getQuantityString(R.plurals.story_years_ago, years - 1, years - 1)
            }
            // Days without notes add nothing, so story positions do not match step numbers.
            if (notes.isNotEmpty()) stories.add(DataItemRewind(label, notes))
            years++
        }
    }

    private fun share(text: String?, image: Uri?) {
        val intent = Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, text)
        // Without an image only the text is sent as text/plain; with one, the read grant lets the
        // chosen app open the content URI.
        if (image == null) {
            intent.type = "text/plain"
        } else {
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, image).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.ios_share)))
    }

    /** Writes the story's picture to the shared cache folder and shares it with the note's text. */
    class ImageTarget(private val activity: HomeMainActivity, private val text: String?) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Every share overwrites the same file, images/share.jpg in the cache; the folder is
            // created on first use.
            val file = File(File(activity.cacheDir, "images").apply { mkdirs() }, "share.jpg")
            FileOutputStream(file).use { resource.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            // The authority must match a FileProvider in the manifest whose paths cover this
            // folder, or getUriForFile throws.
            activity.share(text, FileProvider.getUriForFile(activity, "com.elnoto.minidiarynotes.provider", file))
        }

        /**
         * The bitmap is not kept after being written, so there is nothing to release.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    companion object {
        @JvmField
        val NONE = 0

        /** OK on the info dialog: the account tab, where the notes are backed up. */
        @JvmStatic
        fun handleDialogConfirm(activity: HomeMainActivity) {
            // Setting the selected item runs the bottom bar listener, which swaps in
            // AccountFragment just as a tap would.
            activity.binding.bottomNav.selectedItemId = R.id.navigation_account
        }

        /** Opens the note the story shows. */
        @JvmStatic
        fun openCurrentDiaryNoteAgain(activity: HomeMainActivity) {
            val note = activity.storyNote ?: return
            // The story dialog is closed first so it is not still showing when the user comes
            // back.
            activity.storyDialog?.dismiss()
            activity.startActivity(Intent(activity, ReadNoteActivity::class.java).putExtra("id", note.id))
        }

        /** Shares the note the story shows, with its first picture (from the cache, else from storage). */
        @JvmStatic
        fun launchShareActivity(activity: HomeMainActivity) {
            val note = activity.storyNote ?: return
            // mediacontent holds names joined by ", ", and the first non-empty one is used, so ",
            // b.jpg" gives b.jpg. With none, the text is shared alone.
            val image = note.mediacontent.split(", ").firstOrNull { it.isNotEmpty() }
                ?: return activity.share(note.textcontent, null)
            val callback = HomeCallbackAdapter(2, activity, note.textcontent)
            val cached = File(activity.cacheDir, "images/$image")
            // A copy already in the cache images folder is passed on as a file URI without any
            // download.
            if (cached.exists()) {
                callback(Uri.fromFile(cached))
            } else {
                val uid = activity.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("uid", "")
                // Otherwise the download URL is requested from Firebase Storage under the diary
                // folder for the saved uid and handed on through SuccessDispatcher.
                FirebaseStorage.getInstance().reference.child("diary/$uid/$image").downloadUrl
                    .addOnSuccessListener(SuccessDispatcher(4, callback))
            }
        }

        /** Shows story entry ref.element (then counts on to the next one), or closes the story after the last. */
        @JvmStatic
        fun showPreviousStory(activity: HomeMainActivity, ref: Ref.IntRef) {
            // Each call rebuilds the flat list, pairing every note with its story's label;
            // ref.element indexes into it.
            val entries = activity.stories.flatMap { story -> story.diaryData.map { story.rewindTimeInfo to it } }
            // An index past the last entry (or below 0) closes the story instead.
            if (ref.element !in entries.indices) {
                activity.storyDialog?.dismiss()
                return
            }
            val (label, note) = entries[ref.element]
            activity.storyNote = note
            val root = activity.layoutInflater.inflate(R.layout.dialogbox_story_preview, null)
            val story = DialogboxStoryPreviewBinding.bind(root)
            root.findViewById<TextView>(R.id.textViewDate).text = label
            root.findViewById<TextView>(R.id.unreadStoryTime).text =
                SimpleDateFormat("EEEE, dd MMM yyyy hh:mm aa", Locale.ENGLISH).format(Date(note.created))
            root.findViewById<TextView>(R.id.textView).text = note.textcontent
            root.findViewById<LinearProgressIndicator>(R.id.unreadStorySeekBar).apply {
                // Entry index 2 of 5 fills the bar to 3 of 5.
                max = entries.size
                progress = ref.element + 1
            }
            val picture = root.findViewById<ImageView>(R.id.unreadStory)
            val image = note.mediacontent.split(", ").firstOrNull { it.isNotEmpty() }
            if (image == null) picture.visibility = View.GONE
            else Glide.with(activity).load(File(activity.cacheDir, "images/$image")).centerCrop().into(picture)
            root.findViewById<View>(R.id.view).setOnClickListener(HomeClickListener(activity, 1))
            root.findViewById<View>(R.id.button).setOnClickListener(ClickDispatcher2(activity, 2))
            story.firstView.setOnClickListener {
                // ref already points one past the shown entry, so going back subtracts 2. From
                // entry 3, ref is 4 and becomes 2; from entry 0 it stays 0, and the first entry
                // shows again.
                ref.element = maxOf(0, ref.element - 2)
                showPreviousStory(activity, ref)
            }
            story.nextView.setOnClickListener(ClickDispatcher(3, activity, ref))
            // Leaves ref on the entry after this one, which the back step above relies on.
            ref.element++
            activity.storyDialog?.dismiss()
            // The old dialog is closed before the new one opens, so only one story dialog is open
            // and storyDialog refers to it.
            activity.storyDialog = AlertDialog.Builder(activity).setView(root).show()
        }
    }
}
