/*
 * Stores the sync time given at construction under synctime in the private pref preferences.
 * commit writes synchronously before invoke returns.
 */
package app.account.callbacks

import android.content.Context
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

class SaveSyncTimeAction(private val fragment: AccountFragment, private val syncTime :Long) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        val authorSharedPreferences = fragment.requireContext().getSharedPreferences("pref", 0)
        val seditor = authorSharedPreferences.edit()
        seditor.putLong("synctime", syncTime)
        seditor.commit()
    }
}
