// Stand-in for an SDK internal (R8-merged): the click target of the default case of
// app.account.callbacks.ClickDispatcher2, which the app never builds with that kind.
package handlers

import android.view.View

class ViewClickHandler {
    companion object {
        @JvmStatic
        fun onViewClicked(target: ViewClickHandler, view: View) {}
    }
}
