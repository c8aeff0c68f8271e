// Stand-in for Google Mobile Ads' AdError (play-services-ads is not served): ads are never shown here.
package com.google.android.gms.ads;

public class AdError {
}
