/*
 * Wraps the adapter as a no-argument function that returns adapter.currentPage() on each call.
 */
package viewpager

import kotlin.jvm.internal.Lambda

internal class PageSupplier(private val adapter: ToggleableAdapter) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        return adapter.currentPage()
    }
}
