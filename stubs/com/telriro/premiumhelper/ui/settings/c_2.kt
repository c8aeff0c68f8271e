// Stand-in for the absent premium helper SDK's R8-named settings fragment c_2 (callers cast to it).
package com.telriro.premiumhelper.ui.settings

import androidx.fragment.app.Fragment

class c_2 : Fragment()
