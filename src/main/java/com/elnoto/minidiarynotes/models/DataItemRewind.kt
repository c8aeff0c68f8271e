/*
 * Groups a rewind time string with an ArrayList of DataItemDiary entries.
 */
package com.elnoto.minidiarynotes.models

import java.util.ArrayList

class DataItemRewind (
    var rewindTimeInfo: String,
    var diaryData: ArrayList<DataItemDiary>
)
