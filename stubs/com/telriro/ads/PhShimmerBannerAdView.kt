// Stand-in for the absent premium helper SDK's banner ad view: an empty FrameLayout (no ad).
package com.telriro.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PhShimmerBannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
