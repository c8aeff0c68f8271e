package app.account.callbacks

import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.introactivities.IntroSigninActivity
import kotlin.jvm.internal.Ref

class AccountFragmentAction (private val polar : Int, private val ans: Any, private val ans2 : Any) :
    Function0<Unit> {
    override fun invoke() {
        // polar decides how both arguments are cast. With 0, ans must be an AccountFragment and
        // ans2 an AlertDialog. Otherwise, ans must be an IntroSigninActivity and ans2 a Ref holding a
        // String. A mismatch throws ClassCastException.
        when (polar) {
            0 -> {
                AccountFragment.dismissDialogAndNotify(ans2 as androidx.appcompat.app.AlertDialog, ans as AccountFragment)
            }

            else -> {
                IntroSigninActivity.continueLoad(ans as IntroSigninActivity, (ans2 as Ref.ObjectRef<*>).element as String)
            }
        }
    }


}
