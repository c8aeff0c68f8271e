/*
 * Shows a three-column grid of preset backgrounds and a gallery card for picking an image from the
 * device. Tapping the gallery card runs requestStoragePermission: from Android 10 up it goes
 * straight to showPremiumOrThemeDialog, and below that it first registers callbacks on the storage
 * permission requester. showPremiumOrThemeDialog shows either the premium offer or a confirmation
 * dialog, depending on d_2.b(). An image picked through launchImagePicker arrives in
 * imagePickerLauncher's callback and is decoded by Glide as a bitmap into BackgroundImageTarget.
 */
package com.elnoto.minidiarynotes.backgrounds

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import backgroundpicker.BackgroundAdapter
import backgrounds.BackgroundStyle
import backgrounds.ChooseBackgroundCallback
import backgroundpicker.ChooseBgModel
import backgrounds.DialogClickListener
import backgrounds.SwitchAction
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.adapters.CancelDialogListener
import com.elnoto.minidiarynotes.adapters.ClickRouter
import com.elnoto.minidiarynotes.themes.AppTheme
import com.telriro.permissions.MultiplePermissionsRequester
import com.telriro.premiumhelper.d_2
import com.telriro.premiumhelper.e_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import app.image.MultiplePermissionsCallback
import app.image.PermissionDeniedHandler
import app.image.PermissionRationaleHandler
import app.image.PermissionResultCallback
import premium.PremiumPromoTracker

class ChooseBackgroundActivity : AppCompatActivity() {
    
