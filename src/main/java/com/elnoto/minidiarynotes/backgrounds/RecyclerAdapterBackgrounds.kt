/*
 * Shows a list of background images and lets the user apply one, gated by a premium flag. The
 * adapter reads the theme and premium values from the "pref" SharedPreferences once, when it is
 * built. Each bound row loads its image with Glide and shows a lock icon unless the user is
 * premium or the item's URL is the free one. Tapping a row either sends a non-premium user to
 * PurchaseActivity or opens a confirmation dialog. On confirm, a theme id chosen from the item's
 * type and name is written back to "pref" with its URL, customToast shows a brief dialog, and one
 * second later the app restarts at HomeMainActivity.
 */
package com.elnoto.minidiarynotes.backgrounds

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.premium.PurchaseActivity
import java.util.Date

/**
 * activity starts HomeMainActivity and finishes the task. context builds the dialogs, toasts,
 * Glide requests and the purchase intent. list is indexed by adapter position.
 */
class RecyclerAdapterBackgrounds(
    val activity: Activity,
    val context: Context,
    val list: List<BackgroundsManger.BckModel>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    /**
     * Holds the row's image and the lock overlay that is shown over locked backgrounds.
     */
    class ItemHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val img: ImageView = ItemView.findViewById(R.id.img)
        val backgroundlock: ImageView = ItemView.findViewById(R.id.backgroundlock)
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. The same "pref" file is written again in the positive button
     * handler.
     */
    val prefs: SharedPreferences = activity.getSharedPreferences("pref", 0)

    /**
     * Both values are read once when the adapter is created, so a theme or premium change made
     * afterwards is not seen until a new adapter is built. The defaults are DarkTheme for theme
     * and 0 for premiumuser, which counts as not premium.
     */
    val themeint = prefs.getInt("theme", R.style.DarkTheme)
    val premiumuser = prefs.getInt("premiumuser", 0)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,

        ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_background, parent, false)


        return ItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ItemHolder.
        val viewHolder = holder as ItemHolder
        val pos = position
        val bckurl = list[pos].bckUrl
        // The christmas background is free for everyone, all others need premium
        fun isChristmasAndNotLocked() = Date().time < 1704393000000 && bckurl == "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=TOKEN_PLACEHOLDER"
        // isFree is true when bckurl equals the hard-coded URL.
        val isFree= isChristmasAndNotLocked() || bckurl == "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=TOKEN_PLACEHOLDER"
        // Loading through the application context ties the request to the application lifecycle
        // rather than the activity's. The placeholder is shown until the image arrives.
        Glide.with(context.applicationContext)
            .load(bckurl)
            .centerCrop()
            .placeholder(R.drawable.home_image_glide_placeholder)
            .into(viewHolder.img)

        // Both branches set visibility because rows are recycled. Without the else branch, a lock
        // left visible from an earlier locked item would stay on a free one.
        if (premiumuser == 0 && !isFree) {
            viewHolder.backgroundlock.visibility = View.VISIBLE
        } else {
            viewHolder.backgroundlock.visibility = View.GONE
        }



        // The free check is recomputed at click time with the same rule used while binding.
        viewHolder.img.setOnClickListener {
            fun isChristmasAndNotLocked() = Date().time < 1704393000000 && bckurl == "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=TOKEN_PLACEHOLDER"
            val isFree= isChristmasAndNotLocked() || bckurl == "https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=TOKEN_PLACEHOLDER"
            // A locked item never reaches the apply dialog. The user gets a long toast and
            // PurchaseActivity instead.
            if (premiumuser == 0 && !isFree) {
                Toast.makeText(context, context.getString(R.string.please_subscribe_for_backgrounds), Toast.LENGTH_LONG).show()
                val subscription_intent = Intent(context, PurchaseActivity::class.java)
                context.startActivity(subscription_intent)
            } else {

            val theme=if (themeint == R.style.DarkTheme) R.style.MyAlertDialogThemeblack else R.style.MyAlertDialogThemewhite
            val builder = MaterialAlertDialogBuilder(context,
                            R.style.ThemeOverlay_App_MaterialAlertDialog)
                            .setTitle(R.string.apply_background)
                            .setMessage(R.string.apply_background_content)
                            .setCancelable(true)
                            .setNegativeButton(R.string.cancel) { dialog, _ ->
                            }
                            .setPositiveButton(R.string.apply) { dialog, _ ->
                                val edit = context.getSharedPreferences("pref", 0).edit()

                                // The theme is picked from bckType, then bckName. For example, a
                                // COLOURED item named "12" stores DarkRedTheme, while a COLOURED
                                // item with an unlisted name falls to DarkBlueTheme. Any other
                                // bckType leaves the stored theme as it was but still saves the
                                // URL below.
                                when (list[pos].bckType) {
                                    BCK_TYPE.COLOURED -> {
                                        when (list[pos].bckName) {
                                            "10" -> edit.putInt("theme", R.style.DarkPurpleTheme)
                                            "12" -> edit.putInt("theme", R.style.DarkRedTheme)
                                            "14" -> edit.putInt("theme", R.style.DarkGreyTheme)
                                            "16" -> edit.putInt("theme", R.style.DarkTheme)
                                            else -> edit.putInt("theme", R.style.DarkBlueTheme)
                                        }
                                    }
                                    BCK_TYPE.MID_COLOURED -> {
                                        when (list[pos].bckName) {
                                            "20" -> edit.putInt("theme", R.style.GreenTheme)
                                            "22" -> edit.putInt("theme", R.style.DarkYellowTheme)
                                            else -> edit.putInt("theme", R.style.BlueTheme)
                                        }
                                    }
                                    BCK_TYPE.SEASONAL -> {
                                        when (list[pos].bckName) {
                                            "1" -> edit.putInt("theme", R.style.PinkTheme)
                                            "2" -> edit.putInt("theme", R.style.DarkPurpleTheme)
                                            "4" -> edit.putInt("theme", R.style.DarkRedTheme)
                                            "6" -> edit.putInt("theme", R.style.TealTheme)
                                            "7" -> edit.putInt("theme", R.style.BlueTheme)
                                            "9" -> edit.putInt("theme", R.style.BlueTheme)
                                            else -> edit.putInt("theme", R.style.DarkBlueTheme)
                                        }
                                    }
                                    BCK_TYPE.WHITE -> {
                                        if (list[pos].bckName == "24") {
                                            edit.putInt("theme", R.style.BlueTheme)
                                        } else {
                                            edit.putInt("theme", R.style.RedTheme)
                                        }
                                    }
                                    else -> {}

                                }
                                edit.putString("backgroundurl", bckurl)
                                // commit writes synchronously, so the new theme and URL are stored
                                // before the activity stack is finished below.
                                edit.commit()

                                var message=context.getString(R.string.applying_background)
                                // The lambda ignores the Boolean passed by customToast and runs
                                // one second later on the main thread.
                                customToast(message) {
                                                        val intent = Intent(context, HomeMainActivity::class.java)
                                                        activity.startActivity(
                                                            intent
                                                        )
                                                        // HomeMainActivity is started first. finishAffinity
                                                        // then closes this activity and those below it in
                                                        // the same task, so only the fresh home screen
                                                        // remains.
                                                        activity.finishAffinity()


                                                        // Analytics failures are swallowed so they cannot
                                                        // stop the background from being applied. The event
                                                        // name joins the bound position, so position 3 gives
                                                        // "3_Background".
                                                        try {
                                                            val mFirebaseAnalytics =
                                                                FirebaseAnalytics.getInstance(context)
                                                            val bundle = Bundle()
                                                            bundle.putString(
                                                                FirebaseAnalytics.Param.SCREEN_CLASS,
                                                                "Settings"
                                                            )
                                                            mFirebaseAnalytics.logEvent( "${position}_"+"Background", bundle)
                                                        } catch (_: Exception) {
                                                        }
                                }
                            }

            builder.create().show()
            }
        }



    }
    /**
     * Shows a dialog built from dialogbox_backgrounds with message as its text. After 1000 ms on
     * the main looper it calls callback(true) and then dismisses the dialog. Because the callback
     * runs first, in the apply flow the activity is already finishing when the dismiss happens.
     */
    fun customToast(message: String, callback: (Boolean) -> Unit) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.dialogbox_backgrounds, null)
        val dialog = MaterialAlertDialogBuilder(context, R.style.ThemeOverlay_App_MaterialAlertDialog)
            .setView(view)
            .show()

        val textView = view.findViewById<TextView>(R.id.text)
        textView.text = message

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({

            callback(true)

            dialog.dismiss()

        }, 1000)
    }

    /**
     * One row per entry in list.
     */
    override fun getItemCount(): Int {
        return list.size
    }



}
