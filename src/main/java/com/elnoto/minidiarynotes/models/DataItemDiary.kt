package com.elnoto.minidiarynotes.models

/** A diary entry with its text and media content. */
class DataItemDiary(
    var id: Int,

    var created: Long,

    var diarytime: String,

    var diarydate: String,

    var textcontent: String,

    var mediacontent: String

)
