// Stand-in for the absent premium helper SDK's settings screen: a plain, empty activity.
package com.telriro.premiumhelper.ui.settings

import androidx.appcompat.app.AppCompatActivity

class PHSettingsActivity : AppCompatActivity()
