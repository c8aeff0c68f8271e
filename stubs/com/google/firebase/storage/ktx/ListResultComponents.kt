// Stands in for firebase-storage-ktx (not served): destructuring of a ListResult into items, prefixes, pageToken.
package com.google.firebase.storage.ktx

import com.google.firebase.storage.ListResult

operator fun ListResult.component1() = items

operator fun ListResult.component2() = prefixes

operator fun ListResult.component3(): String? = pageToken
