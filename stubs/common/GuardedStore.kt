// Stand-in for an SDK internal with the static A_2.execute calls.
package common

class GuardedStore {
    companion object {
        @JvmStatic
        fun runLocked(store: GuardedStore): Any? = null
    }
}