    /**
     * Stays Theme_Diary for every light theme; onCreate swaps in the theme's own resource only for
     * DARK themes, and showPremiumOrThemeDialog reads it to pick the dialog style.
     */
    private var themeId = R.style.Theme_Diary
    /**
     * These four views are lateinit and assigned in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var defaultCard: CardView
    lateinit var galleryCard: CardView
    lateinit var recycler: RecyclerView
    lateinit var galleryLock: ImageView

    // Permission request handler
    private lateinit var storagePermissionRequester: MultiplePermissionsRequester

    // Image picker launcher
    private val imagePickerLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        loadBackgroundImage(this, uri)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialize permission requester
        storagePermissionRequester = MultiplePermissionsRequester(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // storagePermissionRequester is set above before any view exists, so no click can reach
        // requestStoragePermission while it is still unassigned.
        val pref = getSharedPreferences("pref", MODE_PRIVATE)
        val themeStr = pref.getString("app_theme", "WHITE")
        // A missing stored name, or a null result from AppTheme.fromName, falls back to WHITE.
        val appTheme = themeStr?.let { AppTheme.fromName(it) } ?: AppTheme.WHITE
        // setTheme must run before setContentView so the inflated views pick up the chosen theme's
        // attributes.
        setTheme(appTheme.resId)
        // Theme_Diary stands for every light theme in the dialog choice below.
        themeId = if (appTheme.name.startsWith("DARK")) appTheme.resId else R.style.Theme_Diary
        setContentView(R.layout.activity_choose_background)

        val toolbarChooseBg = findViewById<MaterialToolbar>(R.id.toolbarChooseBg)
        setSupportActionBar(toolbarChooseBg)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        defaultCard = findViewById(R.id.defaultCard)
        galleryCard = findViewById(R.id.gallerCard)
        recycler = findViewById(R.id.recyclerViewBg)
        galleryLock = findViewById(R.id.galleryLock)
        // The lock icon shows exactly when d_2.b() is false, the same condition under which
        // showPremiumOrThemeDialog shows the premium offer instead of the dialog.
        if (!d_2.b()) {
            galleryLock.visibility = View.VISIBLE
        } else {
            galleryLock.visibility = View.GONE
        }
        defaultCard.setOnClickListener(ClickRouter(this, 2))
        galleryCard.setOnClickListener { requestStoragePermission(this) }
        recycler.layoutManager = GridLayoutManager(this, 3)
        // Thirteen presets fill the 3-column grid as 4 full rows plus a last row holding one item;
        // only the quote_2 entry passes true as its last argument.
        val items = listOf(
            ChooseBgModel(R.drawable.quote_25, "25", BackgroundStyle.WHITE, false),
            ChooseBgModel(R.drawable.quote_20, "20", BackgroundStyle.MID_COLOURED, false),
            ChooseBgModel(R.drawable.quote_26, "26", BackgroundStyle.WHITE, false),
            ChooseBgModel(R.drawable.quote_19, "19", BackgroundStyle.COLOURED, false),
            ChooseBgModel(R.drawable.quote_21, "21", BackgroundStyle.MID_COLOURED, false),
            ChooseBgModel(R.drawable.quote_15, "15", BackgroundStyle.COLOURED, false),
            ChooseBgModel(R.drawable.quote_2, "2", BackgroundStyle.SEASONAL, true),
            ChooseBgModel(R.drawable.quote_6, "6", BackgroundStyle.SEASONAL, false),
            ChooseBgModel(R.drawable.quote_8, "8", BackgroundStyle.SEASONAL, false),
            ChooseBgModel(R.drawable.quote_13, "13", BackgroundStyle.COLOURED, false),
            ChooseBgModel(R.drawable.quote_5, "5", BackgroundStyle.SEASONAL, false),
            ChooseBgModel(R.drawable.quote_24, "24", BackgroundStyle.WHITE, false),
            ChooseBgModel(R.drawable.quote_4, "4", BackgroundStyle.SEASONAL, false)
        )
        val adapter = BackgroundAdapter(this, this, items)
        recycler.adapter = adapter
    }

    /**
     * The toolbar up arrow arrives as android.R.id.home because setDisplayHomeAsUpEnabled(true)
     * was called in onCreate; the return value still comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun showPremiumOrThemeDialog() {
        if (!d_2.b()) {
            e_2.a()
            PremiumPromoTracker.showPremiumOffer(this, "choose-background-premium", -1)
        } else {
            // Example: a stored DARK theme leaves themeId equal to its own resource, so
            // AlertDialogTheme is used; WHITE or any other light theme gives Theme_Diary and thus
            // PurpleDialogTheme.
            val isLightmode = (themeId == R.style.Theme_Diary)
            val dialogStyle = if (isLightmode) R.style.PurpleDialogTheme else R.style.AlertDialogTheme
            AlertDialogBuilder(this, dialogStyle)
                .setMessage(com.elnoto.minidiarynotes.R.string.choose_background_msg)
                .setCancelable(true)
                .setNegativeButton(
                    com.elnoto.minidiarynotes.R.string.cancel,
                    CancelDialogListener(1)
                )
                .setPositiveButton(
                    com.elnoto.minidiarynotes.R.string.ok,
                    DialogClickListener(this, 0)
                )
                .create()
                .show()
        }
    }
    companion object {
        const val defaultIndex = 0

        @JvmStatic
        fun loadBackgroundImage(activity: ChooseBackgroundActivity, uri: Uri?) {
            // GetContent returns a null Uri when the user backs out of the picker, and in that
            // case nothing is loaded.
            if (uri != null)
                Glide.with(activity)
                    .asBitmap()
                    .load(uri)
                    .into(BackgroundImageTarget(activity))
        }

        @JvmStatic
        fun requestStoragePermission(activity: ChooseBackgroundActivity) {
            // On Android 10 (API 29) and up no storage permission is requested here; the dialog is
            // shown directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                activity.showPremiumOrThemeDialog()
            else {
                val requester = activity.storagePermissionRequester
                val resultCallback = ChooseBackgroundCallback(activity)
                val multiCallback = SwitchAction(0)
                // All four callbacks are registered on the requester before h() is called, each
                // wrapping this activity or the callback objects built just above.
                requester.q(PermissionResultCallback(0, resultCallback))
                requester.p(MultiplePermissionsCallback(multiCallback))
                requester.s(PermissionRationaleHandler(activity, 0))
                requester.r(PermissionDeniedHandler(activity))
                requester.h()
            }
        }

        @JvmStatic
        fun launchImagePicker(activity: ChooseBackgroundActivity) {
            activity.imagePickerLauncher.launch("image/*")
        }
    }
}
