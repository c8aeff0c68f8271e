// Stand-in for the absent premium helper SDK's premium offer screen: it sells nothing and closes
// at once; n (the close action) finishes it.
package com.telriro.premiumhelper.ui.relaunch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class RelaunchPremiumActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }

    companion object {
        @JvmStatic
        fun n(activity: RelaunchPremiumActivity) = activity.finish()

        /** What every "show premium offer" call of the app comes to. */
        @JvmStatic
        fun show(activity: Activity) = activity.startActivity(Intent(activity, RelaunchPremiumActivity::class.java))
    }
}
