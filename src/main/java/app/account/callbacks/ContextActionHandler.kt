/*
 * Runs one of ten actions, picked by kind, once AccountFragment hands it a context as p1. Kind 0
 * resets the profile image, kind 2 opens StartScreenActivity and closes the current task's
 * activities, and every other kind shows a toast. Some branches read the context from p1, while
 * others call requireContext() on the fragment and throw if it is not attached.
 */
package app.account.callbacks

import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.elnoto.minidiarynotes.introactivities.StartScreenActivity

/**
 * Actions run by [AccountFragment] once a context is available; [kind]
 * selects the action.
 */
class ContextActionHandler(
    private val kind: Int,
    private val fragment: AccountFragment
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> AccountFragment.resetProfileImage(fragment, p1 as Context)

            1 -> {
                // Kinds 1, 4 and the else branch show the same short error toast using the
                // fragment's context. Kind 8 shows that message through p1 instead.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext().getString(R.string.something_went_wrong_msg),
                    Toast.LENGTH_SHORT
                ).show()
            }

            2 -> {
                val context = p1 as Context
                context.startActivity(Intent(fragment.requireContext(), StartScreenActivity::class.java))
                // finishAffinity is called after startActivity, so the newly started screen is not
                // among the activities it closes.
                fragment.requireActivity().finishAffinity()
            }

            3 -> {
                // Kinds 3, 6, 7 and 8 build their toast only from p1, so they do not depend on the
                // fragment being attached.
                Toast.makeText(p1 as Context, 2132017429, Toast.LENGTH_SHORT).show()
            }

            4 -> {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext().getString(R.string.something_went_wrong_msg),
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Kind 5 is the only one that uses LENGTH_LONG.
            5 -> {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext().getString(2132017762),
                    Toast.LENGTH_LONG
                ).show()
            }

            6 -> {
                Toast.makeText(p1 as Context, 2132017764, Toast.LENGTH_SHORT).show()
            }

            7 -> {
                Toast.makeText(p1 as Context, 2132018051, Toast.LENGTH_SHORT).show()
            }

            8 -> {
                Toast.makeText(p1 as Context, R.string.something_went_wrong_msg, Toast.LENGTH_SHORT).show()
            }

            else -> {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.requireContext().getString(R.string.something_went_wrong_msg),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
