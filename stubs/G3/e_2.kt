// Stand-in for an SDK internal (R8-named) with the static HomeActionHandler case 5 calls.
package G3

class e_2 {
    companion object {
        @JvmStatic
        fun c(owner: e_2, item: c_2): Any? = null
    }
}
