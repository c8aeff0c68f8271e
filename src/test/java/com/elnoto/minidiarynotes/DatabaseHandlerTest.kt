package com.elnoto.minidiarynotes

import org.robolectric.RuntimeEnvironment
import com.elnoto.minidiarynotes.database.DatabaseHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseHandlerTest {
    private val db = DatabaseHandler(RuntimeEnvironment.getApplication())

    @Test
    fun searchFindsOnlyNotesHoldingTheWord() {
        db.addcontent(1000L, "10:00", "01-02-2026", "walked by the river", "")
        db.addcontent(2000L, "11:00", "01-02-2026", "it's raining", "")
        assertEquals(listOf(1000L), db.getDiarySearch("river").map { it.created })
        assertEquals(listOf(2000L), db.getDiarySearch("it's").map { it.created })
    }
}
