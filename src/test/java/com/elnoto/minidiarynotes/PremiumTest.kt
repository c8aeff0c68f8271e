/*
 * Checks premium gating and a few related screens under Robolectric, reading results from the
 * "pref" shared preferences, toasts and started intents. Each test builds one activity or service,
 * acts on it, and idles the paused main looper where work is posted. Where a purchase path is
 * touched, it asserts that premiumuser stays 0. The quotes test seeds the Firebase database before
 * the screen loads. The push test builds a RemoteMessage by hand and inspects the notification
 * that is posted.
 */
package com.elnoto.minidiarynotes

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.firebasehelper.FirebaseMessagingService
import com.elnoto.minidiarynotes.introactivities.ChooseThemeActivity
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity
import com.elnoto.minidiarynotes.premium.PurchaseActivity
import com.elnoto.minidiarynotes.settings.AdvancedPrintingActivity
import com.elnoto.minidiarynotes.settings.QuotesActivity
import com.elnoto.minidiarynotes.settings.SetPasscodeActivity
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE)

    /**
     * Runs main-looper work posted by the screens, such as loaded results and toasts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aFreeUsersDateRangePrintOpensTheOfferAndStaysFree() {
        val activity = Robolectric.buildActivity(AdvancedPrintingActivity::class.java).setup().get()
        // For a free user, the date-range print opens the premium offer instead of printing, along
        // with a tip toast.
        activity.findViewById<View>(R.id.printbutton).performClick()
        idle()
        assertEquals(RelaunchPremiumActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(app.getString(R.string.premium_feature_tip), ShadowToast.getTextOfLatestToast())
        // Opening the offer does not grant premium.
        assertEquals(0, prefs.getInt("premiumuser", 0))
    }

    @Test
    fun thePurchaseScreenListsThePremiumPointsAndReportsTheStoreUnavailable() {
        val activity = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
        idle()
        val points = activity.findViewById<RecyclerView>(R.id.premiumPointsRecyclerView)
        // Six premium points are listed even though the store does not answer.
        assertEquals(6, points.adapter!!.itemCount)
        // With no store available the progress text says so, and restore reports the same through
        // a toast.
        assertEquals(app.getString(R.string.store_unavailable), activity.progressTextview.text.toString())
        activity.findViewById<View>(R.id.button_restore).performClick()
        idle()
        assertEquals(app.getString(R.string.store_unavailable), ShadowToast.getTextOfLatestToast())
        assertEquals(0, prefs.getInt("premiumuser", 0))
    }

    @Test
    fun quotesStoredInTheDatabaseShowAndTheSwitchFlipsQuoteswitch() {
        val quotes = FirebaseDatabase.getInstance().getReference("quotes")
        // Written b first and a second, yet the screen lists a before b, so quotes come back
        // ordered by child key.
        quotes.child("b").setValue(app.filesDir.path + "/quote_b.png")
        quotes.child("a").setValue(app.filesDir.path + "/quote_a.png")
        // Lets the writes settle before the screen reads them.
        idle()
        val activity = Robolectric.buildActivity(QuotesActivity::class.java).setup().get()
        idle()
        assertEquals(listOf(app.filesDir.path + "/quote_a.png", app.filesDir.path + "/quote_b.png"), activity.quotes)
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.quotesRecyclerview).adapter!!.itemCount)
        // The progress bar hides once the quotes are loaded.
        assertEquals(View.GONE, activity.quotesProgressbar.visibility)
        activity.quoteSwitch.performClick()
        // One tap turns quoteswitch from 0 to 1.
        assertEquals(1, prefs.getInt("quoteswitch", 0))
    }

    @Test
    fun aPushMessageWithTitleAndBodyPostsANotificationOpeningTheStart() {
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        // gcm.n.e set to 1 marks the message as carrying a notification, whose title and body come
        // from the gcm.n.title and gcm.n.body entries.
        val message = RemoteMessage.Builder("app@fcm.googleapis.com")
            .addData("gcm.n.e", "1").addData("gcm.n.title", "Hello").addData("gcm.n.body", "Write today")
            .build()
        service.onMessageReceived(message)
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Write today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The pending intent's saved intent shows that tapping the notification opens the start
        // screen.
        assertEquals(StartScreenActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun theIntroThemeChoiceStoresAppThemeAndGoesOnToSetAPasscode() {
        val activity = Robolectric.buildActivity(ChooseThemeActivity::class.java).setup().get()
        // Setup alone stores WHITE as the theme.
        assertEquals("WHITE", prefs.getString("app_theme", null))
        // id_21e picks PINK, and id_2f4 moves on to setting a passcode.
        activity.findViewById<View>(R.id.id_21e).performClick()
        assertEquals("PINK", prefs.getString("app_theme", null))
        activity.findViewById<View>(R.id.id_2f4).performClick()
        assertEquals(SetPasscodeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
