/*
 * Shows diary notes grouped by date: a horizontal or vertical date timeline on top and a
 * one-column list of that day's notes below, both filled from DatabaseHandler. onViewCreated reads
 * the shared "pref" settings, opens the database, picks a selected date and binds both
 * RecyclerViews. The selected date lives in the "diarydateselected" preference, which the date
 * click and delete callbacks update before they reload the list. Those callbacks use db,
 * linearLayoutManager and homeListAdapter, so they work only after onViewCreated has run.
 */
package com.elnoto.minidiarynotes.homeActivity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.firebase.database.FirebaseDatabase
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterDateTimeline
import com.elnoto.minidiarynotes.adapters.RecyclerAdapterHomeList
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.models.DataItemDiaryDate
import com.elnoto.minidiarynotes.readnote.ReadNoteActivity
import com.elnoto.minidiarynotes.themes.AppTheme

import java.util.Random

import timber.log.Timber

/**
 * Acts as the click listener for both adapters, so taps on a date, a note, or a note's delete
 * action all come back to these overrides.
 */
class HomeFragment : Fragment(), RecyclerAdapterDateTimeline.OnDateClickListener, RecyclerAdapterHomeList.ItemClickListener {
    private lateinit var landingImage: ImageView
    private lateinit var landingText: TextView
    private lateinit var dateTimeline: RecyclerView
    private lateinit var diaryContent: RecyclerView
    private lateinit var dateTimelineHeader: TextView
    private lateinit var diaryContentHeader: TextView
    /**
     * Assigned in onViewCreated; any callback that runs before that would throw because the
     * property is not yet initialized.
     */
    lateinit var db: DatabaseHandler
    private var dates: ArrayList<DataItemDiaryDate> = ArrayList()
    private var diaryNotes: ArrayList<DataItemDiary> = ArrayList()
    private var fontResId = R.font.montserrat
    /**
     * Holds the "diarydateselected" value that decides which day's notes onViewCreated loads.
     */
    private lateinit var dateClicked: String
    /**
     * Read from the "uid" preference; an empty value skips the Firebase removal when a note is
     * deleted.
     */
    private var userId: String = ""
    /**
     * Replaced by onViewCreated (the direction depends on orientation) and again by onItemDelete
     * (always horizontal).
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var timelineAdapter: RecyclerAdapterDateTimeline
    private lateinit var homeListAdapter: RecyclerAdapterHomeList

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_home, container, false)

        landingImage = view.findViewById(R.id.ivLandingImage)
        landingText = view.findViewById(R.id.tvNotes)
        dateTimeline = view.findViewById(R.id.rcvDateTimeline)
        diaryContent = view.findViewById(R.id.rcvHomeList)
        dateTimelineHeader = view.findViewById(R.id.tvDateTimelineHeader)
        diaryContentHeader = view.findViewById(R.id.tvDiaryContentHeader)
        // Built here with this fragment as its listener, before onViewCreated gives it data and
        // attaches it.
        timelineAdapter = RecyclerAdapterDateTimeline(requireActivity(),this)
        return view
    }



    override fun onItemClick(date: String) {
        // commit() writes synchronously, so the new selection is already stored when the adapters
        // redraw.
        val editor = requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
        editor.putString("diarydateselected", date)
        editor.commit()
        val dateCount = dates.size
        // Every timeline entry whose date equals the selection passes its index to
        // linearLayoutManager.scrollToPosition.
        for (i in 0 until dateCount) {
            val date_timeline = dates[i]
            if (date == date_timeline.diarydate) {
                linearLayoutManager.scrollToPosition(i)
            }
        }
        // The whole timeline is redrawn rather than a single row, because the entry that was
        // selected before and the new one both change.
        timelineAdapter.notifyDataSetChanged()
        val animate = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fall_down)
        diaryContent.layoutAnimation = animate
        diaryContent.scheduleLayoutAnimation()
        diaryNotes.clear()
        // The list is reloaded with only the tapped date's notes; getAllDiaryNotes must not return
        // null, because of the !! operator.
        diaryNotes = db.getAllDiaryNotes(date)!!

        val rnds = Random()
        val rand_int1 = rnds.nextInt(5)
        Log.d("HomeActivity", "fragmentClick: ")
        homeListAdapter.updateData(diaryNotes)
        // The adapter is set again after its data changes, which makes the list use the layout
        // animation scheduled above.
        diaryContent.adapter = homeListAdapter
    }

    override fun onItemDelete(id: Int) {
        var keys = ArrayList<String>()
        var images = db.getmediacontent(id)
        if (images != null && images.isNotEmpty()) {
            // Splits on ", " and drops the last piece, which fits a value with a trailing
            // separator: "a.jpg, b.jpg, " becomes ["a.jpg", "b.jpg", ""] and then ["a.jpg",
            // "b.jpg"].
            val items: List<String> = Regex(", ").split(images)
            keys = ArrayList(items.toTypedArray().toList())
            keys.removeLast()
        }
        if (keys.size > 0) {
            for (i in keys.indices) {
                // Each media key is recorded through adddeleted before the note row itself is
                // removed.
                db.adddeleted(keys[i])
            }
        }
        // Only signed-in users have a remote copy; the node at uid/created is cleared, because
        // Firebase's setValue(null) removes it.
        if (userId.isNotEmpty()) {
            val rowCreated = db.getRowCreated(id)
            val firebaseDatabase = FirebaseDatabase.getInstance()
            val databaseReference = firebaseDatabase.getReference(userId + "/" + rowCreated)
            databaseReference.setValue(null)
        }

        // Copies the note into the bin before deleting it; any exception is ignored, so the delete
        // goes ahead even if the copy fails.
        try {
            val updateddata = db.getSingleDetailedContent(id)
            db.addDiaryBin(
                updateddata[0].created,
                updateddata[0].diarytime,
                updateddata[0].diarydate,
                updateddata[0].textcontent,
                updateddata[0].mediacontent
            )
        } catch (e: Exception) {
        }

        // Must come after getSingleDetailedContent and getRowCreated(id), since both read the row
        // being removed.
        db.deleteNote(id)

        Toast.makeText(requireContext(), getString(R.string.deleted), Toast.LENGTH_LONG).show()
        val pref = requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
        var datedatefragment = pref.getString("diarydateselected", "")!!
        // If the deleted note was the last one on the selected date but other notes remain, the
        // selection moves to db.getRowCreated(); if no notes remain, the old date stays selected.
        if (db.datePresentCount(datedatefragment) == 0 && db.diarynotesCount() > 0) {
            val editor = requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            editor.putString("diarydateselected", db.getRowCreated())
            editor.commit()
        }
        // The preference is read again because the block above may have replaced the selection.
        datedatefragment = pref.getString("diarydateselected", "")!!
        val animate = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
        diaryContent.layoutAnimation = animate
        diaryContent.scheduleLayoutAnimation()

        linearLayoutManager = LinearLayoutManager(requireContext(), GridLayoutManager.HORIZONTAL, false)
        dateTimeline.layoutManager = linearLayoutManager

        // The date list is loaded fresh, since a date whose last note was just deleted may no
        // longer appear.
        dates = db.getAllDates()
        val dateCount = dates.size
        for (i in 0 until dateCount) {
            val date_timeline = dates[i]
            if (datedatefragment == date_timeline.diarydate) {
                linearLayoutManager.scrollToPosition(i)
            }
        }
        timelineAdapter.updateData(dates)
        diaryContent.layoutManager =GridLayoutManager(requireContext(), 1)
        diaryNotes = db.getAllDiaryNotes(datedatefragment)!!
        homeListAdapter.updateData(diaryNotes)
    }

    override fun onItemDetailClick(id: Int, createdAt: TextView, diarynote: TextView) {
        val intent = Intent(context, ReadNoteActivity::class.java)
        intent.putExtra("id", id)
        // Pairs the tapped date and text views with their transition names, so ReadNoteActivity
        // can animate them as shared elements; the note itself is passed only as the "id" extra.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            Pair.create(createdAt, ViewCompat.getTransitionName(createdAt)),
            Pair.create(diarynote, ViewCompat.getTransitionName(diarynote)),
        )
        startActivity(intent, options.toBundle())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pref = requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE)
        // The default "WHITE" makes a null here unlikely; any name that AppTheme.from cannot
        // resolve also falls back to WHITE.
        val theme = pref.getString("app_theme", "WHITE")
        userId = pref.getString("uid", "")!!
        dateClicked = pref.getString("diarydateselected", "")!!
        // chosen fonts
        val font = pref.getInt("font", 16)
        // "fontname" stores a font resource id, and montserrat is the default when it is unset.
        fontResId = pref.getInt("fontname", R.font.montserrat)
        val customFont = ResourcesCompat.getFont(requireContext(), fontResId)!!

        // passcode pref
        val passcodeAsked = pref.getInt("passcodeasked", 0)
        val passcodeShared = pref.getString("pass_shared", "")!!
        val promote = pref.getInt("promote", 0)
        val homepopup = pref.getInt("homepopup", 0)
        val synctime = pref.getLong("synctime", 0)
        val userphotoLink = pref.getString("photourl", "")!!
        var lastcheckserver = pref.getLong("lastCheckServer", 0)

        if (theme == null) {
            requireContext().setTheme(AppTheme.WHITE.resId)
        } else {
            val theme1 = AppTheme.from(theme)
            requireContext().setTheme((theme1 ?: AppTheme.WHITE).resId)
        }

        db = DatabaseHandler(requireContext())
        val storedVersion = pref.getInt("stored_db_version", 0)
        // Runs once for a signed-in user whose stored version is below 8: synctime is reset to 0
        // and the version is saved as 8, so the check does not pass again.
        if (storedVersion < 8 && userId.isNotEmpty()) {
            Timber.d("Database upgraded from version $storedVersion to 8, forcing sync")
            val editor = pref.edit()
            editor.putLong("synctime", 0)
            editor.putInt("stored_db_version", 8)
            editor.apply()
            android.widget.Toast.makeText(requireContext(), 
                getString(R.string.database_upgrade_sync), 
                android.widget.Toast.LENGTH_LONG).show()
        }
        // The requester is used only on Android 13 (TIRAMISU) and later, and only when the host is
        // HomeMainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val requester = (activity as? HomeMainActivity)?.getNotificationPermissionRequester()
            if (requester != null) {
                val appCompatActivity = requireActivity() as AppCompatActivity
                requester.n { }
                requester.m { }
                requester.p { }
                requester.o { _, _ -> }
                requester.h()
            }
        }


        // With no notes, the landing art shows and the headers are GONE; otherwise the landing
        // views become INVISIBLE, keeping their space, and the headers show.
        if (db.diarynotesCount() == 0) {
            //show landing
            landingImage.visibility = View.VISIBLE
            landingText.visibility = View.VISIBLE
            dateTimelineHeader.visibility = View.GONE
            diaryContentHeader.visibility = View.GONE
        } else {
            // showlist
            landingImage.visibility = View.INVISIBLE
            landingText.visibility = View.INVISIBLE
            dateTimelineHeader.visibility = View.VISIBLE
            diaryContentHeader.visibility = View.VISIBLE
        }

        // On first use, or after the preference is cleared, a default date is taken from
        // getRowCreated(); then the value is read again.
        if (dateClicked.equals("") && db.diarynotesCount() > 0) {
            val editor = requireContext().getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
            editor.putString("diarydateselected", db.getRowCreated())
            editor.commit()
        }
        dateClicked = pref.getString("diarydateselected", "")!!
        // Landscape stacks the timeline vertically and portrait lays it out horizontally.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            linearLayoutManager = LinearLayoutManager(requireContext(), GridLayoutManager.VERTICAL, false)
        } else if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            linearLayoutManager = LinearLayoutManager(requireContext(), GridLayoutManager.HORIZONTAL, false)
        }
        dateTimeline.layoutManager = linearLayoutManager

        dates = db.getAllDates()
        val dateCount = dates.size
        // If several entries match, each one requests a scroll, and the last matching index is the
        // position that stays pending.
        for (i in 0 until dateCount) {
            val dateTimelineDataModel = dates[i]
            if (dateClicked == dateTimelineDataModel.diarydate) {
                linearLayoutManager.scrollToPosition(i)
            }
        }

        timelineAdapter.updateData(dates)
        dateTimeline.adapter=timelineAdapter
        diaryContent.layoutManager = GridLayoutManager(requireContext(), 1)
        diaryNotes = db.getAllDiaryNotes(dateClicked)!!
        // This is the only place homeListAdapter is created, so onItemClick and onItemDelete
        // depend on this method having run.
        homeListAdapter = RecyclerAdapterHomeList(requireContext(),this)
        homeListAdapter.updateData(diaryNotes)
        diaryContent.adapter=homeListAdapter
    }

    companion object {
        const val homeIndex: Int =0
    }
}
