// Stand-in for an SDK internal (Yandex Mobile Ads, R8-named): the two item types that the SDK-only cases
// of app.account.callbacks.ClickDispatcher pass on.
package com.yandex.mobile.ads.impl

class eu {
    class a_2
    class g_2
}
