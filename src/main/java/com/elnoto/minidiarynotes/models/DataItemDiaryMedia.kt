/*
 * Holds only a media content string in one mutable property.
 */
package com.elnoto.minidiarynotes.models

class DataItemDiaryMedia (

    var mediacontent: String
)
