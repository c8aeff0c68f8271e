/*
 * Works as a one-argument callback whose opcode picks the handler. Opcode 0 passes an Exception to
 * the image error logger, and opcode 1 hands a storage ListResult to PasscodeActivity. Any other
 * value calls an optional stored function and ignores p1.
 */
package com.elnoto.minidiarynotes.adapters

import com.google.firebase.storage.ListResult
import com.elnoto.minidiarynotes.settings.PasscodeActivity

class CallbackDispatcher(
    val arg1: Any?,
    val opcode: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when(opcode){
            0 -> {
                return RecyclerAdapterHomeList.logImageDownloadError(
                    arg1 as String,
                    p1 as Exception
                )
            }
            1 -> {
                return PasscodeActivity.onListResult(
                    arg1 as PasscodeActivity,
                    p1 as ListResult
                )
            }
            else -> {
                // A null arg1 is accepted here: the safe call skips it and Unit is still returned.
                val listener = arg1 as (() -> Any?)?
                listener?.invoke()
                return Unit
            }
        }
    }
}
