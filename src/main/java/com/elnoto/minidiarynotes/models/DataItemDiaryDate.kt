/*
 * Holds only a diary date string in one mutable property.
 */
package com.elnoto.minidiarynotes.models

class DataItemDiaryDate (
    var diarydate: String,
)
