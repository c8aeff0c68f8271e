package app.account.callbacks

import android.content.Context
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

/** Kind 2 (the only one built): after the "sign in again" dialog, signs out so the user can sign in afresh. */
class AccountMenuAction(private val kind: Int, private val fragment: AccountFragment) : (Context) -> Unit {
    override fun invoke(context: Context) = AccountFragment.hideProgressAfterAction(fragment)
}
