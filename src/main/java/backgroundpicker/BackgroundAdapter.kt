/*
 * Shows a list of background images and lets the user apply one as the app's theme and background.
 * onBindViewHolder loads each drawable with Glide, shows a pro banner unless d_2.b() is true or
 * the item is the surprise background, and sends taps to handleItemClick. That method either shows
 * a toast and calls e_2.a() and c_2.a, or opens a confirmation dialog whose positive button goes
 * to ItemClickListener. applyBackground saves the chosen theme and background name, shows a
 * success dialog, then navigateHomeAndFinish opens the home screen. The companion methods take the
 * adapter as an argument to reach its activity, context, models and theme.
 */
package backgroundpicker

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import b6.c_2
import backgrounds.BackgroundStyle
import backgrounds.ItemClickListener
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.CancelClickListener
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.telriro.premiumhelper.d_2
import com.telriro.premiumhelper.e_2
import java.util.Date

/**
 * The activity starts and finishes screens, the context serves Glide, dialogs and preferences, and
 * models sets the item count and order.
 */
class BackgroundAdapter(private val activity : Activity,
                         private val context: Context,
                         private val models: List<ChooseBgModel>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once when the adapter is built, defaulting to "WHITE" when no theme is stored, so a
     * theme saved later is not seen by this instance.
     */
    private val theme: String? = activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
        .getString("app_theme", "WHITE")

    override fun getItemCount(): Int = models.size


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates BackgroundViewHolder.
        val holder =viewHolder as BackgroundViewHolder
        val drawableResId = models[i].drawableResId
        val bckName = models[i].bckName
        val currentTimeStamp = Date().time
        // time stamp for Fri Jan 05 00:00:00 GMT+05:30 2024

        val isPSupr = if (drawableResId == R.drawable.bck_supr) { true }
        else { currentTimeStamp < 1704393000000 && (drawableResId== R.drawable.bck_supr) }

        // for suprise background

        Glide.with(context.applicationContext)
            .load(drawableResId).centerCrop().dontAnimate()
            .into(holder.img)
        // isPSupr is true only for R.drawable.bck_supr, so that item never shows the banner; every
        // other item shows it unless d_2.b() returns true.
        if (!d_2.b() && !isPSupr) {
            holder.imageProBanner.visibility = View.VISIBLE
        } else {
            holder.imageProBanner.visibility = View.GONE
        }
        // The listener keeps the position and name from this bind, and handleItemClick repeats the
        // banner check when the item is tapped.
        holder.img.setOnClickListener { handleItemClick(drawableResId, this, i, bckName) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BackgroundViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(
                R.layout.background_item, viewGroup, false
            )
        )
    }

    /**
     * The !! throws a NullPointerException on a null view, so callers must pass an inflated row.
     */
    class BackgroundViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        val img: ImageView = itemView!!.findViewById(R.id.background_image)
        val imageProBanner: ImageView = itemView!!.findViewById(R.id.image_indicatePro_category)
    }

    @SuppressLint("SuspiciousIndentation")
    companion object {
        /**
         * Locked items show a toast and call e_2.a() and c_2.a with the activity, the
         * "backgrounds-adapter-premium" tag and -1. Unlocked items open a dialog that can be
         * dismissed with back.
         */
        fun handleItemClick(
            drawableResId: Int,
            backgroundsAdapter1: BackgroundAdapter,
            i: Int,
            bckName: String
        ) {

            val currentTimeStamp = Date().time
            // time stamp for Fri Jan 05 00:00:00 GMT+05:30 2024

            val isPSupr = if (drawableResId == R.drawable.bck_supr) {
                true
            } else {
                currentTimeStamp < 1704393000000 && (drawableResId == R.drawable.bck_supr)
            }
            // for suprise background

            if (!d_2.b() && !isPSupr) {
                Toast.makeText(
                    backgroundsAdapter1.context, R.string.background_is_not_bundled, Toast.LENGTH_LONG
                ).show()

                e_2.a()
                c_2.a(backgroundsAdapter1.activity, "backgrounds-adapter-premium", -1)
            } else {
                val builder: MaterialAlertDialogBuilder
                builder = if (backgroundsAdapter1.theme == "DARK") {
                    MaterialAlertDialogBuilder(
                        backgroundsAdapter1.context,
                        R.style.AlertDialogTheme
                    )
                } else {
                    MaterialAlertDialogBuilder(backgroundsAdapter1.context, R.style.AlertDialogTheme)
                }
                builder.setTitle(R.string.background_lock_title)
                builder.setMessage(R.string.background_lock_description)
                builder.setCancelable(true)
                builder.setNegativeButton(
                    R.string.dialog_ok, CancelClickListener(
                        1
                    )
                )
                // The positive button hands the adapter, position and name to ItemClickListener;
                // the negative button uses CancelClickListener(1).
                builder.setPositiveButton(
                    R.string.dialog_new,
                    ItemClickListener(backgroundsAdapter1, i, bckName)
                )
                val alert = builder.create()
                alert.show()
            }


        }

        /**
         * finishAffinity finishes this activity and the ones below it in the task that share its
         * affinity, so pressing back on the home screen does not return here.
         */
        fun navigateHomeAndFinish(backgroundsAdapter1: BackgroundAdapter) {
            val mainActivityIntent = Intent(
                backgroundsAdapter1.context,
                HomeMainActivity::class.java
            )
            backgroundsAdapter1.activity.startActivity(mainActivityIntent)
            backgroundsAdapter1.activity.finishAffinity()
        }

        /**
         * Maps the model's bckType and bckName to a theme name, then stores it together with the
         * bckName argument. For example, SEASONAL "4" gives DARK_RED, SEASONAL "3" falls to else
         * and gives DARK_BLUE, and WHITE "24" gives BLUE while any other WHITE name gives RED.
         */
        fun applyBackground(
            backgroundsAdapter1: BackgroundAdapter, i: Int, bckName: String
        ) {
            val prefs: SharedPreferences =
                backgroundsAdapter1.context.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor = prefs.edit()

            val model = backgroundsAdapter1.models[i]
            // This default is kept when bckType is none of the four styles handled below.
            var themeName = "BLUE"
            when (model.bckType) {
                BackgroundStyle.SEASONAL -> {
                    when (model.bckName) {
                        "1" -> {
                            themeName = "PINK"
                        }
                        "2" -> {
                            themeName = "DARK_PURPLE"
                        }
                        "4" -> {
                            themeName = "DARK_RED"
                        }
                        "6" -> {
                            themeName = "TEAL"
                        }
                        "7", "9" -> {
                            themeName = "BLUE"
                        }
                        else -> {
                            themeName = "DARK_BLUE"
                        }
                    }
                }
                BackgroundStyle.COLOURED -> {
                    when (model.bckName) {
                        "10" -> {
                            themeName = "DARK_PURPLE"
                        }
                        "12" -> {
                            themeName = "DARK_RED"
                        }
                        "14" -> {
                            themeName = "DARK_GREY"
                        }
                        "16" -> {
                            themeName = "DARK"
                        }
                        else -> {
                            themeName = "DARK_BLUE"
                        }
                    }
                }
                BackgroundStyle.MID_COLOURED -> {
                    when (model.bckName) {
                        "20" -> {
                            themeName = "GREEN"
                        }
                        "22" -> {
                            themeName = "DARK_YELLOW"
                        }
                        else -> {
                            themeName = "BLUE"
                        }
                    }
                }
                BackgroundStyle.WHITE -> {
                    when (model.bckName) {
                        "24" -> {
                            themeName = "BLUE"
                        }
                        else -> {
                            themeName = "RED"
                        }
                    }
                }
            }
            // This is the same key the theme field reads, so an adapter created later picks up
            // this choice.
            editor.putString("app_theme",themeName)
            editor.putString("backgroundurl", bckName)
            // commit() writes synchronously, so both values are stored before the home screen is
            // started a second later.
            editor.commit()
            val toastMsg: String =
                backgroundsAdapter1.context.getString(R.string.background_selected_messages)
            val listener = { navigateHomeAndFinish(backgroundsAdapter1) }
            val layoutInflater = LayoutInflater.from(backgroundsAdapter1.context)
            // A null parent is passed because the dialog gives the view its container through
            // setView.
            val successView = layoutInflater.inflate(R.layout.success_dailog, null)
            val builder = MaterialAlertDialogBuilder(backgroundsAdapter1.context, R.style.AlertDialogTheme)
            builder.setView(successView)
            // show() builds the dialog, shows it and returns it, so the delayed block can dismiss
            // it.
            val alert = builder.show()
            val message = successView.findViewById<TextView>(R.id.success_message)
            message.text = toastMsg
            // The main looper runs the delayed block on the UI thread, where dismissing a dialog
            // and starting an activity must happen.
            val handler = Handler(Looper.getMainLooper())
            // close the success dialog after a second and go back to the home screen
            handler.postDelayed({
                alert.dismiss()
                listener()
            }, 1000)
                }
    }
}
