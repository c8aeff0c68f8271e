// Stand-in for an SDK internal: the event type of EventSource.Listener.onEvent.
package events

class Event
