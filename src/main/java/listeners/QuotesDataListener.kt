package listeners

import android.view.View
import com.elnoto.minidiarynotes.settings.QuotesActivity
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

/**
 * Receives database `quotes/` for the quotes screen: each child's value (an image source) is added
 * to the screen's list in key order, then the progress indicator is hidden.
 */
class QuotesDataListener(private val activity: QuotesActivity) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        for (child in snapshot.children) {
            child.getValue(String::class.java)?.let { activity.quotes.add(it) }
        }
        activity.adapter.notifyDataSetChanged()
        activity.quotesProgressbar.visibility = View.GONE
    }

    override fun onCancelled(error: DatabaseError) {
        activity.quotesProgressbar.visibility = View.GONE
    }
}
