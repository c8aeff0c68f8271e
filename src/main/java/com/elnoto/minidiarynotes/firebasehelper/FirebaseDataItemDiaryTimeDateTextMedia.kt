package com.elnoto.minidiarynotes.firebasehelper

import x2.d_2

/**
 * Every field defaults to an empty string, so a no-argument constructor exists.
 */
@d_2
data class FirebaseDataItemDiaryTimeDateTextMedia(val diarytime: String = "",val diarydate: String = "",val textcontent: String = "",val mediacontent: String = "") {
}
