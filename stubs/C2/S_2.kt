// Stand-in for an SDK internal (R8 name C2.S_2), reached only by an SDK-only branch of
// adapters/SuccessRouter. Holds just the member that branch calls.
package C2

class S_2 {
    interface a_2 {
        fun onSuccess(value: Any?)
    }
}
