/*
 * Shows and edits the app's user settings. onCreate reads one private SharedPreferences file named
 * "pref" into fields, applies the stored theme before inflating the layout, fills in each row's
 * status text and icon, and attaches click listeners to the rows. Several listeners write a choice
 * back to "pref" and then start HomeActivity and call finishAffinity, so the task is rebuilt and
 * the new theme, font, background or assistant flag is read again from scratch. Fields such as
 * themeint, premiumuser and typeface are loaded once and read later by listeners and by
 * setThemeClick, setFontClick and gallerybgcardFunction, while onResume re-reads only the account
 * values. Reminder alarms go through AlarmManager with one broadcast PendingIntent to
 * AlarmReceiver built with request code 0, so the switch handler and turnonalarm set and cancel
 * the same alarm, and a gallery background passes from the result launcher into processImageGiven,
 * which writes the cached JPEG that onCreate later displays.
 */
package com.elnoto.minidiarynotes

import android.Manifest
import android.app.AlarmManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.biometric.BiometricManager
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class SettingsActivity : AppCompatActivity()
{
    /**
     * Style resource id read from the "theme" key, defaulting to DarkTheme. It picks the tint of
     * the theme status icon and the checkmark in the theme chooser, and it picks the dialog theme:
     * MyAlertDialogThemeblack for DarkTheme and MyAlertDialogThemewhite for every other style.
     */
    var themeint: Int = R.style.DarkTheme
    /**
     * Set in onCreate from fontresname and replaced in setFontClick; applied to the font name and
     * font size previews and to native ad text. The !! at each load means a font id that
     * ResourcesCompat cannot resolve throws a NullPointerException at that point instead of
     * falling back.
     */
    lateinit var typeface: Typeface
    /**
     * Font resource id stored under the "fontname" key; onCreate turns it into a display label
     * through the if-chain that compares it against twelve font ids.
     */
    var fontresname: Int = R.font.lato_regular
    /**
     * Text size stored under the "font" key and applied to the size preview in sp; the size
     * dialog's seekbar updates it live and limits it to 0..30.
     */
    var fontprogress: Int = 16
    /**
     * Account id from the "uid" key. onResume uses a non-empty value as its signed-in test, and
     * getHandsetInformation appends it to the support email.
     */
    var uid: String = ""
    /**
     * These views are bound by findViewById in onCreate; touching any of them before that, for
     * example from a field initializer, throws UninitializedPropertyAccessException.
     */
    lateinit var reminderlin: LinearLayout
    lateinit var signin: LinearLayout
    lateinit var themelin: LinearLayout
    lateinit var backgroundlin: LinearLayout
    lateinit var fontlin: LinearLayout
    lateinit var fontsizelin: LinearLayout
    lateinit var passcodelin: LinearLayout
    lateinit var premiumlin: LinearLayout
    lateinit var shareapplin: LinearLayout
    lateinit var privacylin: LinearLayout
    lateinit var adpersonalisationlin: LinearLayout
    lateinit var faqlin: LinearLayout
    lateinit var needhelplin: LinearLayout
    lateinit var quoteslin: LinearLayout
    lateinit var profileimg: ImageView
    lateinit var backgroundimage: ImageView
    lateinit var backgroundicon: ImageView
    lateinit var themestatus: ImageView
    lateinit var premiumcrown: ImageView
    lateinit var reminderstatus: TextView
    lateinit var passcodestatus: TextView
    lateinit var signinsync: TextView
    lateinit var showfont: TextView
    lateinit var fontsize: TextView
    lateinit var removeads: TextView
    lateinit var signintext: TextView
    lateinit var toolbar: Toolbar
    lateinit var insta: ImageView
    lateinit var twitter: ImageView
    /**
     * Banner row for a time-limited background offer; onCreate hides it once the offer's
     * background is applied, the cutoff time has passed or the user has dismissed it.
     */
    lateinit var specialeventRelativelayout: RelativeLayout
    lateinit var specialeventTextview: TextView
    lateinit var advancedprintlin: LinearLayout
    lateinit var recyclebinlin: LinearLayout
    lateinit var ai_assistantlin: LinearLayout
    lateinit var ai_assistantstatus: TextView

    /**
     * Read from the "premiumuser" key. The code compares it to 1 to choose the premium label and
     * crown, and to 0 to decide on banner ads, theme locks, the gallery lock and the
     * ad-personalisation row.
     */
    var premiumuser: Int = 0
    var displayname: String = ""
    var photourl: String = ""
    /**
     * Guard for the reminder spinner: the reminder listener clears it before wiring the spinner,
     * the first onItemSelected call, which comes from the spinner laying out its initial
     * selection, only sets it back to true, and later calls save the new repeat interval.
     */
    var spinnercheck: Boolean = true

    public override
    /**
     * Runs once per creation: it reads every setting, applies the theme, binds views, sets status
     * texts, wires the listeners and, for non-premium users, loads a banner ad. Listeners capture
     * locals such as assistantSettings and passcodeuid at this moment, so they see the values from
     * creation time and not later writes.
     */
    fun onCreate(savedInstanceState: Bundle?) {
        super . onCreate(savedInstanceState)
        // Every setting on this screen is read from and written back to this one private file, so
        // the keys used here must match the ones written by the listeners and helper methods
        // below.
        val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
        themeint = pref.getInt("theme", R.style.DarkTheme)
        // With a non-null default, getString returns that default when the key is absent, which
        // the !! relies on.
        uid = pref.getString("uid", "") !!

        // Declared nullable to match getString's return type; it is normalised to an empty string
        // further down before any string checks run.
        var backgroundurl : String?
        backgroundurl = pref.getString("backgroundurl", "")
        premiumuser=pref.getInt("premiumuser",0)
        fontresname = pref.getInt("fontname", R.font.lato_regular)
        fontprogress = pref.getInt("font", 16)
        // Any value of 1 or more hides the special-event banner; the banner's "hide offer" button
        // writes 1.
        val specialeventoffer = pref.getInt("specialeventoffer",0)
        pref.getInt("cross_promote",0)
        displayname = pref.getString("displayname", "") !!
        photourl = pref.getString("photourl", "") !!
        // Defaults to true, so on a fresh install the reminder row reads On before any alarm has
        // been set from this screen.
        val checkalarm = pref.getBoolean("setalarm", true)
        // The font is loaded before the layout is inflated so that the previews can use it as soon
        // as they are bound.
        typeface = ResourcesCompat.getFont(this@SettingsActivity, fontresname)!!
        val assistantSettings = pref.getBoolean("assistantSettings", true)
        // setTheme must run before setContentView; views inflated afterwards resolve their
        // attributes from the chosen style, while calling it later would leave the layout in the
        // theme declared for the activity.
        setTheme(themeint)
        setContentView(R.layout.activity_settings)
        // Analytics logging is wrapped so that any exception from it is dropped and the screen
        // still opens.
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Settings")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "SettingsActivity")
            firebaseAnalytics.logEvent("Life_Settings", bundle)
        } catch (e : Exception) { }
        // Each view id must exist in activity_settings; a missing id gives null, which fails as
        // soon as it is assigned to these non-null lateinit properties.
        backgroundimage = findViewById(R.id.backgroundimage)
        toolbar = findViewById(R.id.toolbar)
        signin = findViewById(R.id.signin)
        signintext = findViewById(R.id.signintext)
        profileimg = findViewById(R.id.profileimg)
        signinsync = findViewById(R.id.signinsync)
        themelin = findViewById(R.id.themelin)
        themestatus = findViewById(R.id.themestatus)
        backgroundlin = findViewById(R.id.backgroundlin)
        backgroundicon = findViewById(R.id.backgroundicon)
        fontlin = findViewById(R.id.fontlin)
        showfont = findViewById(R.id.showfont)
        fontsizelin = findViewById(R.id.fontsizelin)
        fontsize = findViewById(R.id.fontsize)
        passcodelin = findViewById(R.id.passcodelin)
        passcodestatus = findViewById(R.id.passcodestatus)
        ai_assistantlin = findViewById(R.id.ai_assistantlin)
        ai_assistantstatus = findViewById(R.id.ai_assistantstatus)
        reminderlin = findViewById(R.id.reminderlin)
        reminderstatus = findViewById(R.id.reminderstatus)
        premiumlin = findViewById(R.id.premiumlin)
        premiumcrown = findViewById(R.id.premiumcrown)
        removeads = findViewById(R.id.removeads)
        shareapplin = findViewById(R.id.shareapplin)
        privacylin = findViewById(R.id.privacylin)
        adpersonalisationlin = findViewById(R.id.adpersonalisationlin)
        quoteslin = findViewById(R.id.quoteslin)
        faqlin = findViewById(R.id.faqlin)
        needhelplin = findViewById(R.id.needhelplin)
        advancedprintlin = findViewById(R.id.advancedprintlin)
        recyclebinlin = findViewById(R.id.recyclebinlin)
        insta = findViewById(R.id.insta)
        twitter = findViewById(R.id.twitter)
        specialeventRelativelayout = findViewById(R.id.specialeventRelativelayout)
        specialeventTextview = findViewById(R.id.specialeventTextview)

        // The toolbar becomes the action bar so that the up arrow shows; its press arrives in
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.settings)
        }

        // The status text reflects the flag as read at creation; the row's listener restarts the
        // app after every change, so the text and the flag are rebuilt together.
        if(assistantSettings){
            ai_assistantstatus.setText(getString(R.string.enabled))
        } else{
            ai_assistantstatus.setText(getString(R.string.disabled))
        }

        // Disabling asks for confirmation first, while enabling happens at once. Both paths write
        // "assistantSettings" and then start HomeActivity and call finishAffinity, so the whole
        // task is rebuilt and reads the new value.
        ai_assistantlin.setOnClickListener {
            // The dialog theme follows the screen theme: only DarkTheme gets the black dialog
            // style, every other theme gets the white one.
            val theme = if (themeint == R.style.DarkTheme) {R.style.MyAlertDialogThemeblack} else {R.style.MyAlertDialogThemewhite}
            val prefs = this.getSharedPreferences(
                    "pref", Context.MODE_PRIVATE)
            val editor = prefs . edit ()
            if(assistantSettings){
                val builder = MaterialAlertDialogBuilder(this, theme)
                        .setTitle(R.string.sure_to_disable_assistant)
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel) { dialog, which ->
                        }
                        .setPositiveButton(R.string.disable) { dialog, which ->
                            Toast.makeText(this,getString(R.string.ai_assistant_disabled),Toast.LENGTH_SHORT).show()
                            // apply schedules the write in the background, while the enable path
                            // below uses commit, which blocks until the value is on disk; both
                            // writes come before the restart.
                            editor.putBoolean("assistantSettings",false)
                            editor.apply()
                            // finishAffinity closes this activity and the ones below it in the
                            // same task, so the fresh HomeActivity is left as the only screen and
                            // everything is rebuilt from "pref".
                            startActivity(Intent(this, HomeActivity::class.java))
                            finishAffinity()
                        }
                builder.create().show()
            } else {
                Toast.makeText(this,getString(R.string.ai_assistant_enabled),Toast.LENGTH_SHORT).show()
                //For enabling AI assistant
                editor.putBoolean("assistantSettings",true)
                editor.commit()
                startActivity(Intent(this, HomeActivity::class.java))
                finishAffinity()
            }
        }

        // Normalising null to empty lets the contains and length checks below run without null
        // handling; empty means that no background is set.
        if (backgroundurl == null) {
            backgroundurl = ""
        }
        if(!backgroundurl.contains("http") && backgroundurl!= "") {//When photo is selected from gallery
            // Disk and memory caching are turned off because every gallery pick overwrites the
            // same file path, so a cached copy keyed on that path could show an earlier image.
            Glide.with(this)
                    .load(Uri.fromFile(File(application.cacheDir, "/images/background.jpg")))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(backgroundimage)
        } else { //When link is given or Default back clicked
            Glide.with(this).load(backgroundurl).into(backgroundimage)
        }
        // The row icon only tells apart empty from non-empty; gallery and remote backgrounds share
        // the wallpaper icon.
        if(backgroundurl.length == 0){
            backgroundicon.setImageResource(R.drawable.ic_baseline_no_background_free_24)
        } else {
            backgroundicon.setImageResource(R.drawable.ic_baseline_wallpaper_24)
        }
        // Only the value 1 gets the premium label and crown; every other value shows the purchase
        // text.
        if(premiumuser==1) {
            removeads.setText(getString(R.string.premium_member))
            premiumcrown.setImageResource(R.drawable.crown)
        } else {
            removeads.setText(getString(R.string.purchase_menu))
            premiumcrown.setImageResource(R.drawable.ic_premium2)
        }
        showfont.typeface = typeface //setting the font style
        // When no photo URL is stored, the fixed default URL is returned; a stored value equal to
        // that URL is also treated as having no photo and is replaced by the bundled drawable.
        val profileImgSettings = pref.getString("photourl", "http://203.0.113.10/~sample/images/default.jpg")
        // Here the account row depends on a non-empty displayname, but onResume runs right after
        // onCreate and rebuilds the same row based on uid, so the onResume version is what the
        // user ends up seeing.
        if (displayname != "") {
            signintext.setText(getString(R.string.account))
            signinsync.setText(displayname)
            profileimg.visibility = View.VISIBLE
            if(profileImgSettings == "http://203.0.113.10/~sample/images/default.jpg")
            {
                Glide.with(this)
                    .load(R.drawable.landingday)
                    .circleCrop()
                    .into(profileimg)
            } else {
                Glide.with(this)
                    .load(profileImgSettings)
                    .circleCrop()
                    .into(profileimg)
            }
        } else {
            signintext.setText(getString(R.string.sign_in))
            signinsync.setText(getString(R.string.sync_off))
        }
        if (checkalarm) {
            reminderstatus.setText(getString(R.string.on))
        } else
            reminderstatus.setText(getString(R.string.off))

        // A non-empty "pass_shared" value means a passcode is set; the passcode row's listener
        // reuses this captured value to choose between setup and the manage dialog.
        val passcodeuid = pref.getString("pass_shared", "")
        if( passcodeuid == "") {
            passcodestatus.setText(getString(R.string.disabled))
        } else {
            passcodestatus.setText(getString(R.string.enabled)) }
        fontsize.typeface = typeface
        // fontprogress is read again from the same key with the same default, so it holds the same
        // value as the earlier read.
        fontprogress = pref.getInt("font", 16).toInt()

        // setTextSize(float) takes sp units, so a stored 16 shows the preview at 16sp, scaled by
        // the user's system font size.
        fontsize.setTextSize(fontprogress.toFloat())

        // Maps the stored font id to its display name; these labels match the ones setFontClick
        // writes when a font is picked. A font id outside these twelve leaves the text from the
        // layout unchanged.
        if (fontresname == R.font.lato_regular) {
            showfont.setText("Lato") } else if (fontresname == R.font.caveat_regular) {
            showfont.setText("Caveat") } else if (fontresname == R.font.dancingscript_regular) {
            showfont.setText("Dancing Script") } else if (fontresname == R.font.gochihand_regular) {
            showfont.setText("Gochi Hand") } else if (fontresname == R.font.greatvibes_regular) {
            showfont.setText("Great Vibes") } else if (fontresname == R.font.indieflower) {
            showfont.setText("Indie Flower") } else if (fontresname == R.font.roboto_light) {
            showfont.setText("Roboto") } else if (fontresname == R.font.lobster_regular) {
            showfont.setText("Lobster") } else if (fontresname == R.font.pacifico_regular) {
            showfont.setText("Pacifico") } else if (fontresname == R.font.sairacondensed_regular) {
            showfont.setText("Saira") } else if (fontresname == R.font.roboto_bold) {
            showfont.setText("Roboto Bold") } else if (fontresname == R.font.lato_bold) {
            showfont.setText("Lato Bold")
        }
        //Tinting the theme status icon by the current theme
        if (themeint == R.style.WhiteTheme) {
            // WhiteTheme tints the icon image itself through a color filter with the accent color,
            // while every other theme tints the icon's background with that theme's primary color;
            // a theme id outside this chain leaves the icon untouched.
            themestatus.setColorFilter(ContextCompat.getColor(this@SettingsActivity, R.color.colorAccent)) } else if (themeint == R.style.DarkTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary2)) } else if (themeint == R.style.PinkTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary3)) } else if (themeint == R.style.BlueTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary4)) } else if (themeint == R.style.GreenTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary5)) } else if (themeint == R.style.YellowTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary6)) } else if (themeint == R.style.PurpleTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary7)) } else if (themeint == R.style.RedTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary8)) } else if (themeint == R.style.TealTheme) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary9)) } else if (themeint == R.style.Theme10) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary10)) } else if (themeint == R.style.Theme11) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary11)) } else if (themeint == R.style.Theme12) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary12)) } else if (themeint == R.style.Theme13) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary13)) } else if (themeint == R.style.Theme14) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary14)) } else if (themeint == R.style.Theme15) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary15)) } else if (themeint == R.style.Theme16) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary16)) } else if (themeint == R.style.Theme17) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary17)) } else if (themeint == R.style.Theme18) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary18)) } else if (themeint == R.style.Theme19) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary19)) } else if (themeint == R.style.Theme20) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary20)) } else if (themeint == R.style.Theme21) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary21)) } else if (themeint == R.style.Theme22) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary22)) } else if (themeint == R.style.Theme23) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary23)) } else if (themeint == R.style.Theme24) {
            themestatus.setBackgroundTintList(ContextCompat.getColorStateList(this@SettingsActivity, R.color.colorPrimary24))
        }
        // Builds the theme chooser on every click from a freshly inflated layout that holds 24
        // swatch images, img1 to img24, in the same order as the theme chain above.
        themelin.setOnClickListener {
            val dialog: Dialog
            val view= LayoutInflater.from(this@SettingsActivity)
                    .inflate(R.layout.dialogbox_theme_chooser,null,false)
            val builder=MaterialAlertDialogBuilder(this@SettingsActivity)
                    .setCancelable(true)
                    .setView(view)
            // The dialog is created before the swatches are looked up so that the click handlers
            // below can capture it and dismiss it.
            dialog=builder.create()
            val img1=view.findViewById<ImageView>(R.id.img1)
            val img2=view.findViewById<ImageView>(R.id.img2)
            val img3=view.findViewById<ImageView>(R.id.img3)
            val img4=view.findViewById<ImageView>(R.id.img4)
            val img5=view.findViewById<ImageView>(R.id.img5)
            val img6=view.findViewById<ImageView>(R.id.img6)
            val img7=view.findViewById<ImageView>(R.id.img7)
            val img8=view.findViewById<ImageView>(R.id.img8)
            val img9=view.findViewById<ImageView>(R.id.img9)
            val img10=view.findViewById<ImageView>(R.id.img10)
            val img11=view.findViewById<ImageView>(R.id.img11)
            val img12=view.findViewById<ImageView>(R.id.img12)
            val img13=view.findViewById<ImageView>(R.id.img13)
            val img14=view.findViewById<ImageView>(R.id.img14)
            val img15=view.findViewById<ImageView>(R.id.img15)
            val img16=view.findViewById<ImageView>(R.id.img16)
            val img17=view.findViewById<ImageView>(R.id.img17)
            val img18=view.findViewById<ImageView>(R.id.img18)
            val img19=view.findViewById<ImageView>(R.id.img19)
            val img20=view.findViewById<ImageView>(R.id.img20)
            val img21=view.findViewById<ImageView>(R.id.img21)
            val img22=view.findViewById<ImageView>(R.id.img22)
            val img23=view.findViewById<ImageView>(R.id.img23)
            val img24=view.findViewById<ImageView>(R.id.img24)

            dialog.show()
            // The current theme's swatch gets a checkmark. For non-premium users the lock loop
            // that follows overwrites swatches 4 to 24, so a locked current theme shows a lock in
            // place of its checkmark; themes 1 to 3 never get a lock.
            if (themeint == R.style.WhiteTheme) {
                img1.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.DarkTheme) {
                img2.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.PinkTheme) {
                img3.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.BlueTheme) {
                img4.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.GreenTheme) {
                img5.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.YellowTheme) {
                img6.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.PurpleTheme) {
                img7.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.RedTheme) {
                img8.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.TealTheme) {
                img9.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme10) {
                img10.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme11) {
                img11.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme12) {
                img12.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme13) {
                img13.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme14) {
                img14.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme15) {
                img15.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme16) {
                img16.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme17) {
                img17.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme18) {
                img18.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme19) {
                img19.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme20) {
                img20.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme21) {
                img21.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme22) {
                img22.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme23) {
                img23.setImageResource(R.drawable.ic_done_black_24dp) } else if (themeint == R.style.Theme24) {
                img24.setImageResource(R.drawable.ic_done_black_24dp)
            } //displaying checkbox based on selected theme
            // Premium status is read again from prefs instead of from the premiumuser field, so it
            // reflects the value at click time; a value of 0 locks themes 4 to 24.
            val check = pref.getInt("premiumuser", 0)
            if (check == 0) {
                img4.setImageResource(R.drawable.ic_lock_black_24dp)
                img5.setImageResource(R.drawable.ic_lock_black_24dp)
                img6.setImageResource(R.drawable.ic_lock_black_24dp)
                img7.setImageResource(R.drawable.ic_lock_black_24dp)
                img8.setImageResource(R.drawable.ic_lock_black_24dp)
                img9.setImageResource(R.drawable.ic_lock_black_24dp)
                img10.setImageResource(R.drawable.ic_lock_black_24dp)
                img11.setImageResource(R.drawable.ic_lock_black_24dp)
                img12.setImageResource(R.drawable.ic_lock_black_24dp)
                img13.setImageResource(R.drawable.ic_lock_black_24dp)
                img14.setImageResource(R.drawable.ic_lock_black_24dp)
                img15.setImageResource(R.drawable.ic_lock_black_24dp)
                img16.setImageResource(R.drawable.ic_lock_black_24dp)
                img17.setImageResource(R.drawable.ic_lock_black_24dp)
                img18.setImageResource(R.drawable.ic_lock_black_24dp)
                img19.setImageResource(R.drawable.ic_lock_black_24dp)
                img20.setImageResource(R.drawable.ic_lock_black_24dp)
                img21.setImageResource(R.drawable.ic_lock_black_24dp)
                img22.setImageResource(R.drawable.ic_lock_black_24dp)
                img23.setImageResource(R.drawable.ic_lock_black_24dp)
                img24.setImageResource(R.drawable.ic_lock_black_24dp)
            }
            // The three free themes apply at once through setThemeClick, which saves the style id
            // and restarts the app.
            img1.setOnClickListener { dialog.dismiss()
                setThemeClick(R.style.WhiteTheme,"Life_White_Theme") }
            img2.setOnClickListener { dialog.dismiss()
                setThemeClick(R.style.DarkTheme,"Life_Dark_Theme") }
            img3.setOnClickListener { dialog.dismiss()
                setThemeClick(R.style.PinkTheme,"Life_Pink_Theme") }
            // Handlers 4 to 24 share one pattern: with check equal to 0 they show a toast and open
            // PurchaseActivity, and the chooser is dismissed either way; otherwise they apply
            // their theme, and the second argument is the analytics event name logged for that
            // choice.
            img4.setOnClickListener { dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.BlueTheme,"Life_Blue_Theme")
                }
            }
            img5.setOnClickListener { dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.GreenTheme,"Life_Green_Theme")
                }
            }
            img6.setOnClickListener { dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.YellowTheme,"Life_Yellow_Theme")
                }
            }
            img7.setOnClickListener{ dialog.dismiss()

                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.PurpleTheme,"Life_Purple_Theme")
                }
            }
            img8.setOnClickListener {
                dialog.dismiss()

                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.RedTheme,"Life_Red_Theme")
                }
            }
            img9.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.TealTheme,"Life_Teal_Theme")
                }
            }
            img10.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme10,"Life_Theme10")
                }
            }
            img11.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme11,"Life_Theme11")
                }
            }
            img12.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme12,"Life_Theme12")
                }
            }
            img13.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme13,"Life_Theme13")
                }
            }
            img14.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme14,"Life_Theme14")
                }
            }
            img15.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme15,"Life_Theme15")
                }
            }
            img16.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme16,"Life_Theme16")
                }
            }
            img17.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme17,"Life_Theme17")
                }
            }
            img18.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme18,"Life_Theme18")
                }
            }
            img19.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme19,"Life_Theme19")
                }
            }
            img20.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme20,"Life_Theme20")
                }
            }
            img21.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme21,"Life_Theme21")
                }
            }
            img22.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme22,"Life_Theme22")
                }
            }
            img23.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme23,"Life_Theme23")
                }
            }
            img24.setOnClickListener {
                dialog.dismiss()
                if (check == 0) {
                    Toast.makeText(this,getString(R.string.please_subscribe_for_themes),Toast.LENGTH_LONG).show()
                    val intent = Intent(this@SettingsActivity, PurchaseActivity::class.java)
                    startActivity(intent)
                }
                else {
                    setThemeClick(R.style.Theme24,"Life_Theme24")
                }
            }
        }

        // The font chooser maps its twelve text rows to font resource ids. setFontClick saves the
        // id and restarts the app, so a new font takes effect everywhere on the next launch of
        // HomeActivity.
        fontlin.setOnClickListener {
            val dialog: Dialog
            val view= LayoutInflater.from(this@SettingsActivity)
                    .inflate(R.layout.dialogbox_font_chooser,null,false)

            val font1=view.findViewById<TextView>(R.id.font1)
            val font2=view.findViewById<TextView>(R.id.font2)
            val font3=view.findViewById<TextView>(R.id.font3)
            val font4=view.findViewById<TextView>(R.id.font4)
            val font5=view.findViewById<TextView>(R.id.font5)
            val font6=view.findViewById<TextView>(R.id.font6)
            val font7=view.findViewById<TextView>(R.id.font7)
            val font8=view.findViewById<TextView>(R.id.font8)
            val font9=view.findViewById<TextView>(R.id.font9)
            val font10=view.findViewById<TextView>(R.id.font10)
            val font11=view.findViewById<TextView>(R.id.font11)
            val font12=view.findViewById<TextView>(R.id.font12)

            val builder=MaterialAlertDialogBuilder(this@SettingsActivity)
                    .setCancelable(true)
                    .setView(view)
            dialog=builder.create()

            dialog.show()
            font1.setOnClickListener {
                // cancel closes the chooser before the save and restart begin.
                dialog.cancel()
                //Saving address of font in sharedpreference and Reloading the activity :
                setFontClick(R.font.roboto_light, "Roboto")
            }
            font2.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.lato_regular, "Lato")
            }
            font3.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.lobster_regular, "Lobster")
            }
            font4.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.indieflower, "Indie Flower")
            }
            font5.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.dancingscript_regular, "Dancing Script")
            }
            font6.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.caveat_regular, "Caveat")
            }
            font7.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.gochihand_regular, "Gochi Hand")
            }
            font8.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.greatvibes_regular, "Great Vibes")
            }
            font9.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.pacifico_regular, "Pacifico")
            }
            font10.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.sairacondensed_regular, "Saira")
            }
            font11.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.roboto_bold, "Roboto Bold")
            }
            font12.setOnClickListener {
                dialog.cancel()
                setFontClick(R.font.lato_bold, "Lato Bold")
            }
        }

        // The font-size dialog is a plain Dialog with no title, stretched to full width and
        // centred.
        fontsizelin.setOnClickListener {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialogbox_font_size)
            val dialogseekbar_textview = dialog.findViewById<TextView>(R.id.df)
            dialogseekbar_textview.text = fontprogress.toString()
            val window = dialog.window
            val wlp = window !!.attributes
            wlp.gravity = Gravity.CENTER
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Clearing FLAG_DIM_BEHIND with a bitwise and of its inverse keeps the screen behind
            // visible at full brightness while the size preview changes.
            wlp.flags = wlp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
            window.attributes = wlp
            val bar = dialog.findViewById<View>(R.id.your_dialog_seekbar) as SeekBar
            // Progress is set before the maximum is lowered to 30, and setMax clamps any larger
            // progress, so the slider's range ends up as 0..30; a stored 16 opens at 16.
            bar.progress = fontprogress
            bar.incrementProgressBy(1)
            bar.max = 30
            bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Each step of the slider saves "font" with a synchronous commit and resizes the
                // preview right away; nothing is restarted here, unlike theme or font changes.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    fontprogress = progress
                    dialogseekbar_textview.text = progress.toString()
                    fontsize.setTextSize(progress.toFloat())
                    val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                    editor.putInt("font", progress)
                    editor.commit()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
            dialog.show()
        }

        // With no passcode stored, this opens passcode setup; otherwise it shows a dialog that
        // offers removal, a change and a biometric toggle.
        passcodelin.setOnClickListener {
            if (passcodeuid == "") {
                startActivity(Intent(this@SettingsActivity, SetPasscodeActivity::class.java))
            }
            else {
                val view = LayoutInflater.from(this@SettingsActivity)
                        .inflate(R.layout.dialogbox_passcode,null,false)
                val remove = view.findViewById<TextView>(R.id.remove)
                val change = view.findViewById<TextView>(R.id.change)
                val biometriclin = view.findViewById<LinearLayout>(R.id.biometriclin)
                val biometriccheck = view.findViewById<CheckBox>(R.id.biometriccheck)
                val builder = MaterialAlertDialogBuilder(this@SettingsActivity).setCancelable(true).setView(view)
                val dialog = builder.create()
                dialog.show()

                // Biometric authentication
                val biometricManager = BiometricManager.from(this)
                // The biometric toggle is shown only when BiometricManager reports that strong
                // biometric authentication is usable right now; any other result, such as no
                // enrolled biometrics or no hardware, hides it.
                when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                    BiometricManager.BIOMETRIC_SUCCESS -> {
                        biometriclin.visibility = View.VISIBLE
                    }
                    else -> {
                        biometriclin.visibility = View.GONE
                    }
                }

                // Each option starts its activity and then cancels the dialog; this screen stays
                // open underneath.
                remove.setOnClickListener {
                    startActivity(Intent(this@SettingsActivity, RemovePasscodeActivity::class.java))
                    dialog.cancel() }
                change.setOnClickListener {
                    startActivity(Intent(this@SettingsActivity, SetPasscodeActivity::class.java))
                    dialog.cancel() }
                // The checkbox defaults to checked when "biometricstatus" has never been written.
                biometriccheck.isChecked = pref.getBoolean("biometricstatus", true)
                // Both branches store the checkbox's new state, true or false, under
                // "biometricstatus" with a synchronous commit.
                biometriccheck.setOnClickListener{
                    if(biometriccheck.isChecked){
                        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        val editor = prefs . edit ()
                        editor.putBoolean("biometricstatus",true)
                        editor.commit()
                    } else {
                        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        val editor = prefs . edit ()
                        editor.putBoolean("biometricstatus",false)
                        editor.commit()
                    }
                }
            }
        }

        // Premium users get a dialog with a button that opens the Play Store subscriptions page in
        // whatever app handles the view intent; other users go straight to PurchaseActivity.
        premiumlin.setOnClickListener{
            if(premiumuser==1) {
                val inflater = layoutInflater
                val view = inflater.inflate(R.layout.dialogbox_premium_user,null,false)
                val manage = view.findViewById<TextView>(R.id.manage_subscription)
                val builder = MaterialAlertDialogBuilder(this@SettingsActivity)
                        .setCancelable(true)
                        .setView(view)
                val dialog = builder.create()
                dialog.show()
                manage.setOnClickListener {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
                    startActivity(intent)
                }
            } else {
                val intent=Intent(this@SettingsActivity, PurchaseActivity::class.java)
                startActivity(intent)
            }
        }

        quoteslin.setOnClickListener {
            val intent = Intent(this@SettingsActivity, QuotesActivity::class.java)
            startActivity(intent)
        }

        // The share text goes through the system chooser, so the user picks the receiving app and
        // no particular app is required.
        shareapplin.setOnClickListener {
            val builder = StringBuilder()
            builder.append("Hey i found an awesome diary app with night mode and nice features. Try this link \n https://play.google.com/store/apps/details?id=com.elnoto.minidiarynotes")
            val shareintent = Intent(Intent.ACTION_SEND)
            shareintent.type = "text/plain"
            shareintent.putExtra(Intent.EXTRA_TEXT, builder.toString())
            startActivity(Intent.createChooser(shareintent, getString(R.string.share_via)))
        }
        // Any exception is swallowed, so if no app can open the page the click does nothing.
        privacylin.setOnClickListener {
            try{
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app-website.example/privacy.html"))
                startActivity(intent) }catch(e:Exception){}
        }

        // The ad-personalisation row is shown only to non-premium users, and only when the consent
        // SDK reports that privacy options are required; otherwise it is hidden.
        if (premiumuser == 0 && UserMessagingPlatform.getConsentInformation(this).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            adpersonalisationlin.visibility = View.VISIBLE
        } else {
            adpersonalisationlin.visibility = View.GONE
        }
        // Opens the consent SDK's privacy options form; the completion callback ignores the
        // returned error.
        adpersonalisationlin.setOnClickListener {
            UserMessagingPlatform.showPrivacyOptionsForm(this)
            { error ->
                // The consent-gathering process has completed
            }
        }

        signin.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, AccountActivity::class.java))
        }

        // On API 33 and higher, the notification permission is requested with request code 1, but
        // the reminder dialog opens whatever the result.
        reminderlin.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 33) {
                PermissionUtils.requestPermission(this ,
                    1,Manifest.permission.POST_NOTIFICATIONS) }

            val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
            // Reminder time and repeat interval are read as milliseconds because AlarmManager
            // takes its trigger time and interval in milliseconds.
            val remindertime = pref.getLong("remindertime",55800000)

            // The stored time is wrapped in a Date only to format the time shown in the dialog.
            val diff:Date = Date(remindertime)
            val repeattime = pref.getLong("repeattime",86400000)
            val setalarm = pref.getBoolean("setalarm", true)
            // Cleared before the spinner gets its adapter and listener so that the spinner's first
            // selection callback, which is not a user choice, does not save the interval or re-arm
            // the alarm.
            spinnercheck = false
            val dialog : Dialog
            val view = LayoutInflater.from(this@SettingsActivity)
                    .inflate(R.layout.dialogbox_reminder,null,false)
            val builder = MaterialAlertDialogBuilder(this@SettingsActivity).setCancelable(true).setView(view)
            dialog=builder.create()
            val spinner = view.findViewById<Spinner>(R.id.spinner)
            // Spinner entries come from R.array.repeat; positions 0, 1 and 2 are matched to the
            // three repeat intervals in the selection listener below.
            val spinneradapter = ArrayAdapter(
                    this@SettingsActivity,
                    R.layout.item_spinner, this@SettingsActivity.resources.getStringArray(R.array.repeat)
            )
            spinneradapter.setDropDownViewResource(R.layout.item_spinner)
            spinner.setAdapter(spinneradapter)
            val alarmswitch = view.findViewById<SwitchMaterial>(R.id.alarmswitch)

            // Both the switch label and its checked state start from "setalarm" as read when the
            // dialog was built.
            if (setalarm) {
                alarmswitch.setText(getString(R.string.on))
            } else alarmswitch.setText(getString(R.string.off))
            alarmswitch.isChecked = setalarm
            // Turning the switch on arms an inexact repeating RTC_WAKEUP alarm from the stored
            // time and interval; turning it off cancels the alarm. Both paths also update the
            // switch label and the reminder row and save "setalarm".
            alarmswitch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    alarmswitch.setText(getString(R.string.on))
                    reminderstatus.setText(getString(R.string.on))
                    // setChecked with the value the switch already holds does not notify the
                    // listener again, so this call does not loop.
                    alarmswitch.setChecked(true)

                    val pref = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    var remindertime = pref.getLong("remindertime", 55800000)
                    var repeattime = pref.getLong("repeattime", 86400000)
                    val i = Intent(this@SettingsActivity, AlarmReceiver::class.java)
                    //getBroadcast is used instead of getService because we are going to start from a class which extends broadcast receiver
                    val pendingIntent =
                            PendingIntent.getBroadcast(this@SettingsActivity, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    val alarmManager = (this@SettingsActivity.getSystemService(ALARM_SERVICE) as AlarmManager)
                    // The stored time lies on the epoch day, so it is in the past, and
                    // AlarmManager fires a past trigger time at once and then repeats at the
                    // interval; the toast below tells the user to expect that notification.
                    alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, remindertime, repeattime, pendingIntent)
                    val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    val editor = prefs . edit ()
                    editor.putBoolean("setalarm", true)
                    editor.commit()
                    Toast.makeText(this@SettingsActivity, getString(R.string.sample_notification_will_be_shown), Toast.LENGTH_LONG).show()
                } else {
                    alarmswitch.setText(getString(R.string.off))
                    reminderstatus.setText(getString(R.string.off))
                    alarmswitch.setChecked(false)
                    val alarmManager = (this@SettingsActivity.getSystemService(ALARM_SERVICE) as AlarmManager)
                    val i = Intent(this@SettingsActivity, AlarmReceiver::class.java)
                    //getBroadcast is used instead of getService because we are going to start from a class which extends broadcast receiver
                    val pendingIntent =
                            PendingIntent.getBroadcast(this@SettingsActivity, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    // cancel finds the alarm through an equal PendingIntent, same target and
                    // request code 0, so rebuilding it here is enough to remove the alarm set
                    // earlier.
                    alarmManager.cancel(pendingIntent)
                    val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    val editor = prefs . edit ()
                    editor.putBoolean("setalarm", false)
                    editor.commit()
                }
            }

            // Preselects the stored interval; a value other than these three leaves the spinner at
            // position 0. For example, 604800000 selects position 1, and the callback that follows
            // is the one the spinnercheck guard skips.
            if (repeattime == 86400000L) {
                spinner.setSelection(0);
            } else if (repeattime == 604800000L) {
                spinner.setSelection(1); } else if (repeattime == 2678400000L) {
                spinner.setSelection(2); }
            spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                // After the skipped first call, a user choice maps position 1 to 604800000,
                // position 2 to 2678400000 and anything else to 86400000, saves it under
                // "repeattime", and calls turnonalarm so the alarm is rebuilt with the new
                // interval.
                override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                    // The first call comes from filling the spinner, not from the user
                    if (spinnercheck) {
                        val repeat = when (position) {
                            1 -> 604800000L
                            2 -> 2678400000L
                            else -> 86400000L
                        }
                        val editor = getSharedPreferences("pref", Context.MODE_PRIVATE).edit()
                        editor.putLong("repeattime", repeat)
                        editor.commit()
                        turnonalarm(alarmswitch)
                    }
                    spinnercheck = true
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            })

            //ALARM TIME
            val textalarm = view.findViewById<TextView>(R.id.alarmtime)
            // The 12-hour pattern with an AM/PM marker shows the stored instant in the device's
            // default time zone.
            val formatter = SimpleDateFormat("hh:mm aa")
            textalarm.setText(formatter.format(diff))
            textalarm.setOnClickListener {
                // The picker opens at the current clock time, not at the stored reminder time.
                val mcurrentTime = Calendar.getInstance()
                val hour = mcurrentTime[Calendar.HOUR_OF_DAY]
                val minute = mcurrentTime[Calendar.MINUTE]
                val mTimePicker = TimePickerDialog(this@SettingsActivity, TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                    val formatter = SimpleDateFormat("HH:mm")
                    // The picked hour and minute are joined without zero padding, for example 7
                    // and 5 give "7:5", which the lenient HH:mm parser still reads as 07:05 on the
                    // epoch day in the default time zone. With UTC as the default zone that gives
                    // 7*3600000 + 5*60000 = 25500000, which is saved as "remindertime" before
                    // turnonalarm re-arms the alarm.
                    val time = "$selectedHour:$selectedMinute"
                    var date:Date
                    try {
                        //parsing the time in HH:mm format
                        date = formatter.parse(time)
                        val pickedTime = date.time
                        textalarm.text =
                                SimpleDateFormat("hh:mm aa").format(date)
                        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        val editor = prefs . edit ()
                        editor.putLong("remindertime", pickedTime)
                        editor.commit()
                        turnonalarm(alarmswitch) // turnonalarm function
                    } catch (e : Exception) { }
                }, hour, minute, false) //12-hour picker
                mTimePicker.show()
                // getButton returns a button only after the dialog has been shown, so these color
                // changes must come after show.
                mTimePicker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK)
                mTimePicker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK)
            }

            // The dialog is shown last, after all of its views and listeners are wired.
            dialog.show()
        }

        backgroundlin.setOnClickListener {
                // A transparent window background lets the card layout supply its own shape.
                val dialog = Dialog(this@SettingsActivity)
                dialog.setCancelable(true)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // requestWindowFeature must be called before setContentView; after content is set,
                // the window refuses feature requests and throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialogbox_backgrounds)
                dialog.show()

                val defaultbgcard = dialog.findViewById<CardView>(R.id.defaultbgcard)
                val gallerybgcard = dialog.findViewById<CardView>(R.id.gallerybgcard)
                val recyclerView = dialog.findViewById<RecyclerView>(R.id.bgrecycler)
                val galleryLock = dialog.findViewById<ImageView>(R.id.gallerylock)
                // The lock icon on the gallery card is visible only for non-premium users; the
                // actual gate lives in gallerybgcardFunction.
                if (premiumuser == 0) {
                    galleryLock.visibility = View.VISIBLE
                } else {
                    galleryLock.visibility = View.GONE
                }
                //Default background setting
                defaultbgcard.setOnClickListener {
                    // An empty "backgroundurl" is the no-background state that onCreate checks
                    // for, and the app restarts so that HomeActivity draws without a background.
                    val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putString("backgroundurl", "")
                    editor.commit()
                    startActivity(Intent(this@SettingsActivity, HomeActivity::class.java))
                    finishAffinity()
                }

                //Gallery Background setting
                gallerybgcard.setOnClickListener {
                    // On API 33 and higher the gallery needs READ_MEDIA_IMAGES, and below that
                    // read and write external storage, all requested with code 2;
                    // gallerybgcardFunction runs at once only when
                    // PermissionUtils.requestPermission returns true.
                    if (Build.VERSION.SDK_INT >= 33) {
                        if (PermissionUtils.requestPermission(
                                this, 2,
                                Manifest.permission.READ_MEDIA_IMAGES
                            )
                        ) {
                            gallerybgcardFunction()
                        }
                    } else {
                        if (PermissionUtils.requestPermission(this, 2,
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ) {
                            gallerybgcardFunction()
                        }
                    }
                }
            // The list order is the order of the grid; the adapter gets the activity twice plus
            // the list, and a two-column GridLayoutManager lays the entries out in pairs.
            val uri = ArrayList<String>()
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fvalentines.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fnewyear2022.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fthanksgiving.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fhalloween.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Feaster1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Feaster2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Feaster3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Feaster4.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fholi.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F7.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F5.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fgalaxy.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Ffloral.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fboatimage.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F8.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F9.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F10.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F11.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F2.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F12.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F4.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F3.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fpaperwhite.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F1.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            uri.add("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2F6.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
            recyclerView.layoutManager = GridLayoutManager(this@SettingsActivity, 2)
            val recyclerAdapterBackgrounds = RecyclerAdapterBackgrounds(this, this@SettingsActivity, uri)
            recyclerView.adapter = recyclerAdapterBackgrounds
            }
        needhelplin.setOnClickListener {
            // ACTION_SENDTO with a bare mailto: URI narrows the chooser to apps that handle mailto
            // links.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = Uri.parse("mailto:") // only email apps should handle this
            // EXTRA_EMAIL must be a String array, which is why getFeedbackEmailAddress wraps the
            // single address.
            intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress())
            intent.putExtra(Intent.EXTRA_SUBJECT, getFeedbackEmailSubject(this))
            // The body starts with the device details from getFeedbackDeviceInformation, including
            // the uid, so that support replies can be matched to a device and account.
            intent.putExtra(Intent.EXTRA_TEXT, getFeedbackDeviceInformation(this))
            startActivity(Intent.createChooser(intent, FEEDBACK_CHOOSER_TITLE))
        }
        faqlin.setOnClickListener {
            val intent = Intent(this@SettingsActivity,FAQActivity::class.java)
            startActivity(intent)
        }

        // The current time in milliseconds is compared with a fixed cutoff below; once it is past
        // the cutoff the offer banner stays hidden.
        val eventEndRelativeLayout : Long
        val events = Date()
        eventEndRelativeLayout =  events.time
        //Hide the offer once its background is applied, the event is over or the user hid it
        if (backgroundurl == "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN" || eventEndRelativeLayout > 1704393000000L || specialeventoffer >= 1) {
            specialeventRelativelayout.visibility = View.GONE
        }
        // The banner text is built from three string resources joined by a newline and a dash, so
        // it follows the device language.
        val changeLine = getString(R.string.special_event) + "\n" + getString(R.string.background) + " - " + getString(R.string.theme)
        specialeventTextview.text = changeLine
        // The dialog offers two ways out: hiding saves "specialeventoffer" as 1 and hides the
        // banner at once without a restart, while applying saves the offer's background URL and
        // then calls setThemeClick with Theme20, which saves the theme and restarts the app.
        specialeventRelativelayout.setOnClickListener {
            val theme = if (themeint == R.style.DarkTheme) {R.style.MyAlertDialogThemeblack} else {R.style.MyAlertDialogThemewhite}
            val message = getString(R.string.apply) + " " + getString(R.string.special_event) + " " + getString(R.string.theme) + "?"
            val builder = MaterialAlertDialogBuilder(this, theme)
                    .setTitle(message)
                    .setCancelable(true)
                    .setNegativeButton(R.string.hide_offer) { dialog, which ->
                        //For Hiding the event:
                        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        val editor = prefs . edit ()
                        editor.putInt("specialeventoffer",1)
                        editor.commit()
                        specialeventRelativelayout.visibility = View.GONE
                    }
                    .setPositiveButton(R.string.apply) { dialog, which ->
                        //Click event of special event:
                        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
                        val editor = prefs . edit ()
                        editor.putString("backgroundurl","https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/backgrounds%2Fchristmas.webp?alt=media&token=YOUR_DOWNLOAD_TOKEN")
                        editor.commit()
                        setThemeClick(R.style.Theme20,"Life_Christmas_Combo_Theme")
                    }
            builder.create().show()
        }
        insta.setOnClickListener {
            // Each helper returns an intent for the installed app when its package is found and a
            // web intent otherwise, so the click always has an intent to start.
            val instaintent = getOpenInstaIntent(this)
            startActivity(instaintent)
        }
        twitter.setOnClickListener {
            val twitterintent = getOpenTwitterIntent(this)
            startActivity(twitterintent)
        }
        advancedprintlin.setOnClickListener {
            startActivity(Intent(this@SettingsActivity,AdvancedPrintingActivity::class.java))
        }

        recyclebinlin.setOnClickListener {
            startActivity(Intent(this@SettingsActivity,RecycleBinActivity::class.java))
        }

        //Banner ads load
        val adContainer: FrameLayout = findViewById(R.id.ad_frame)
        // The ad container starts hidden and is shown only when a banner is added for a
        // non-premium user.
        adContainer.visibility = View.GONE

        if(premiumuser == 0) {
            // The inline adaptive size is computed for a 320dp width in the current orientation.
            val bannerAdSize: AdSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(this, 320)
            val adView = AdView(this)
            // The ad unit id comes from a string resource, so it can be changed without touching
            // this code.
            adView.adUnitId = this@SettingsActivity.resources.getString(R.string.banner_ad_unit_id)
            adView.setAdSize(bannerAdSize)
            adContainer.addView(adView)
            adContainer.visibility = View.VISIBLE
            //Ad Request builds a request to load the banner
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }

    override public fun
            /**
             * The up arrow in the toolbar is treated like the back button; the superclass result
             * is returned either way.
             */
            onOptionsItemSelected(item: MenuItem): Boolean { val id = item . itemId
        if (id== android.R.id.home) {
            onBackPressed()
        }
        return super . onOptionsItemSelected(item) }

    /**
     * Runs after onCreate and again whenever the screen comes back to the front, for example after
     * AccountActivity, so the account row reflects sign-in changes made elsewhere.
     */
    override public fun onResume() {
        super . onResume()
        val pref = getSharedPreferences("pref", Context.MODE_PRIVATE)
        uid = pref.getString("uid", "") !!
        photourl = pref.getString("photourl", "") !!
        displayname = pref.getString("displayname", "") !!
        // Here a non-empty uid is the signed-in test; when it is empty the photo is hidden and
        // reset to the bundled drawable.
        if (uid.length > 0) {
            signintext.setText(getString(R.string.account))
            signinsync.setText(displayname)
            profileimg.visibility = View.VISIBLE
            Glide.with(this).load(photourl)
                .circleCrop()
                .into(profileimg)
        } else {
            profileimg.visibility = View.GONE
            signintext.setText(getString(R.string.sign_in))
            signinsync.setText(getString(R.string.sync_off))
            profileimg.setImageResource(R.drawable.landingday)
        }
    }

    /**
     * Registered as a property initializer so that registration happens while the activity is
     * being constructed, before it is started, which registerForActivityResult requires. The
     * result is null when the user backs out of the picker, and ?.let skips that case.
     */
    private val selectImageFromGalleryResult =
            registerForActivityResult(ActivityResultContracts.GetContent()) {
                it?.let { uri ->
                    processImageGiven(uri)
                }
            }

    //Gallery selection to store the image in folder
    private fun processImageGiven(uri : Uri) {
        // Glide decodes the content URI into a Bitmap and hands it to the CustomTarget callback;
        // nothing is written until decoding has finished.
        Glide.with(this)
                .asBitmap()
                .load(uri)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        //image url we get is stored as uri which is contentprovider uri that we can only access with current application
                        //so we are storing in that app itself and later using the same url for picking that up
                        try {
                            val file = File(application.cacheDir, "images")
                            // mkdirs creates the images directory when it is missing and does
                            // nothing when it already exists.
                            file.mkdirs()
                            val filename = "/background.jpg"
                            val stream: OutputStream =
                                    FileOutputStream("$file$filename")
                            // JPEG at quality 90; if compress reports failure, the method returns
                            // before touching prefs, so the previous background setting stays.
                            val written = resource.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    90,
                                    stream
                            )
                            stream.close()
                            if (!written) return
                            val prefs = getSharedPreferences("pref", Context.MODE_PRIVATE)
                            val editor = prefs.edit()
                            // The stored value only has to be non-empty and free of "http" for
                            // onCreate to read the cached file; the restart after the commit lets
                            // HomeActivity pick up the new image.
                            editor.putString("backgroundurl", uri.toString()) // Storing string
                            editor.commit()
                            val intent = Intent(this@SettingsActivity, HomeActivity::class.java)
                            startActivity(intent)
                            finishAffinity()
                        } catch (e : Exception) { }
                    }
                    // The bitmap is not kept by any view here, so there is nothing to release when
                    // Glide clears the target.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
    }

    fun gallerybgcardFunction() {
        if (premiumuser == 0) {
            Toast.makeText(
                    this,
                    getString(R.string.please_subscribe_for_backgrounds),
                    Toast.LENGTH_LONG
            ).show()
            val intent = Intent(
                    this@SettingsActivity,
                    PurchaseActivity::class.java
            )
            startActivity(intent)
        } else {
            val theme = if (themeint == R.style.DarkTheme) {
                R.style.MyAlertDialogThemeblack
            } else {
                R.style.MyAlertDialogThemewhite
            }
            val context = this
            val builder = MaterialAlertDialogBuilder(
                    this@SettingsActivity,
                    theme
            )
                    .setTitle(R.string.apply_background_content)
                    .setCancelable(true)
                    .setNegativeButton(R.string.cancel) { dialog, which -> }
                    .setPositiveButton(
                            R.string.okay
                    ) { dialog, which ->
                        selectImageFromGalleryResult.launch("image/*")
                        try {
                            // Logged after the picker is launched; any exception from analytics is
                            // dropped and does not affect the pick.
                            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                            val bundle = Bundle()
                            bundle.putString(
                                    FirebaseAnalytics.Param.SCREEN_CLASS,
                                    "Settings"
                            )
                            firebaseAnalytics.logEvent("Gallery_Background", bundle)

                        } catch (e : Exception) { }
                    }
            builder.create().show()
        }
    }

    /**
     * The parameter themeint shadows the field of the same name, so the value saved here is the
     * argument. The synchronous commit makes sure the new theme is on disk before the restarted
     * HomeActivity reads it.
     */
    fun setThemeClick(themeint: Int, themename: String?) {
        //STORING THE INTEGER
        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val editor = prefs . edit ()
        editor.putInt("theme",themeint) // Storing integer
        editor.commit()
        startActivity(Intent(this@SettingsActivity, HomeActivity::class.java))
        // finishAffinity only marks the activities for finishing, so the analytics code below
        // still runs in this call.
        finishAffinity() // to close all the existing activity

        //ADDING ANALYTICS EVENT ON THEME SELECTION
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "Settings")
            // The theme name becomes the analytics event name; a null name makes the !! throw,
            // which the catch drops, so the theme still changes but no event is logged.
            firebaseAnalytics.logEvent(
                themename!!,
                bundle
            )
        }
        catch(e : Exception){}
    }

    /**
     * Saves the font id with a synchronous commit and updates the preview, then restarts the app
     * so every screen reloads with the new font.
     */
    fun setFontClick(fontint: Int, fontname: String?) {
        //STORING THE INT
        val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
        val editor = prefs . edit ()
        editor.putInt("fontname",fontint)
        editor.commit()
        typeface = ResourcesCompat.getFont(this@SettingsActivity, fontint)!!
        showfont.typeface = typeface
        showfont.setText(fontname)
        startActivity(Intent(this@SettingsActivity, HomeActivity::class.java))
        finishAffinity() // to close all the existing activity
    }

    /**
     * Re-arms the reminder after its time or interval has changed. It cancels the existing alarm
     * and forces the switch on; if the switch was off, setChecked(true) runs the switch listener,
     * which arms an alarm and saves "setalarm". Half a second later the block below reads the
     * latest values from prefs and arms the alarm again with the same PendingIntent, which
     * replaces any alarm set through it.
     */
    fun turnonalarm(alarmswitch: SwitchMaterial) {
        val alarmManager = (this@SettingsActivity.getSystemService(ALARM_SERVICE) as AlarmManager)
        val i = Intent(this@SettingsActivity, AlarmReceiver::class.java)
        val pendingIntent: PendingIntent = PendingIntent.getBroadcast(this@SettingsActivity, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        alarmManager.cancel(pendingIntent)
        alarmswitch.setText(getString(R.string.on))
        alarmswitch.setChecked(true)
        val handler = Handler(Looper.getMainLooper())
        // The delayed block runs on the main looper, so it can update reminderstatus directly.
        handler.postDelayed({
            val pref = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val remindertime = pref.getLong("remindertime", 55800000)
            val repeattime = pref.getLong("repeattime", 86400000)

            val i = Intent(this@SettingsActivity, AlarmReceiver::class.java)
            //getBroadcast is used instead of getService because we are going to start from a class which extends broadcast receiver
            val pendingIntent =
                    PendingIntent.getBroadcast(this@SettingsActivity, 0, i, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val alarmManager = (this@SettingsActivity.getSystemService(ALARM_SERVICE) as AlarmManager)
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, remindertime, repeattime, pendingIntent)

            //Setting remindertextview on
            reminderstatus.setText(getString(R.string.on))
            val prefs = this.getSharedPreferences("pref", Context.MODE_PRIVATE)
            val editor = prefs . edit ()
            editor.putBoolean("setalarm", true)
            editor.commit()
        }, 500)
    }

    /**
     * Title of the chooser shown when the help email is sent.
     */
    val FEEDBACK_CHOOSER_TITLE = "Tell us what went wrong?"

    val EMAIL_ADDRESS = "support@app-feedback.example"

    /**
     * Returns a one-element array because Intent.EXTRA_EMAIL expects an array of recipients.
     */
    private fun getFeedbackEmailAddress(): Array<String> {
        return arrayOf(EMAIL_ADDRESS) }

    /**
     * The subject is the app label, then " Feedback v", then the versionName, so label L and
     * version V give "L Feedback vV".
     */
    private fun getFeedbackEmailSubject(context: Context): String {
        return getApplicationName(context) + " Feedback v" + getAppVersion(context)
    }

    private fun getApplicationName(context: Context): String {
        // Resolves the label through its string resource id from applicationInfo.
        return context.getString(context.applicationInfo.labelRes)
    }

    /**
     * Looks up this app's own package, so NameNotFoundException is not expected in practice; if it
     * happens, a fixed placeholder string is used instead.
     */
    private fun getAppVersion(context: Context): String {
        var result = ""
        try {
            result = context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) { result = "vX.XX" }
        return result
    }

    /**
     * The device details are framed by underscore lines so that the user writes below the block.
     */
    private fun getFeedbackDeviceInformation(context: Context): String {
        return "_________________\n\nDevice info:\n\n" + getHandsetInformation(context) +
                "\nPlease leave this data in the email to help with app issues and write below here. \n_________________\n\n"
    }

    /**
     * Build fields describe the hardware and OS, and the density factor and uid are added at the
     * end; a signed-out user gives an empty uid line.
     */
    private fun getHandsetInformation(context: Context): String {
        val info = ("Bootloader: " + Build.BOOTLOADER + "\n"
                + "Brand: " + Build.BRAND + "\n"
                + "Device: " + Build.DEVICE + "\n"
                + "Manufacturer: " + Build.MANUFACTURER + "\n"
                + "Model: " + Build.MODEL + "\n"
                + "Screen Density: " + getDeviceDensity(context) + "\n"
                + "Version SDK int: " + Build.VERSION.SDK_INT + "\n"
                + "Version codename: " + Build.VERSION.CODENAME + "\n"
                + "Version incremental: " + Build.VERSION.INCREMENTAL + "\n"
                + "User id: " + uid + "\n")//Include uid in support mail
        return info
    }
    /**
     * Returns the scale factor from dp to pixels, for example 2.0 on a 320dpi screen.
     */
    private fun getDeviceDensity(context: Context): Float {
        return context.resources.displayMetrics.density }

    //Instagram Support in app:
    fun getOpenInstaIntent(context: Context): Intent {
        // getPackageInfo throws when the package cannot be found, so reaching the next line means
        // the app is installed and gets the app-style profile link; any exception picks the web
        // profile instead.
        val intent: Intent
        intent = try {
            context.packageManager
                    .getPackageInfo("com.instagram.android", 0)
            Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/_u/sample.profile")
            )
        } catch (e: Exception) {
            Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.instagram.com/sample.profile")
            )
        }
        return intent
    }

    //Twitter Support in App
    fun getOpenTwitterIntent(context: Context): Intent {
        val intent: Intent
        // Same probe as the Instagram helper: an installed app gets a twitter: scheme URI, and any
        // exception during the lookup falls back to the web profile URL.
        intent = try {
            context.packageManager
                    .getPackageInfo("com.twitter.android", 0)
            Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=SampleProfile"))
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/SampleProfile"))
        }
        return intent
    }

    private fun MyStartActivity(aIntent: Intent): Boolean {
        var result: Boolean
        try {
            startActivity(aIntent)
            result = true
        } catch (e: ActivityNotFoundException) {
            result = false
        }
        return result
    }

    private fun populateNativeAdView(nativeContentAd: NativeAd, adView: NativeAdView) {
        adView.headlineView = adView.findViewById<View>(R.id.contentad_headline)
        adView.mediaView = adView.findViewById<View>(R.id.contentad_image) as MediaView
        adView.callToActionView = adView.findViewById<View>(R.id.contentad_call_to_action)

        (adView.headlineView as TextView).text = nativeContentAd.headline
        (adView.headlineView as TextView).typeface = typeface
        (adView.callToActionView as Button).text = nativeContentAd.callToAction
        (adView.callToActionView as Button).typeface = typeface

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd)
    }
}
