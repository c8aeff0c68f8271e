/*
 * A shimmering frame layout that shows an ad to non-premium users and hides itself for premium
 * users. On attach it adds a placeholder child, creates a fresh main-thread coroutine scope and
 * reserves a minimum height. Once laid out, it collects the premium flow: each false value starts
 * a load through the subclass's loadAd and adds the returned view centred, and each true value
 * removes the ad views and hides the layout. Detach removes the placeholder, calls releaseAd and
 * cancels the scope, so every attach starts over.
 */
package app.ads.shimmer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.children

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

import com.telriro.premiumhelper.PremiumHelper

import extensions.isPremium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlin.math.max

import res.Styleables

import timber.log.Timber

abstract class ShimmerBaseAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Returning null makes startLoad clear the ad views and hide this layout; otherwise the
     * returned view is added centred.
     */
    protected abstract suspend fun loadAd(): LoadedAd?

    protected abstract fun releaseAd()

    /**
     * The value is applied as a minimum height for non-premium users, and it can only raise
     * minimumHeight, never lower it.
     */
    protected abstract fun getDefaultHeight(): Int

    /**
     * Replaced on every attach because detach cancels it and a cancelled scope cannot launch
     * again; Main.immediate runs launched work at once when already on the main thread.
     */
    private var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Stays a child while attached and is sized to the padded inner area; clearAdViews never
     * removes it.
     */
    private val placeholder = View(context)

    init {
        // Reads the two colours by index, falling back to white and light grey, and recycles the
        // array once done.
        context.obtainStyledAttributes(attrs, Styleables.ShimmerBaseAdView).let { ta ->
            val shimmerColor = ta.getColor(0, Color.WHITE)
            val placeholderColor = ta.getColor(1, Color.LTGRAY)
            placeholder.setBackgroundColor(shimmerColor)
            setShimmer(
                Shimmer.ColorHighlightBuilder()
                    .d(shimmerColor)
                    .e(placeholderColor)
                    .build()
            )
            ta.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Added with zero size; onSizeChanged later gives it the padded size.
        addView(placeholder, LayoutParams(0, 0))

        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // Apply right away when already laid out, otherwise wait for the next layout pass.
        if (isLaidOut && !isLayoutRequested) {
            // max keeps any larger minimum already set, and premium users contribute 0; for
            // example, a default height of 250 and an existing minimum of 100 give 250.
            minimumHeight = max(
                if (!PremiumHelper.isPremium()) getDefaultHeight() else 0,
                minimumHeight
            )
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed on the first layout so the height is applied only once per attach.
                    view.removeOnLayoutChangeListener(this)
                    minimumHeight = max(
                        if (PremiumHelper.isPremium()) 0 else getDefaultHeight(),
                        minimumHeight
                    )
                }
            })
        }
        // The premium flow is collected only after layout, either immediately or on the first
        // layout change.
        if (isLaidOut && !isLayoutRequested) {
            scope.launch {
                PremiumHelper.getInstance()
                    .isPremiumFlow
                    .collect {
                        // Each false emission starts another load, while true releases and removes
                        // the ads.
                        if (it) clearAdViews()
                        else startLoad()
                        visibility = if (!it) VISIBLE else GONE
                    }
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    scope.launch {
                        PremiumHelper.getInstance()
                            .isPremiumFlow
                            .collect {
                                if (it) clearAdViews()
                                else startLoad()
                                visibility = if (!it) View.VISIBLE else GONE
                            }
                    }
                }
            })
        }
    }

    /**
     * Cancelling the scope stops both the premium collection and any load still suspended in
     * loadAd.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeView(placeholder)
        releaseAd()
        scope.cancel()
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips unchanged sizes; posting defers the resize until after the current layout pass.
        if (w == oldw && h == oldh) return
        post {
            resizePlaceholder(
                width = w,
                height = h
            )
        }
    }

    /**
     * Sets the dimensions of the placeholder view to match the dimensions of the
     * current view minus the padding.
     *
     * @param width the new width of the placeholder view
     * @param height the new height of the placeholder view
     */
    private fun resizePlaceholder(width: Int, height: Int) {
        val layoutParams = placeholder.layoutParams
        if (layoutParams != null) {
            // For example, a width of 300 with 16 padding on each side gives 268.
            layoutParams.width = width - paddingStart - paddingEnd
            layoutParams.height = height - paddingTop - paddingBottom
            placeholder.layoutParams = layoutParams
        } else {
            Timber.e("ShimmerBaseAdView: onSizeChanged - layoutParams is null.")
        }
    }

    /**
     * Removes all the ad views that have been added to the layout.
     */
    private fun clearAdViews() {
        // The subclass releases its ad before the views are removed; only the placeholder stays.
        releaseAd()
        children
            .filter { it != placeholder }
            .forEach { oldAdView -> removeView(oldAdView) }
    }

    /**
     * Loads an ad and updates the layout accordingly.
     */
    private fun startLoad() {
        // Launched in the attach scope, so a detach cancels a load that is still in progress.
        scope.launch {
            d()
            loadAd()?.also { loadedAd ->
                // Create and add the new ad views to the layout.
                val layout = FrameLayout.LayoutParams(
                    loadedAd.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                    loadedAd.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Centred inside this layout; a null width or height from LoadedAd becomes
                    // wrap_content.
                    gravity = Gravity.CENTER
                }

                this@ShimmerBaseAdView.addView(loadedAd.view, layout)
                a()
            } ?: run {
                // A null result leaves no ad views and hides the layout.
                clearAdViews()
                visibility = View.GONE
            }
        }
    }

    /**
     * A null width or height means wrap_content when the view is added.
     */
    protected class LoadedAd(
        val view: View,
        val width: Int?,
        val height: Int?
    )
}
