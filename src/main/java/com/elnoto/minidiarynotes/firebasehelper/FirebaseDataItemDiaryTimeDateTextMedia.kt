/*
 * Holds one diary entry's time, date, text and media as strings; the defaults give Firebase a
 * no-argument constructor.
 */
package com.elnoto.minidiarynotes.firebasehelper

import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class FirebaseDataItemDiaryTimeDateTextMedia(val diarytime: String = "",val diarydate: String = "",val textcontent: String = "",val mediacontent: String = "") {
}
