/*
 * Holds a Long creation time plus text and media strings.
 */
package com.elnoto.minidiarynotes.models

class DataItemDiaryCreatedTextMedia (

    var created: Long,

    var textcontent: String,

    var mediacontent: String
)
