/*
 * Calls one of four static helpers, chosen by the integer selector given at construction, with the
 * value passed to invoke. The three other constructor values are cast to the types that helper
 * expects. Selectors 0, 1 and 2 pass a Uri to adapter image loaders, and any other selector passes
 * a Context to the AccountFragment helper.
 */
package com.elnoto.minidiarynotes.adapters

import android.content.Context
import android.net.Uri
import com.elnoto.minidiarynotes.homeActivity.AccountFragment

/**
 * Dispatches a one-argument callback to the host method chosen by [selector], passing the
 * captured values together with the call-time argument.
 */
class CallbackRouter(
    val selector: Int,
    val receiver: Any?,
    val argument: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {

    /**
     * Every branch casts with as, so if the runtime types of the captured values or p1 do not
     * match the selector, the call fails with a cast exception.
     */
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> RecycleBinAdapter.loadThumbnail(
            receiver as RecycleBinAdapter,
            argument as RecycleBinAdapter.DiaryViewHolder,
            extra as String,
            p1 as Uri,
        )
        1 -> RecyclerAdapterPhotoMemoriesSub.loadThumbnail(
            receiver as RecyclerAdapterPhotoMemoriesSub,
            argument as RecyclerAdapterPhotoMemoriesSub.PhotoViewHolder,
            extra as String,
            p1 as Uri,
        )
        2 -> PhotoAdapter.loadPhotoInto(
            receiver as PhotoAdapter,
            argument as PhotoAdapter.PhotoViewHolder,
            extra as String,
            p1 as Uri,
        )
        else -> AccountFragment.setProgressTextIfDone(
            receiver as kotlin.jvm.internal.z_2,
            argument as List<*>,
            extra as AccountFragment,
            p1 as Context,
        )
    }
}
