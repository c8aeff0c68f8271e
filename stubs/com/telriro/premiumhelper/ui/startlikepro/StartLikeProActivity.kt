// Stand-in for the absent premium helper SDK's "start like pro" offer screen: it closes at once.
package com.telriro.premiumhelper.ui.startlikepro

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class StartLikeProActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
