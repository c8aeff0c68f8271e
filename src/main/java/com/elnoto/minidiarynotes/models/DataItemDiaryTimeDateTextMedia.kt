/*
 * All four strings default to empty, and data-class equality compares each.
 */
package com.elnoto.minidiarynotes.models

data class DataItemDiaryTimeDateTextMedia (

        var diarytime: String = "",

        var diarydate: String = "",

        var textcontent: String = "",

        var mediacontent: String = ""
)
