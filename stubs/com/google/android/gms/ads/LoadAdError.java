// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served): every load ends in it.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
