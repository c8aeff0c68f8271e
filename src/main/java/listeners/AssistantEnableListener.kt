package listeners

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity
import com.elnoto.minidiarynotes.settings.AppSettingsActivity

/**
 * Positive button of the "disable the AI assistant" dialog: stores assistantSettings=false and
 * restarts the home screen, as enabling does.
 */
class AssistantEnableListener(
    private val fragment: AppSettingsActivity.SettingsFragment,
    private val editor: SharedPreferences.Editor
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        editor.putBoolean("assistantSettings", false)
        editor.commit()
        val activity = fragment.requireActivity()
        activity.startActivity(Intent(activity, HomeMainActivity::class.java))
        activity.finishAffinity()
    }
}
