/*
 * Shows a list of background image URLs, loading each one into its cell with Glide and placing a
 * lock icon over backgrounds that a non-premium user may not use. The theme and premium status are
 * read once from the "pref" preferences when the adapter is built. Tapping an allowed item opens a
 * confirmation dialog. Its Apply button writes the URL and a matching theme style back to the same
 * preferences, starts HomeActivity, closes the current task's activities, then logs an analytics
 * event. Tapping a locked item shows a toast and opens PurchaseActivity instead.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Date

/**
 * The order of list sets each item's position, and that position is also used to build the
 * analytics event name.
 */
class RecyclerAdapterBackgrounds(
    val activity: Activity,
    val context: Context,
    val list: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are the same preferences that the Apply button writes to. themeint and premiumuser are
     * snapshots taken at construction, so later changes are not seen until a new adapter is
     * created.
     */
    val prefs: SharedPreferences =
        activity.getSharedPreferences("pref", Context.MODE_PRIVATE)
    val themeint = prefs.getInt("theme", R.style.DarkTheme)
    /**
     * 0 is treated as a non-premium user; any other value unlocks every background, both for the
     * overlay and for taps.
     */
    val premiumuser = prefs.getInt("premiumuser", 0)

    class ItemHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val img: ImageView = ItemView.findViewById(R.id.img)
        val backgroundlock: ImageView = ItemView.findViewById(R.id.backgroundlock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_background,
                parent, false
            )
        )
    }

    /**
     * Each bind reloads the image, recomputes the lock state and replaces the click listener, so a
     * recycled holder never keeps the previous URL's behaviour.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemholder = holder as ItemHolder
        val url = list[position]


        // This returns true only while the current epoch-millisecond time is below the fixed
        // cutoff and the URL is the christmas background; after the cutoff that background counts
        // as locked.
        fun christmas(): Boolean {
            return ((Date().time < 1704393000000)
                    && (url == "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"))
        }

        // The valentines background has no time limit.
        fun valentines(): Boolean {
            return (url == "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fvalentines.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
        }


        // Every URL other than those two is locked. For example, the halloween URL gives islocked
        // = true, while the christmas URL gives false before the cutoff and true after it.
        val islocked = if (christmas()) {
            false
        } else if (valentines()) {
            false
        } else true

        // The loading drawable shows until Glide delivers the centre-cropped image.
        Glide.with(context.applicationContext).load(url).centerCrop()
            .placeholder(R.drawable.loading).into(itemholder.img)
        // Both branches set the visibility because holders are reused: a holder that showed the
        // lock for a locked URL must hide it when it is rebound to a free one.
        if (premiumuser == 0 && islocked) {
            itemholder.backgroundlock.visibility = View.VISIBLE
        } else {
            itemholder.backgroundlock.visibility = View.GONE
        }
        itemholder.img.setOnClickListener {

            // This is evaluated again at tap time with a fresh Date, so a list bound before the
            // cutoff still sends taps to the purchase screen once the cutoff has passed.
            fun christmas(): Boolean {
                return (Date().time < 1704393000000)
                        && url == "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN"
            }

            // This is the same rule as islocked, recomputed here: a non-premium user who taps
            // anything other than an in-window christmas background or the valentines background
            // is sent to purchase.
            if ((premiumuser == 0) && !christmas() && !valentines()) {
                Toast.makeText(
                    context,
                    context.getString(R.string.please_subscribe_for_backgrounds),
                    Toast.LENGTH_LONG
                ).show()

                //Start Activity

                val intent = Intent(context, PurchaseActivity::class.java)
                context.startActivity(intent)
            } else {
                // The dialog style follows the theme read at construction; every theme other than
                // DarkTheme gets the white dialog style.
                val dialogue = if (themeint == R.style.DarkTheme) {
                    MaterialAlertDialogBuilder(context, R.style.MyAlertDialogThemeblack)
                } else {
                    //For LightTheme
                    MaterialAlertDialogBuilder(context, R.style.MyAlertDialogThemewhite)
                }

                // Cancel has an empty handler, so it only dismisses the dialog;
                // setCancelable(true) also lets back or an outside tap dismiss it without saving.
                val dialog =
                    dialogue.setTitle(R.string.apply_background).setMessage(R.string.apply_background_content)
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel) { _: DialogInterface, _: Int ->

                        }.setPositiveButton(R.string.apply) { _: DialogInterface, _: Int ->

                            //save selected background and its theme
                            val sharedpref = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
                            val edit = sharedpref.edit()
                            // This maps each known background URL to the theme style stored under
                            // "theme"; halloween and easter3 both give Theme19. A URL that matches
                            // no branch leaves "theme" unchanged, and only backgroundurl is
                            // updated.
                            when (url) {
                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.Theme20
                                    )
                                }

                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fthanksgiving.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.Theme21
                                    )
                                }
                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fvalentines.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {

                                    edit.putInt("theme", R.style.PinkTheme)

                                }

                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fhalloween.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.Theme19
                                    )
                                }

                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fnewyear2022.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.Theme22
                                    )
                                }
                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Feaster1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.Theme13
                                    )
                                }

                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Feaster2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.Theme24
                                    )
                                }
                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Feaster3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.Theme19
                                    )
                                }

                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Feaster4.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {
                                    edit.putInt(
                                        "theme",
                                        R.style.WhiteTheme
                                    )
                                }
                                "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/backgrounds%2Fholi.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" -> {

                                    edit.putInt("theme", R.style.Theme23)
                                }
                            }
                            // backgroundurl is written for every URL, whether or not it matched a
                            // branch above.
                            edit.putString("backgroundurl", url)
                            // commit() blocks until the values are written, so they are stored
                            // before the activity stack is replaced below.
                            edit.commit()
                            val intent = Intent(context, HomeActivity::class.java)
                            activity.startActivity(intent)
                            // finishAffinity closes this activity and the ones below it in the
                            // same task, leaving the newly started HomeActivity.
                            activity.finishAffinity()
                            // Obtain the FirebaseAnalytics instance.
                            try {
                                // Analytics runs after the restart has been requested. The event
                                // name comes from the adapter position, so position 3 logs
                                // "3_Background". Any exception here is caught and ignored, so it
                                // cannot undo the saved choice.
                                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                                val bundle = Bundle()
                                bundle.putString(
                                    FirebaseAnalytics.Param.SCREEN_CLASS, "Settings"
                                )
                                firebaseAnalytics.logEvent(
                                    "${position}_Background",
                                    bundle
                                )
                            } catch (e: Exception) {
                            }
                        }.create()
                dialog.show()


            }


        }
    }

    /**
     * There is one item per URL; an empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return list.size
    }


}
