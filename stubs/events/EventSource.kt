// Stand-in for an SDK internal: the listener interface that A_2 implements (onEvent).
package events

class EventSource {
    interface Listener {
        fun onEvent(event: Event)
    }
}
