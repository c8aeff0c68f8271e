package app.account.callbacks

import android.view.View
import android.widget.Toast
import com.elnoto.minidiarynotes.R
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import com.google.android.gms.tasks.OnFailureListener

/** A failed profile photo upload: tells the user and hides the progress. */
class ProgressFailureListener(private val fragment: AccountFragment) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
        fragment.progressBar.visibility = View.GONE
    }
}
