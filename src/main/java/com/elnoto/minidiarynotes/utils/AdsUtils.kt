/*
 * Binds a loaded native ad to a NativeAdView layout. It registers the layout's headline,
 * description, image and call-to-action views with the ad view, fills the text views with the ad's
 * assets in the given typeface, and then hands the ad over.
 */
package com.elnoto.minidiarynotes.utils

import android.graphics.Typeface
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.elnoto.minidiarynotes.R

fun populateNativeAdView(nativeContentAd: NativeAd, adView: NativeAdView, typeface: Typeface) {
    // The layout must contain these ids as TextView, TextView and Button; a missing view or a
    // different type makes the casts below throw.
    adView.headlineView = adView.findViewById(R.id.contentad_headline)
    adView.bodyView = adView.findViewById(R.id.contentad_description)
    adView.mediaView = adView.findViewById<MediaView>(R.id.contentad_image)
    adView.callToActionView = adView.findViewById(R.id.contentad_call_to_action)

    (adView.headlineView as TextView).typeface = typeface
    (adView.headlineView as TextView).text = nativeContentAd.headline
    (adView.bodyView as TextView).typeface = typeface
    (adView.bodyView as TextView).text = nativeContentAd.body
    (adView.callToActionView as Button).text = nativeContentAd.callToAction
    (adView.callToActionView as Button).typeface = typeface

    // Called last, after every asset view is registered and filled. The MediaView is only
    // registered here, not filled.
    adView.setNativeAd(nativeContentAd)
}
