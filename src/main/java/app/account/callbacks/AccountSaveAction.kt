/*
 * The polarity picks the work. With 0, the text of an EditText is saved under displayname in the
 * private pref preferences. Any other value passes a String key to the activity database's
 * DeleteCache.
 */
package app.account.callbacks

import android.widget.EditText
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.homeActivity.HomeMainActivity

class AccountSaveAction(private val polarity :Int, private val ans :Any, private val ans2 :Any) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        when (polarity){
            0 -> {
                ans as AccountFragment
                val displayNameSharedPreferences = ans.requireContext().getSharedPreferences("pref", 0)
                val editor = displayNameSharedPreferences.edit()
                editor.putString("displayname", (ans2 as EditText).text.toString())
                editor.apply()
            }
            else -> {
                ans as HomeMainActivity
                ans2 as String
                // A mismatched input, like a mismatched ans or ans2 above, throws
                // ClassCastException before the cache call runs.
                input as com.google.firebase.storage.UploadTask.TaskSnapshot
                ans.database.DeleteCache(ans2)


            }
        }

    }

}
