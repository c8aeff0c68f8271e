// Stand-in for the absent premium helper SDK's splash screen. The SDK has no start work here, so
// r gets a success as soon as the subclass's onCreate has run (from onPostCreate, so that the
// subclass has read its state before r routes on it).
package com.telriro.premiumhelper.ui.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telriro.premiumhelper.util.t_2

open class PHSplashActivity : AppCompatActivity() {
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        r(t_2.c_2(Unit))
    }

    open fun r(result: t_2<Unit>) {}
}
