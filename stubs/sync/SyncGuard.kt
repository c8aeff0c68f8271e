// Stand-in for an SDK internal: the section interface that A_2 implements (execute).
package sync

class SyncGuard {
    interface Section {
        fun execute(): Any?
    }
}
