// Stand-in for the absent premium helper SDK's native ad view: an empty FrameLayout (no ad).
package com.telriro.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PhShimmerNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
