/*
 * Packs three untyped arguments and an opcode into one no-argument function, and casts the
 * arguments back inside invoke. Opcode 0 forwards to the home list thumbnail loader. Any other
 * value bumps a shared counter and hands the account fragment a ResultDispatcher.
 */
package com.elnoto.minidiarynotes.adapters

import com.elnoto.minidiarynotes.homeActivity.AccountFragment

import java.io.Serializable

import kotlin.jvm.internal.Ref

class ActionDispatcher(
    val arg1: Serializable?,
    val arg2: Any?,
    val arg3: Any?,
    val opcode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        when(opcode){
            0 -> {
                return RecyclerAdapterHomeList.loadThumbnail(
                    arg1 as String,
                    arg2 as RecyclerAdapterHomeList,
                    arg3 as RecyclerAdapterHomeList.DiaryViewHolder
                )
            }
            else -> {
                // Every opcode other than 0 reaches this branch, so the caller must pass an
                // IntRef, an AccountFragment and a List in that order, or these casts throw
                // ClassCastException.
                val isVerified = arg1 as Ref.IntRef
                val fragment = arg2 as AccountFragment
                val it = arg3 as List<Any?>
                // The counter is an IntRef, so both its creator and the ResultDispatcher built
                // below see the increment.
                isVerified.element++
                fragment.checkIfFragmentAttached(
                    ResultDispatcher(3, isVerified, it, fragment)
                )
                return Unit
            }
        }
    }
}
