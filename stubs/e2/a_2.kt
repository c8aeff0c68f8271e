// Stand-in for an SDK internal (R8 name e2.a_2), reached only by an SDK-only branch of
// adapters/SuccessRouter. Holds just the member that branch calls.
package e2

open class a_2 {
    open fun b(): Any? = null
}
