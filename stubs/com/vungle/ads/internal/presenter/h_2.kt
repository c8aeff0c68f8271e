// Stand-in for an SDK internal (Vungle ads presenter, R8 name h_2; the SDK is not in the build): only the
// dialog-button hook that app.assistant.ui.DialogClickListener's SDK-only branch (kind 3) calls. Does nothing.
package com.vungle.ads.internal.presenter

import android.content.DialogInterface

class h_2 {
    companion object {
        @JvmStatic
        fun a(presenter: h_2, dialog: DialogInterface?, which: Int) {}
    }
}
