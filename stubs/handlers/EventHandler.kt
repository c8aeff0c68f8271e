// Stand-in for an SDK internal with the static A_2.onEvent calls.
package handlers

import events.Event

class EventHandler {
    companion object {
        @JvmStatic
        fun handle(handler: EventHandler, event: Event) {}
    }
}
