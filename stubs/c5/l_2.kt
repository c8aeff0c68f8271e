// Stand-in for an SDK internal (R8 name c5.l_2), reached only by ClickRouter case 9, which no
// caller in the program uses. Holds just the member that branch calls.
package c5

open class l_2 {
    companion object {
        @JvmStatic
        fun O(target: l_2) {}
    }
}
