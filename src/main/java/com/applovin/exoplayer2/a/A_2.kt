/*
 * Adapts one target object to many callback interfaces, so a single class can stand in for many
 * small lambdas. Each override casts `target` to the type that callback needs and forwards to a
 * helper or the target's own method. Only `onPreferenceClick` and `onActivityResult` read `kind`
 * to choose a branch; every other override ignores it. A caller must therefore pair the instance
 * with a target of the matching runtime type, or the cast throws `ClassCastException` when the
 * callback fires.
 */
package com.applovin.exoplayer2.a

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.search.SearchActivity
import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import com.elnoto.minidiarynotes.writenote.WriteNoteActivity
import com.vungle.ads.j0_2
import com.yandex.mobile.ads.impl.oj
import com.yandex.mobile.ads.impl.sg1
import com.telriro.premiumhelper.d_2
import com.telriro.premiumhelper.e_2
import common.GuardedStore
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import events.Event
import events.EventSource
import handlers.EventHandler
import app.assistant.ui.DialogClickListener
import lists.ListRegistry
import premium.PremiumLauncher
import result.ResultCallback
import sync.SyncGuard
import tabs.TabbedCard

/**
 * A generic adapter class to map SAM interfaces where one lambda argument
 * could represent different callbacks based on configuration.
 */
class A_2(@JvmField val target: Any, @JvmField val kind: Int) :
    com.applovin.exoplayer2.l.p_2.a_2<Any?>,
    com.applovin.exoplayer2.c.i_2.a_2<com.applovin.exoplayer2.c.i_2>,
    SyncGuard.Section,
    EventSource.Listener,
    ResultCallback,
    Toolbar.OnMenuItemClickListener,
    sg1.b_2,
    oj.a_2,
    com.vungle.ads.internal.h_2.b_2,
    TabbedCard.Input,
    Preference.OnPreferenceClickListener,
    ListRegistry.Provider {

    /**
     * The cast is unchecked on element type, so the list's contents are not verified here.
     */
    override fun getItems() = target as List<*>

    /**
     * The three byte counts pass through unchanged, with the target as the receiver argument.
     */
    override fun a(
        requestLength: Long,
        bytesCached: Long,
        newBytesCached: Long
    ) = com.monetization.ads.exo.offline.e_2.a(
        target as com.monetization.ads.exo.offline.e_2,
        requestLength,
        bytesCached,
        newBytesCached
    )

    override fun a(
        sg: sg1,
        i: Int
    ) = com.monetization.ads.exo.offline.c_2.b(target as com.monetization.ads.exo.offline.c_2, sg, i)

    /**
     * The event is dispatched to `EventHandler.handle` with the target as the handler.
     */
    override fun onEvent(event: Event) = EventHandler.handle(target as EventHandler, event)

    /**
     * Kind 11 treats the target as a `Context`, and any other kind treats it as the settings
     * fragment. Both branches return true, so the click always counts as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (this.kind) {
            11 -> {
                val context: Context = target as Context

                d_2.a()
                // This is a safe cast, so a plain `Context` skips the fragment-manager step
                // without failing and the method still returns true.
                val activity =
                    context as? AppCompatActivity
                activity?.let {
                    val fm: FragmentManager = it.supportFragmentManager
                    e_2.d0(e_2.a_2.a(), fm)
                }
                return true
            }

            else -> {
                val f: Fragment = target as com.telriro.premiumhelper.ui.settings.c_2
                d_2.a()
                // `requireContext` throws `IllegalStateException` if the fragment is detached, so
                // this branch only works while the fragment is attached.
                val context = f.requireContext()
                context.let {
                    val appPackageName = it.packageName
                    val referrerName = "share_my_app"
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=$appPackageName&referrer=utm_source%3D${referrerName}"
                        )
                        type = "text/plain"
                    }
                    // A null chooser title leaves the system chooser with its default heading.
                    // `e_2.a_2.a().P()` runs only after the chooser has been started.
                    it.startActivity(Intent.createChooser(sendIntent, null))
                    e_2.a_2.a().P()
                }
                return true
            }
        }
    }

    /**
     * The target runs under its lock, and the callback always yields null as its result.
     */
    override fun execute(): Any? {
        GuardedStore.runLocked(target as GuardedStore)
        return null
    }

    /**
     * The target is cast to `b_2.a_2` and the listener to `b_2` before forwarding.
     */
    override operator fun invoke(listener: Any?): Unit =
        com.applovin.exoplayer2.a.a_2.h(target as b_2.a_2, listener as b_2)

    /**
     * Kind 4 routes to `AccountFragment` and every other kind routes to `WriteNoteActivity`. A
     * null result passes as a null `Boolean?`, while a non-Boolean result throws.
     */
    override fun onActivityResult(result: Any?) {
        when (this.kind) {
            4 -> AccountFragment.onPhotoTaken(target as AccountFragment, result as Boolean?)
            else -> WriteNoteActivity.onCameraResult(target as WriteNoteActivity, result as Boolean?)
        }
    }

    /**
     * The impressed view is forwarded with the target as the first argument.
     */
    override fun onImpression(view: View) = j0_2.a(target as j0_2, view)

    /**
     * The target must be `HomeMainActivity`. The item id is matched against four fixed resource
     * ids, and any other id returns false so the click stays unhandled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {

        val activity = target as (HomeMainActivity)

        return when (item.getItemId()) {
            2131362301 -> {
                Log.e("HomeActivity", "homeSearch:")
                activity.startActivity(
                    Intent(
                        activity,
                        SearchActivity::class.java
                    )
                )
                true
            }

            2131362300 -> {
                Log.e("HomeActivity", "homePremium:")
                e_2.a_2.a()
                // The string tag and -1 are passed unchanged to `PremiumLauncher.show`.
                PremiumLauncher.show(
                    activity,
                    "home-toolbar-premium",
                    -1
                )
                true
            }

            2131362302 -> {
                Log.e("HomeActivity", "homeSettings:")
                activity.startActivity(
                    Intent(
                        activity,
                        AppSettingsActivity::class.java
                    )
                )
                true
            }

            2131362303 -> {
                Log.e("HomeActivity", "homeSettings:")
                // The second argument is a theme resource id. The dialog has only a positive
                // button, and `DialogClickListener` is built with the activity and a fixed 2.
                val build = AlertDialogBuilder(activity, 2132083470)

                build.setTitle(activity.getString(R.string.app_name))
                build.setMessage(activity.getString(R.string.delete_alert_message))
                build.setPositiveButton(
                    activity.getString(R.string.ok),
                    DialogClickListener(activity, 2)
                )
                build.show()
                true
            }

            else -> false
        }
    }

    /**
     * The generic buffer is narrowed to `k_2`, so any other `i_2` subtype throws
     * `ClassCastException`.
     */
    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i_2) {
        com.applovin.exoplayer2.i.d_2.n(
            target as com.applovin.exoplayer2.i.d_2,
            buffer as com.applovin.exoplayer2.i.k_2
        )
    }


}
