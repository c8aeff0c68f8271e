package com.elnoto.minidiarynotes.utils

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class BannerAdsManager(
    val context: AppCompatActivity,
    val adContainerView: FrameLayout
) {

    private var adView: AdView = AdView(context)
    var isCollapsible = false
    /**
     * Read once at construction; 0 means ads are loaded. A later change to the preference is not
     * seen by this instance.
     */
    var premiumuser: Int

    init {
        val sharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE)
        premiumuser = sharedPreferences.getInt("premiumuser", 0)

        adContainerView.addView(adView)
        adContainerView.visibility = View.GONE

        // The layout listener stays registered and fires on every layout pass; this flag limits
        // loading to the first pass. Waiting for layout gives adContainerView a real width for
        // getAdSize.
        var initialLayoutComplete = false

        adContainerView.viewTreeObserver.addOnGlobalLayoutListener {
            if (!initialLayoutComplete) {
                initialLayoutComplete = true
                if (premiumuser == 0) {
                    loadBanner()
                }
            }
        }
    }

    private fun getAdSize(): AdSize {
        val adaptiveWidth: Int

        // Container width in px, or the window width while the container is still 0, converted to
        // dp. Example: 1080 px at density 2.75 gives 392 dp.
        if (Build.VERSION.SDK_INT >= 30) {
            val windowMetrics = context.getSystemService(WindowManager::class.java).currentWindowMetrics
            val bounds: Rect = windowMetrics.bounds
            var adWidthPixels = adContainerView.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = bounds.width().toFloat()
            }
            adaptiveWidth = (adWidthPixels / context.resources.displayMetrics.density).toInt()
        } else {
            // Fixed width for devices below API 30
            adaptiveWidth = 320
        }

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adaptiveWidth)
    }

    fun setAdUnitId(adUnitId: String, isCollapsible: Boolean? = false) {
        adView.adUnitId = adUnitId
        // A null argument counts as false.
        this.isCollapsible = isCollapsible == true
    }

    fun loadBanner() {
        adView.setAdSize(getAdSize())
        // Hidden until onAdLoaded, so the container stays hidden if the request fails.
        adContainerView.visibility = View.GONE

        val adRequest = if (isCollapsible) {
            val extras = Bundle()
            // AdMob extra asking for a collapsible banner anchored at the bottom.
            extras.putString("collapsible", "bottom")
            AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        } else {
            AdRequest.Builder().build()
        }

        adView.loadAd(adRequest)

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                adContainerView.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Builds a separate AdView with the fixed LEADERBOARD size and adds it to the same container
     * as the AdView from init.
     */
    fun loadLandScapeBanner(adUnitId: String) {
        if (premiumuser == 0) {
            val adSize = AdSize.LEADERBOARD
            val adView = AdView(context)
            adView.adUnitId = adUnitId
            adView.setAdSize(adSize)
            adContainerView.addView(adView)
            adContainerView.visibility = View.GONE
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    adContainerView.visibility = View.VISIBLE
                }
            }
        }
    }
}
