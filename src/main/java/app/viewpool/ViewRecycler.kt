/*
 * Keeps recycled views in lists keyed by an integer, with a second map counting how many views
 * each key has already handed out. Both slots are typed Any. The map methods cast them to maps,
 * while the config getters read them as a ScrapSlot or a String. withScrapConfig and
 * withViewCountConfig build new recyclers that put a ScrapSlot in one slot and share the other
 * slot's object with this one.
 */
package app.viewpool

import android.view.View
import android.view.ViewGroup
import java.util.LinkedList
import layout.LayoutItem
import pool.ScrapView
import scrap.ScrapItem
import scrap.ScrapPolicy

class ViewRecycler constructor(
    private val scrapViews: Any = HashMap<Int, LinkedList<ScrapView>>(),
    private val viewCounts: Any = LinkedHashMap<Int, Int>()
) {

    /**
     * Appends to the end of the list for the view type and creates the list on first use; pollView
     * takes from the head, so the oldest view comes out first.
     */
    fun addView(itemView: ScrapView) {
        val listForViewType = scrapViews as HashMap<Int, LinkedList<ScrapView>>
        var scrapViewStack = listForViewType[itemView.viewType]
        if (scrapViewStack == null) {
            scrapViewStack = LinkedList()
            listForViewType[itemView.viewType] = scrapViewStack
        }

        scrapViewStack.add(itemView)
    }

    fun clear2() {
        (scrapViews as HashMap<*, *>).clear()
        (viewCounts as MutableMap<*, *>).clear()
    }

    fun getViewCounts(): Map<Int, Int> {
        return viewCounts as Map<Int, Int>
    }


    val scrapConfig: ScrapSlot?
        get() = scrapViews as? ScrapSlot

    val viewCountConfig: ScrapSlot?
        get() = viewCounts as? ScrapSlot


    /**
     * Returns the entry at the key's current count and bumps the count, but leaves the entry in
     * the list. With three views and count 1, the second view is returned and the count becomes 2.
     * Null comes back when the key has no list or the count has reached the list size. The count
     * is stored as 0 even when null is returned. The view is detached from its parent before being
     * returned.
     */
    fun obtainView(div: LayoutItem): View? {
        val key = div.key
        val counts = viewCounts as MutableMap<Int, Int>
        val viewCount = counts.getOrPut(key) { 0 }
        var childStack = (scrapViews as HashMap<Int, LinkedList<ScrapView>>)[key] ?: return null
        var scrapItem = childStack.getOrNull(viewCount)
        return if (scrapItem != null) {
            counts[key] = viewCount + 1
            val parent = scrapItem.view.parent
            if (parent is ViewGroup) {
                parent.removeView(scrapItem.view)
            }
            scrapItem.view
        } else {
            null
        }
    }

    fun isEmpty2(): Boolean {
        return (scrapViews as HashMap<*, *>).isEmpty()
    }


    /**
     * Removes and returns the head of the key's list. If that empties the list, the key is
     * dropped, so isEmpty2 only sees keys that still hold views.
     */
    fun pollView(div: LayoutItem): ScrapView? {
        val key = div.key
        val scrapViewMap = scrapViews as HashMap<Int, LinkedList<ScrapView>>
        var scrapViewStack = scrapViewMap[key]
        var scrapViewItem: ScrapView? = null
        if (scrapViewStack != null && !scrapViewStack.isEmpty()) {
            scrapViewItem = scrapViewStack.pop()
            // Drop the entry once its stack has been emptied
            if (scrapViewMap[key].isNullOrEmpty()) {
                scrapViewMap.remove(key)
            }
        }
        return scrapViewItem

    }

    /**
     * Matches on the wrapped View, not on the ScrapView object, and removes only the first match.
     * An emptied list stays in the map.
     */
    fun removeView(itemView: ScrapView) {
        var scrapViewStack = (scrapViews as HashMap<Int, LinkedList<ScrapView>>)[itemView.viewType]
        if (scrapViewStack == null) {
            return
        }

        var elementToRemove = scrapViewStack.firstOrNull { it.view == itemView.view }
        if (elementToRemove != null) {
            scrapViewStack.remove(elementToRemove)
        }
    }

    fun withScrapConfig(
        scrapPolicy: ScrapPolicy,
        isFinalQueue: Boolean,
        isScrollIdle: Boolean
    ): ViewRecycler {
        return ViewRecycler(
            ScrapSlot(scrapPolicy, isFinalQueue, isScrollIdle),
            viewCounts
        )
    }

    fun withViewCountConfig(
        scrapPolicy: ScrapPolicy,
        isFinalQueue: Boolean,
        isScrollIdle: Boolean
    ): ViewRecycler {
        return ViewRecycler(
            scrapViews,
            ScrapSlot(scrapPolicy, isFinalQueue, isScrollIdle)
        )
    }

    // Getter methods
    val scrapConfigItem: ScrapItem?
        get() = (scrapViews as? ScrapSlot)?.let { if (it.isActive) it.item() else null }

    /**
     * Like scrapConfigItem, this gives the item only when the slot is an active ScrapSlot, and
     * null otherwise.
     */
    val viewCountConfigItem: ScrapItem?
        get() = (viewCounts as? ScrapSlot)?.let { if (it.isActive) it.item() else null }

    /**
     * This is non-null only when the view-list slot holds a String.
     */
    val scrapConfigName: String?
        get() {
            return scrapViews as? String
        }
}
