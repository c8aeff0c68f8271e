// Stand-in for an SDK internal: the result interface that A_2 implements (onActivityResult).
package result

interface ResultCallback {
    fun onActivityResult(result: Any?)
}
