/*
 * When enabled, registers a RootBinderListener with the source, and each setRootView closes the
 * previous ForegroundAttachment before opening one for the new root over the shared controller;
 * when disabled, setRootView only stores the root.
 */
package app.ui.attach

import android.view.ViewGroup

import events.ListenerSource

internal class RootBinder(
    host: ForegroundHost,
    private var enabled: Boolean,
    source: ListenerSource
) {

    private val controller = ForegroundController(host)
    private var rootView: ViewGroup? = null
    private var subscription: ForegroundAttachment? = null

    init {
        if (enabled) {
            source.addListener(RootBinderListener(this))
            rootView?.let(::setRootView)
        } else {
            subscription?.close()
            subscription = null
        }
    }

    fun setRootView(root: ViewGroup) {
        rootView = root
        if (!enabled) return

        subscription?.close()
        subscription = ForegroundAttachment(root, controller)
    }
}
