/*
 * Robolectric tests for the settings screen and the screens it leads to. They cover each
 * preference entry, the reminder alarm (set from its dialog, re-armed at boot, fired by the
 * alarm), and the theme, font and background pickers. All of them share the app's "pref"
 * SharedPreferences and a shadow AlarmManager, and they check results through stored keys,
 * scheduled alarms and the next started activity. idle(ms) moves the main looper's clock forward,
 * so screens that act after a delay, such as 600 or 1100 ms, can be driven step by step. PaidUser
 * replaces a static check so the premium-gated paths can run.
 */
package com.elnoto.minidiarynotes

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.elnoto.minidiarynotes.backgrounds.ChooseBackgroundActivity
import com.elnoto.minidiarynotes.fonts.FontSelectionActivity
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity
import com.elnoto.minidiarynotes.settings.AdvancedPrintingActivity
import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import com.elnoto.minidiarynotes.settings.FAQActivity
import com.elnoto.minidiarynotes.settings.RecycleBinActivity
import com.elnoto.minidiarynotes.settings.SetPasscodeActivity
import com.elnoto.minidiarynotes.themes.ThemeSelectionActivity
import com.google.android.material.color.MaterialColors
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telriro.premiumhelper.d_2
import com.telriro.premiumhelper.ui.relaunch.RelaunchPremiumActivity
import com.telriro.premiumhelper.ui.settings.PHSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the preferences file the screens write to. The tests read setalarm, remindertime,
     * repeattime, app_theme, fontname, font and backgroundurl from it.
     */
    private val prefs = app.getSharedPreferences("pref", Context.MODE_PRIVATE)
    /**
     * The shadow records every alarm scheduled on the app's AlarmManager, so scheduledAlarms shows
     * what the code armed.
     */
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    /**
     * idleFor moves the main looper clock forward by ms and runs every task due by then. With ms=0
     * it runs only the tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun settings(): AppSettingsActivity.SettingsFragment {
        // Granted before the activity is built, so any check made at creation already sees the
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        idle()
        // The settings fragment is found through its container id, R.id.settings.
        return activity.supportFragmentManager.findFragmentById(R.id.settings) as AppSettingsActivity.SettingsFragment
    }

    private fun click(fragment: AppSettingsActivity.SettingsFragment, key: String) {
        fragment.findPreference<Preference>(key)!!.performClick()
        idle()
    }

    /**
     * nextStartedActivity takes the intent off the queue, so each call sees the next start. The
     * safe calls give null when nothing started, and the assert then fails with a readable
     * message.
     */
    private fun started(activity: android.app.Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun eachEntryOpensItsScreenOrDialog() {
        val fragment = settings()
        val screens = mapOf(
            "pref_key_get_premium" to RelaunchPremiumActivity::class.java.name,
            "pref_key_background" to ChooseBackgroundActivity::class.java.name,
            "pref_key_theme" to ThemeSelectionActivity::class.java.name,
            "pref_key_font" to FontSelectionActivity::class.java.name,
            "pref_key_passcode" to SetPasscodeActivity::class.java.name,
            "pref_key_recycle_bin" to RecycleBinActivity::class.java.name,
            "pref_key_advance_print" to AdvancedPrintingActivity::class.java.name,
            "pref_key_more_settings" to PHSettingsActivity::class.java.name,
            "pref_key_faq" to FAQActivity::class.java.name
        )
        // The key is passed as the assert message, so a failure names the preference that opened
        // the wrong screen.
        for ((key, screen) in screens) {
            click(fragment, key)
            assertEquals(key, screen, started(fragment.requireActivity()))
        }
        click(fragment, "pref_key_help")
        // The help entry sends an ACTION_SENDTO intent instead of opening a screen of the app.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(fragment.requireActivity()).nextStartedActivity.action)
        for (key in listOf("pref_key_reminder", "pref_key_ai_assistant")) {
            // The last dialog before the click is kept, so a dialog that was already showing can't
            // satisfy the check. assertNotSame needs a new instance.
            val before = ShadowDialog.getLatestDialog()
            click(fragment, key)
            assertNotSame(key, before, ShadowDialog.getLatestDialog())
            assertTrue(key, ShadowDialog.getLatestDialog().isShowing)
        }
    }

    @Test
    fun reminderSwitchAndChosenTimeAndIntervalSetTheAlarm() {
        val fragment = settings()
        click(fragment, "pref_key_reminder")
        val dialog = ShadowDialog.getLatestDialog()
        val switch = dialog.findViewById<SwitchMaterial>(R.id.alarmswitch)
        // Turning the switch off cancels every alarm and writes setalarm=false. The read defaults
        // to true, so false can only come from a write.
        switch.isChecked = false
        assertTrue(alarms.scheduledAlarms.isEmpty())
        assertEquals(false, prefs.getBoolean("setalarm", true))

        // Moves the clock 600 ms between steps, so work the dialog posts with a delay runs before
        // the next change.
        idle(600)
        // Spinner position 1 gives the weekly interval that the assert below expects,
        // INTERVAL_DAY×7.
        dialog.findViewById<Spinner>(R.id.repeatspinner).setSelection(1)
        idle(600)
        dialog.findViewById<TextView>(R.id.timetext).performClick()
        val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
        picker.updateTime(20, 15)
        // Confirming 20:15 in the time picker also turns the switch back on, as the last assert
        // shows.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(600)

        val alarm = alarms.scheduledAlarms.single()
        // Parsing "HH:mm" alone gives 20:15 on 1 Jan 1970 in local time. The alarm is therefore
        // armed at that stored time of day, not at its next occurrence.
        assertEquals(SimpleDateFormat("HH:mm").parse("20:15")!!.time, alarm.triggerAtTime)
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertTrue(switch.isChecked)
    }

    @Test
    fun bootArmsTheReminderAgain() {
        // Seeds a stored time and a 31-day repeat for the boot receiver to read back. commit()
        // writes them before the broadcast is sent.
        prefs.edit().putLong("remindertime", 72000000L).putLong("repeattime", AlarmManager.INTERVAL_DAY * 31).commit()
        // setPackage makes the broadcast explicit, so it reaches the app's own boot receiver.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idle()
        val alarm = alarms.scheduledAlarms.single()
        val ahead = alarm.triggerAtTime - System.currentTimeMillis()
        // The re-armed trigger lies in the future but no more than one interval ahead.
        assertTrue(ahead > 0 && ahead <= alarm.interval)
        // The trigger equals the stored time plus whole intervals, t + k×31 days, with k the
        // smallest number that puts it after now.
        assertEquals(0L, (alarm.triggerAtTime - 72000000L) % alarm.interval)
        assertEquals(AlarmManager.INTERVAL_DAY * 31, alarm.interval)
    }

    @Test
    fun theSecondFireOfTheAlarmPostsTheReminder() {
        // Nothing is seeded here, so boot arms exactly one alarm from the default values.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        idle()
        val operation = alarms.scheduledAlarms.single().operation!!
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Sending the alarm's PendingIntent delivers it as the alarm would. The first delivery
        // only sets NOTIFICATION_SWITCH to 1 and posts nothing.
        operation.send()
        idle()
        assertEquals(1, prefs.getInt("com.elnoto.minidiarynotes.NOTIFICATION_SWITCH", 0))
        assertTrue(notifications.allNotifications.isEmpty())
        // The second delivery posts a single notification on channel life_diary, and tapping it
        // opens StartScreenActivity.
        operation.send()
        idle()
        val notification = notifications.allNotifications.single()
        assertEquals("life_diary", notification.channelId)
        assertEquals(StartScreenActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun choosingAThemeChangesTheAppTheme() {
        val activity = Robolectric.buildActivity(ThemeSelectionActivity::class.java).setup().get()
        idle()
        val tiles = activity.findViewById<RecyclerView>(R.id.id_42e)
        // Tile 2 is gated for a free user, so it opens the premium offer. started() takes that
        // intent off the queue.
        tiles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(RelaunchPremiumActivity::class.java.name, started(activity))
        // Tile 1 stores PINK, and after the 1100 ms delay the home screen starts. It is the next
        // intent, because the earlier one was already taken.
        tiles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle(1100)
        assertEquals("PINK", prefs.getString("app_theme", null))
        assertEquals(HomeMainActivity::class.java.name, started(activity))
    }

    @Test
    fun choosingAFontAndSizeIsStored() {
        val activity = Robolectric.buildActivity(FontSelectionActivity::class.java).setup().get()
        idle()
        val fonts = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fonts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // Rebinding row 0 makes it redraw with its selected state, so its card shows the theme's
        // viewBackgroundColorSelected.
        fonts.adapter!!.notifyItemChanged(0)
        idle()
        val row = fonts.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(MaterialColors.getColor(row, R.attr.viewBackgroundColorSelected),
            row.findViewById<CardView>(R.id.cardBg).cardBackgroundColor.defaultColor)
        activity.findViewById<android.view.View>(R.id.large_font_size).performClick()
        // Done stores the row-0 font resource as fontname and the "large" size as 22.
        activity.findViewById<android.view.View>(R.id.doneButton).performClick()
        assertEquals(R.font.font_pic_aladin, prefs.getInt("fontname", 0))
        assertEquals(22, prefs.getInt("font", 0))
        // The home screen starts only after the delay, so the clock is moved 1100 ms first.
        idle(1100)
        assertEquals(HomeMainActivity::class.java.name, started(activity))
    }

    @Test
    @Config(shadows = [PaidUser::class], instrumentedPackages = ["com.telriro.premiumhelper"])
    fun choosingAPresetBackgroundSetsBackgroundAndTheme() {
        val activity = Robolectric.buildActivity(ChooseBackgroundActivity::class.java).setup().get()
        // Position 6 may be off screen, so the grid scrolls to it and lays it out before its
        // holder is looked up.
        grid(activity).scrollToPosition(6)
        idle()
        grid(activity).findViewHolderForAdapterPosition(6)!!.itemView.findViewById<android.view.View>(R.id.background_image).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1100)
        // After the confirm dialog, preset 6 is stored as backgroundurl "2" together with the
        // DARK_PURPLE theme.
        assertEquals("2", prefs.getString("backgroundurl", null))
        assertEquals("DARK_PURPLE", prefs.getString("app_theme", null))
        assertEquals(HomeMainActivity::class.java.name, started(activity))
    }

    @Test
    fun aFreeUsersGalleryBackgroundOffersPremium() {
        val activity = Robolectric.buildActivity(ChooseBackgroundActivity::class.java).setup().get()
        idle()
        // Without PaidUser, both the gallery card and preset 0 send a free user to the premium
        // offer.
        activity.findViewById<android.view.View>(R.id.gallerCard).performClick()
        assertEquals(RelaunchPremiumActivity::class.java.name, started(activity))
        grid(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.background_image).performClick()
        assertEquals(RelaunchPremiumActivity::class.java.name, started(activity))
    }

    /** Test-only: a paying user, for the premium-gated presets. */
    @Implements(d_2::class)
    class PaidUser {
        companion object {
            @JvmStatic
            @Implementation
            fun b() = true
        }
    }

    /**
     * Returns the preset grid. Its rows exist only once they are laid out, which is why position 6
     * is scrolled to first.
     */
    private fun grid(activity: ChooseBackgroundActivity) = activity.findViewById<RecyclerView>(R.id.recyclerViewBg)
}
