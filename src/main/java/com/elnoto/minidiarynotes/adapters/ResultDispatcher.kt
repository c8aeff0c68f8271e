package com.elnoto.minidiarynotes.adapters

import android.content.Context
import com.elnoto.minidiarynotes.homeActivity.AccountFragment
import kotlin.jvm.internal.Ref

/** Kind 3 (the only one built): shows the sync progress text once every item counted in counter is done. */
class ResultDispatcher(
    private val kind: Int,
    private val counter: Ref.IntRef,
    private val items: List<Any?>,
    private val fragment: AccountFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) = AccountFragment.setProgressTextIfDone(counter, items, fragment, context)
}
