/*
 * Switches list scroll tracking on or off. Each call passes the flag to the current adapter when
 * that adapter is a ToggleableAdapter, then adds or removes a ScrollListener on the recycler view.
 * The listener sits in a shared Ref, so disabling removes the same instance that enabling added.
 */
package viewpager

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import screens.ListScreen

internal class ScrollListenerToggle(
    private val screen: ListScreen,
    private val scrollListener: Ref.ObjectRef<RecyclerView.OnScrollListener?>,
    private val controller: ListScrollController,
    private val recyclerView: RecyclerView
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        // When the current adapter is not a ToggleableAdapter, the safe cast skips the call, but
        // the listener is still added or removed.
        val toggleableAdapter = screen.listContainer().currentAdapter() as? ToggleableAdapter
        toggleableAdapter?.setToggled(enabled)
        if (enabled) {
            // the listener is created once and reused on later toggles
            var listener = scrollListener.element
            if (listener == null) {
                listener = ScrollListener(screen)
                scrollListener.element = listener
            }
            recyclerView.addOnScrollListener(listener)
        } else {
            val listener = scrollListener.element
            if (listener != null) {
                recyclerView.removeOnScrollListener(listener)
            }
        }
    }
}
