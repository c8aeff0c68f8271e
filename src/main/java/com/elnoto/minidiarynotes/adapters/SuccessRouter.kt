/*
 * Serves as a single Play Services success listener for many callbacks, chosen by caseIndex.
 * Indices 0 and 1 pass the target and result to RecyclerAdapterPhotos helpers, and 2 to 7 call the
 * target directly as a one-argument function with the result. Any other index casts the result,
 * calls b() on it and passes that value to the target's own onSuccess. The Function1 casts check
 * only that the target is a function, so a wrong argument type fails inside the callback.
 */
package com.elnoto.minidiarynotes.adapters

import C2.S_2

import com.google.android.gms.tasks.OnSuccessListener

// Hands a success result to the callback chosen by caseIndex.
class SuccessRouter(
    private val target: Any,
    private val caseIndex: Int,
) : OnSuccessListener<Any> {

    override fun onSuccess(result: Any) {
        when (caseIndex) {
            // The cast to Function1<Any, *> is unchecked for its type arguments.
            0 -> RecyclerAdapterPhotos.invokeCallback(
                target as Function1<Any, *>,
                result,
            )

            1 -> RecyclerAdapterPhotos.invokeConsumer(
                target as Function1<Any, *>,
                result,
            )

            2 -> {
                val callback = target as Function1<Any, *>
                callback.invoke(result)
            }

            3 -> {
                val callback = target as Function1<Any, *>
                callback.invoke(result)
            }

            4 -> (target as Function1<Any, *>).invoke(result)

            5 -> {
                val callback = target as Function1<Any, *>
                callback.invoke(result)
            }

            6 -> {
                val callback = target as Function1<Any, *>
                callback.invoke(result)
            }

            7 -> {
                val callback = target as Function1<Any, *>
                callback.invoke(result)
            }

            else -> (target as S_2.a_2).onSuccess((result as e2.a_2).b())
        }
    }
}
