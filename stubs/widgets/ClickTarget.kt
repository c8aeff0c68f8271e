// Stand-in for an SDK internal (R8-merged): the click target of case 5 of
// app.account.callbacks.ClickDispatcher2, which the app never builds with that kind.
package widgets

class ClickTarget {
    companion object {
        @JvmStatic
        fun onTargetClicked(target: ClickTarget) {}
    }
}
