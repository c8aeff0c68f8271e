/*
 * Runs one of three account steps, picked by the action code given at construction, each time it
 * is invoked with a Context. Code 0 loads the profile image, code 1 shows a dialog about changing
 * the password, and any other code saves the user's email in shared preferences.
 */
package app.account.callbacks

import android.content.Context
import com.google.firebase.auth.FirebaseUser
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AccountDialogAction(private val fragment: AccountFragment, private val user : FirebaseUser, private val action :Int) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        when(action){
            0 -> { AccountFragment.loadProfileImageFromUrl(
                fragment,
                user,
                context
            )}
            1->{
                val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                // The message joins the ifpassrequired text, a space, the user's email, a blank
                // line and the changepass text.
                builder.setMessage(fragment.requireContext().getString(R.string.ifpassrequired) + " " + user.email + "\n\n" + fragment.requireContext().getString(R.string.changepass))
                builder.setPositiveButton(fragment.requireContext().getString(R.string.yes), DialogDismissListener(0))
                builder.show()
            }
            else -> {
                // Mode 0 is private mode. requireContext throws IllegalStateException if the
                // fragment is not attached, and a null email is stored as the text null.
                val authorSharedPreferences = fragment.requireContext().getSharedPreferences("pref", 0)
                val editor = authorSharedPreferences .edit()
                editor.putString("email", user.email.toString())
                editor.apply()
            }
        }
    }
}
