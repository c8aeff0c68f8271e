/*
 * Drives the passcode screens under Robolectric and checks their effect on the "pref" shared
 * preferences, mostly the pass_shared entry, and on where StartScreenActivity goes next. Codes are
 * entered by tapping keypad views digit by digit through type(), which then advances the paused
 * main looper past the screens' delayed check. Setting a code takes two equal entries on
 * SetPasscodeActivity. PasscodeActivity unlocks with the stored code, and RemovePasscodeActivity,
 * reached from the settings dialog, clears it. The forgot-passcode test seeds Firebase and the
 * local database, then follows the sync, wipe and restart steps in their enabled order.
 */
package com.elnoto.minidiarynotes

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.preference.Preference
import com.elnoto.minidiarynotes.database.DatabaseHandler
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity
import com.elnoto.minidiarynotes.settings.AppSettingsActivity
import com.elnoto.minidiarynotes.settings.PasscodeActivity
import com.elnoto.minidiarynotes.settings.RemovePasscodeActivity
import com.elnoto.minidiarynotes.models.DataItemDiaryTimeDateTextMedia
import com.elnoto.minidiarynotes.settings.SetPasscodeActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PasscodeTest {
    /**
     * This is the same "pref" file the screens read and write. Tests seed it before building an
     * activity and inspect it afterwards.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE)

    @Before
    fun introDone() {
        // Marks the intro as done before each test, so nextStart reflects the passcode state
        // rather than the intro. commit() writes at once, before any activity reads the entry.
        prefs.edit().putInt("introtutorial", 1).commit()
    }

    /** Taps the keys of [code] (ids of the screen's keypad) and lets the 200 ms check run. */
    private fun type(activity: Activity, code: String, keys: List<Int>) {
        // Each digit picks its key by index: '3' - '0' is 3, so keys[3] is tapped. This is why the
        // key lists below are in 0 to 9 order.
        code.forEach { activity.findViewById<TextView>(keys[it - '0']).performClick() }
        // 300 ms covers the 200 ms delay with room to spare, whereas a plain idle() would not run
        // a task due later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Keypad ids used by the set and remove screens.
     */
    private val pinKeys = listOf(R.id.keypadZero, R.id.keypadOne, R.id.keypadTwo, R.id.keypadThree, R.id.keypadFour,
        R.id.keypadFive, R.id.keypadSix, R.id.keypadSeven, R.id.keypadEight, R.id.keypadNine)
    /**
     * Button ids used by the unlock screen.
     */
    private val unlockKeys = listOf(R.id.button_zero, R.id.button_one, R.id.button_two, R.id.button_three,
        R.id.button_four, R.id.button_five, R.id.button_six, R.id.button_seven, R.id.button_eight, R.id.button_nine)

    private fun nextStart(): String? {
        // Builds a fresh start screen on each call. The result is the class it launched first, or
        // null if it launched nothing.
        val start = Robolectric.buildActivity(StartScreenActivity::class.java).setup().get()
        return shadowOf(start).nextStartedActivity?.component?.className
    }

    @Test
    fun aPasscodeEnteredTwiceIsStoredAndAskedForAtTheNextStart() {
        val screen = Robolectric.buildActivity(SetPasscodeActivity::class.java).setup().get()
        // The first entry is kept, and the second must match it.
        type(screen, "1234", pinKeys)
        type(screen, "1234", pinKeys)
        assertTrue(screen.isFinishing)
        assertEquals("1234", prefs.getString("pass_shared", null))
        // With a code stored, the start screen sends the user to unlock first.
        assertEquals(PasscodeActivity::class.java.name, nextStart())
    }

    @Test
    fun twoDifferentEntriesAreRefused() {
        val screen = Robolectric.buildActivity(SetPasscodeActivity::class.java).setup().get()
        type(screen, "1234", pinKeys)
        type(screen, "5678", pinKeys)
        // A mismatch neither stores the code nor closes the screen.
        assertFalse(screen.isFinishing)
        assertNull(prefs.getString("pass_shared", null))
        // the next two entries start over
        type(screen, "9090", pinKeys)
        type(screen, "9090", pinKeys)
        assertEquals("9090", prefs.getString("pass_shared", null))
    }

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneOpensTheHomeScreen() {
        // Seeded as "1,2,3,4", and the unlock below expects the keys 1, 2, 3, 4 to match it.
        prefs.edit().putString("pass_shared", "1,2,3,4").commit()
        val screen = Robolectric.buildActivity(PasscodeActivity::class.java).setup().get()
        type(screen, "5678", unlockKeys)
        assertFalse(screen.isFinishing)
        assertNull(shadowOf(screen).nextStartedActivity)
        // A wrong code clears the entry field for another try.
        assertEquals("", screen.passtxt.text.toString())
        type(screen, "1234", unlockKeys)
        assertEquals(HomeMainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun removingItWithTheRightCodeFromTheSettingsLetsTheNextStartGoHome() {
        prefs.edit().putString("pass_shared", "1234").commit()
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        // The settings screen hosts its preferences fragment in R.id.settings.
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as AppSettingsActivity.SettingsFragment
        // Clicking the passcode preference opens a dialog with the remove and biometric options.
        fragment.findPreference<Preference>("pref_key_passcode")!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.removepass).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(RemovePasscodeActivity::class.java.name, intent.component!!.className)

        // Built with the captured intent so that any extras the settings screen set reach the
        // remove screen.
        val screen = Robolectric.buildActivity(RemovePasscodeActivity::class.java, intent).setup().get()
        // A wrong code leaves the stored one in place.
        type(screen, "4321", pinKeys)
        assertEquals("1234", prefs.getString("pass_shared", null))
        type(screen, "1234", pinKeys)
        assertTrue(screen.isFinishing)
        // With the code removed, the start screen goes straight home.
        assertEquals(HomeMainActivity::class.java.name, nextStart())
    }

    @Test
    fun theBiometricSwitchIsStored() {
        prefs.edit().putString("pass_shared", "1234").commit()
        val settings = Robolectric.buildActivity(AppSettingsActivity::class.java).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.settings) as AppSettingsActivity.SettingsFragment
        fragment.findPreference<Preference>("pref_key_passcode")!!.performClick()
        val switch = ShadowDialog.getLatestDialog().findViewById<CheckBox>(R.id.switchbiometric)
        // Nothing sets biometricstatus beforehand, yet the switch starts checked.
        assertTrue(switch.isChecked)
        switch.performClick()
        // The defaults passed to getBoolean are the opposite of the expected value, so each
        // assertion passes only if the click wrote the entry.
        assertFalse(prefs.getBoolean("biometricstatus", true))
        switch.performClick()
        assertTrue(prefs.getBoolean("biometricstatus", false))
    }

    @Test
    fun forgotPasscodeSyncsThenClearsTheDeviceThenStartsAgain() {
        val app = RuntimeEnvironment.getApplication()
        // uid selects the user's node in Firebase, here u1.
        prefs.edit().putString("pass_shared", "1234").putString("uid", "u1").commit()
        val cloud = FirebaseDatabase.getInstance().reference.child("u1")
        // Three notes sit in the cloud under keys 100 to 102 and one local note is created at 200.
        // None overlap, so a full two-way sync leaves four on each side.
        for (key in 100L..102L) cloud.child("$key").setValue(DataItemDiaryTimeDateTextMedia("10:00", "01/01/2024", "cloud $key", ""))
        DatabaseHandler(app).addcontent(200L, "11:00", "02/01/2024", "local note", "")

        val screen = Robolectric.buildActivity(PasscodeActivity::class.java).setup().get()
        screen.forgotpasscode.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Step 2 stays disabled until step 1 has run.
        assertFalse(dialog.findViewById<View>(R.id.step2).isEnabled)
        dialog.findViewById<View>(R.id.step1).performClick()
        // Runs the sync's posted callbacks.
        shadowOf(Looper.getMainLooper()).idle()
        // Sorted because list order is not part of the check. Strings of equal length sort like
        // their numbers.
        assertEquals(listOf("100", "101", "102", "200"), DatabaseHandler(app).getDiaryCreatedList().sorted())
        var remote = 0L
        // Counts the children under u1 after the sync. The listener fires when the looper is idled
        // below.
        cloud.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { remote = snapshot.childrenCount }
            override fun onCancelled(error: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4L, remote)
        // A completed sync records a time in synctime.
        assertTrue(prefs.getLong("synctime", 0) > 0)
        assertTrue(dialog.findViewById<View>(R.id.step2).isEnabled)

        dialog.findViewById<View>(R.id.step2).performClick()
        // Step 2 removes the passcode and every local note.
        assertNull(prefs.getString("pass_shared", null))
        assertEquals(0, DatabaseHandler(app).diarynotesCount())
        assertTrue(dialog.findViewById<View>(R.id.step3).isEnabled)
        dialog.findViewById<View>(R.id.step3).performClick()
        // Step 3 sends the user back to the start screen.
        assertEquals(StartScreenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
