/*
 * Robolectric tests of the routing done by the start screen. It reads introtutorial and
 * pass_shared from the "pref" preferences and starts either the intro, the passcode prompt or
 * home. On first run it also stores and arms a repeating reminder.
 */
package com.elnoto.minidiarynotes

import android.app.AlarmManager
import android.content.Context
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity
import com.elnoto.minidiarynotes.introactivities.WelcomeActivity
import com.elnoto.minidiarynotes.settings.PasscodeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)

    /**
     * Builds the start screen and returns the class of the first activity it starts. The !! fails
     * the test when it starts nothing.
     */
    private fun routed(): String {
        val start = Robolectric.buildActivity(StartScreenActivity::class.java).setup().get()
        return shadowOf(start).nextStartedActivity.component!!.className
    }

    @Test
    fun firstRunShowsTheIntroAndArmsTheDailyReminder() {
        assertEquals(WelcomeActivity::class.java.name, routed())
        // On first run the screen writes the default reminder time and a repeat of 86400000 ms,
        // which is one day.
        assertEquals(55800000L, prefs.getLong("remindertime", 0))
        assertEquals(86400000L, prefs.getLong("repeattime", 0))
        val alarm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // Exactly one alarm is armed, and it fires at the stored value itself.
        assertEquals(55800000L, alarm.scheduledAlarms.single().triggerAtTime)
    }

    @Test
    fun aStoredPasscodeAsksForIt() {
        // introtutorial=1 marks the intro as done. With a non-empty pass_shared, the start screen
        // asks for the passcode.
        prefs.edit().putInt("introtutorial", 1).putString("pass_shared", "1234").commit()
        assertEquals(PasscodeActivity::class.java.name, routed())
    }

    @Test
    fun withoutPasscodeTheStartGoesHome() {
        // An empty pass_shared counts as "no passcode", so the start screen goes straight home.
        prefs.edit().putInt("introtutorial", 1).putString("pass_shared", "").commit()
        assertEquals(HomeMainActivity::class.java.name, routed())
    }
}
