/*
 * Pairs an integer id and Long creation time with text.
 */
package com.elnoto.minidiarynotes.models

class DataItemDiaryIdCreatedText (
    var id: Int,

    var created: Long,

    var textcontent: String,
)
