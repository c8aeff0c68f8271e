// Stand-in for the absent premium helper SDK's Premium facade: there is never an active purchase.
package com.telriro.premiumhelper

object Premium {
    @JvmStatic
    fun hasActivePurchase() = false
}
