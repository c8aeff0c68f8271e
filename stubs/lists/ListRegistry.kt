// Stand-in for an SDK internal: the provider interface that A_2 implements (getItems).
package lists

class ListRegistry {
    interface Provider {
        fun getItems(): List<*>
    }
}
