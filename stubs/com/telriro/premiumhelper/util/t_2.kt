// Stand-in for the absent premium helper SDK's R8-named result type t_2: b_2 = failure, c_2 = success.
package com.telriro.premiumhelper.util

sealed class t_2<out T> {
    class b_2(val error: Throwable) : t_2<Nothing>()

    class c_2<out T>(val value: T) : t_2<T>()
}
