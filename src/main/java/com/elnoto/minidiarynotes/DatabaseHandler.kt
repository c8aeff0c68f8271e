/*
 * Keeps a diary app's notes in a local SQLite database through one SQLiteOpenHelper subclass, and
 * answers every read and write on them. Alongside the main diary table it keeps four side tables:
 * image names in a media cache, image names in deleted files, created timestamps of pending edits,
 * and a recycle bin with the diary's columns. Most methods open the database, run one statement or
 * query, copy the rows into plain lists, strings or counts, then close the cursor and the database
 * before returning. The created timestamp is unique in the diary table, so many lookups use it as
 * a second key beside the row id.
 */
package com.elnoto.minidiarynotes

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.util.ArrayList

/**
 * The name and version come from the companion object; the framework calls onCreate when the file
 * is first made and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
class DatabaseHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Every table uses CREATE TABLE IF NOT EXISTS, so running this on an existing database leaves
     * present tables and their rows as they are; onUpgrade relies on that.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // The created column is UNIQUE here, so SQLite rejects a second note with the same
        // timestamp; id is an INTEGER PRIMARY KEY and is assigned on insert.
        val CREATE_TABLE_DIARY = "CREATE TABLE IF NOT EXISTS $TABLE_DIARY($KEY_ID INTEGER PRIMARY KEY,$KEY_CREATED INTEGER UNIQUE,$KEY_DIARYTIME DATE,$KEY_DIARYDATE DATE,$KEY_TEXTCONTENT TEXT,$KEY_MEDIACONTENT TEXT)"
        db.execSQL(CREATE_TABLE_DIARY)

        // This table has a single text column and no key or constraint, so the same name can be
        // stored several times; the implicit rowid gives the insert order that cachedImage reads.
        val CREATE_TABLE_MEDIA_CACHE = "CREATE TABLE IF NOT EXISTS $TABLE_MEDIA_CACHE($KEY_IMAGENAME TEXT)"
        db.execSQL(CREATE_TABLE_MEDIA_CACHE)

        // Same shape as the media cache table; rowDeleted uses its rowid in the same way.
        val CREATE_TABLE_DELETED_FILES = "CREATE TABLE IF NOT EXISTS $TABLE_DELETED_FILES($KEY_IMAGENAME TEXT)"
        db.execSQL(CREATE_TABLE_DELETED_FILES)

        // Holds only created timestamps, and UNIQUE means each timestamp can be pending at most
        // once.
        val CREATE_TABLE_PENDING_EDITS = "CREATE TABLE IF NOT EXISTS $TABLE_PENDING_EDITS($KEY_CREATED INTEGER UNIQUE)"
        db.execSQL(CREATE_TABLE_PENDING_EDITS)

        // This table mirrors the diary columns, but created is not UNIQUE, so the same note can
        // sit in the bin more than once; its id sequence is separate from the diary's.
        val CREATE_TABLE_RECYCLE_BIN = "CREATE TABLE IF NOT EXISTS $TABLE_RECYCLE_BIN($KEY_ID INTEGER PRIMARY KEY,$KEY_CREATED INTEGER,$KEY_DIARYTIME DATE,$KEY_DIARYDATE DATE,$KEY_TEXTCONTENT TEXT,$KEY_MEDIACONTENT TEXT)"
        db.execSQL(CREATE_TABLE_RECYCLE_BIN)
    }

    /**
     * Re-running onCreate adds any table missing from an older file; existing tables and their
     * columns stay unchanged.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    /**
     * The return value of insert is not kept, so a caller cannot learn from this method whether
     * the row was added; isContentPresent can check afterwards.
     */
    fun addcontent(created: Long, diarytime: String?, diarydate: String?, textcontent: String?, mediacontent: String?) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_CREATED, created)
        values.put(KEY_DIARYTIME, diarytime)
        values.put(KEY_DIARYDATE, diarydate)
        values.put(KEY_TEXTCONTENT, textcontent)
        values.put(KEY_MEDIACONTENT, mediacontent)
        db.insert(TABLE_DIARY, null, values)

        db.close()
    }

    /**
     * COUNT always yields exactly one row, so moveToFirst succeeds even with no match; given the
     * UNIQUE column the result is 0 or 1.
     */
    fun isContentPresent(created: Long): Int {
        val countQuery = "SELECT COUNT($KEY_CREATED) FROM $TABLE_DIARY WHERE $KEY_CREATED=$created"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        cursor.moveToFirst()
        val count = cursor.getInt(0)
        cursor.close()
        db.close()
        return count
    }

    /**
     * Loads every diary row and reads the cursor's row count; returns 0 for an empty table.
     */
    fun diarynotesCount(): Int {
        val countQuery = "SELECT * FROM $TABLE_DIARY"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }

    /**
     * Gives one DataItemDiaryDate per distinct date string; the list is empty when there are no
     * notes.
     */
    val allDates: ArrayList<DataItemDiaryDate>
        get() {
            val dateList = ArrayList<DataItemDiaryDate>()

            val selectQuery = "SELECT DISTINCT $KEY_DIARYDATE FROM $TABLE_DIARY ORDER BY $KEY_CREATED ASC"
            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            // The do/while reads the row moveToFirst landed on before advancing, so the first row
            // is not skipped; when moveToFirst is false nothing is read.
            if (cursor.moveToFirst()) {
                do {
                    val dataItemDiaryDate = DataItemDiaryDate(cursor.getString(0))
                    dateList.add(dataItemDiaryDate)
                } while (cursor.moveToNext())
            }

            cursor.close()
            db.close()

            return dateList
        }

    /**
     * The date is bound as a parameter and matched exactly; notes come newest created first, and a
     * null media column becomes "" so each DataItemDiary gets a non-null media string.
     */
    fun getAllDiaryNotes(dateselected: String): ArrayList<DataItemDiary> {
        val notes = ArrayList<DataItemDiary>()
        val selectQuery = "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ? ORDER BY $KEY_CREATED DESC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dateselected))
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5) ?: ""
                )
                notes.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return notes
    }

    /**
     * Same date filter as getAllDiaryNotes, but oldest first and only created, text and media;
     * null media again becomes "".
     */
    fun getPrintaDayDiaryNotes(dateselected: String): ArrayList<DataItemDiaryCreatedTextMedia> {
        val notes = ArrayList<DataItemDiaryCreatedTextMedia>()
        val selectQuery = "SELECT $KEY_CREATED,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ? ORDER BY $KEY_CREATED ASC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dateselected))
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiaryCreatedTextMedia = DataItemDiaryCreatedTextMedia(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getString(2) ?: ""
                )
                notes.add(dataItemDiaryCreatedTextMedia)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return notes
    }

    /**
     * Removes the row with this id, or nothing when no row has it; the row is not copied to the
     * recycle bin here, addDiaryBin is a separate call.
     */
    fun deleteNote(id: Int) {
        val db = this.writableDatabase
        db.execSQL("delete from $TABLE_DIARY WHERE $KEY_ID = $id")
    }

    /**
     * Precondition: a row with this id must exist, since column 0 is read straight after
     * moveToFirst.
     */
    fun getRowCreated(id: Int): Long {
        val selectQuery = "SELECT $KEY_CREATED FROM $TABLE_DIARY WHERE $KEY_ID = $id"
        val db = this.readableDatabase
        var cursor: Cursor? = null
        if (db != null) {
            cursor = db.rawQuery(selectQuery, null)
        }
        if (cursor != null) {
            cursor!!.moveToFirst()
        }
        val created = cursor!!.getLong(0)
        cursor.close()
        db.close()
        return created
    }

    /**
     * Returns the text of the row with this id; the same precondition as getRowCreated(id) holds,
     * and the result is null when the stored text is null.
     */
    fun getRowContent(id: Int): String? {
        val selectQuery = "SELECT $KEY_TEXTCONTENT FROM $TABLE_DIARY WHERE $KEY_ID = $id"
        val db = this.readableDatabase
        var cursor: Cursor? = null
        if (db != null) {
            cursor = db.rawQuery(selectQuery, null)
        }
        if (cursor != null) {
            cursor!!.moveToFirst()
        }
        val content = cursor!!.getString(0)
        cursor.close()
        db.close()
        return content
    }

    /**
     * Overwrites all five data columns of the row with this id and returns how many rows changed,
     * 0 when the id is absent; the new created value must stay unique across the diary table.
     */
    fun updatecontent(created: Long, diarytime: String?, diarydate: String?, textcontent: String?, mediacontent: String?, id: Int): Int {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_CREATED, created)
        values.put(KEY_DIARYTIME, diarytime)
        values.put(KEY_DIARYDATE, diarydate)
        values.put(KEY_TEXTCONTENT, textcontent)
        values.put(KEY_MEDIACONTENT, mediacontent)
        val change = db.update(TABLE_DIARY, values, KEY_ID + " = ?", arrayOf(id.toString()))
        db.close()
        return change
    }

    /**
     * Changes only the media column, leaving created, time, date and text as stored; returns rows
     * changed.
     */
    fun updatemediacontent(mediacontent: String?, id: Int): Int {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_MEDIACONTENT, mediacontent)
        val change = db.update(TABLE_DIARY, values, KEY_ID + " = ?", arrayOf(id.toString()))
        db.close()
        return change
    }

    /**
     * Because id is the primary key the list holds at most one note, and it is empty when the id
     * is absent.
     */
    fun getSingleDetailedContent(theid: Int): ArrayList<DataItemDiary> {
        val eventlist = ArrayList<DataItemDiary>()
        val selectQuery = "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_ID=$theid"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5) ?: ""
                )
                eventlist.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return eventlist
    }

    /**
     * LIMIT row,1 skips row notes in created order and takes one, so row 0 is the oldest and row 2
     * the third oldest; a row at or past diarynotesCount() gives an empty list.
     */
    fun getSingleContent(row: Int): ArrayList<DataItemDiary> {
        val eventlist = ArrayList<DataItemDiary>()
        val selectQuery = "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY ORDER BY $KEY_CREATED ASC LIMIT $row,1"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5) ?: ""
                )
                eventlist.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return eventlist
    }

    /**
     * Returns the diary date of the row with the highest id; the table must hold at least one row,
     * since the value is read right after moveToFirst.
     */
    fun getRowCreated(): String? {
        val selectQuery = "SELECT $KEY_DIARYDATE FROM $TABLE_DIARY ORDER BY $KEY_ID DESC LIMIT 0,1"
        val db = this.readableDatabase
        var cursor: Cursor? = null
        if (db != null) {
            cursor = db.rawQuery(selectQuery, null)
        }
        if (cursor != null) {
            cursor!!.moveToFirst()
        }
        val date = cursor!!.getString(0)
        cursor.close()
        db.close()
        return date
    }

    /**
     * Counts notes whose date string equals the bound value exactly; 0 when none.
     */
    fun datePresentCount(date: String): Int {
        val countQuery = "SELECT  * FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, arrayOf(date))
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }

    /**
     * The created column has INTEGER affinity, so SQLite turns the quoted literal back into a
     * number before comparing; a note with this created value must exist, as column 0 is read
     * straight away.
     */
    fun datePresentId(timeinmilli: Long): Int {
        val countQuery = "SELECT $KEY_ID FROM $TABLE_DIARY WHERE $KEY_CREATED = '$timeinmilli'"
        val db = this.readableDatabase
        var cursor: Cursor? = null
        if (db != null) {
            cursor = db.rawQuery(countQuery, null)
        }
        if (cursor != null) {
            cursor!!.moveToFirst()
        }

        val id = cursor!!.getInt(0)
        cursor.close()
        db.close()
        return id
    }

    /**
     * The query has no ORDER BY, so which note of that date supplies created is left to SQLite; at
     * least one note must carry this date.
     */
    fun basecreatedtime(diarydate: String): Long {
        val query = "SELECT $KEY_CREATED FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ? LIMIT 0,1"
        val db = this.readableDatabase
        var cursor: Cursor? = null
        if (db != null) {
            cursor = db.rawQuery(query, arrayOf(diarydate))
        }
        if (cursor != null) {
            cursor!!.moveToFirst()
        }
        val created = cursor!!.getLong(0)
        cursor.close()
        db.close()
        return created
    }

    /**
     * Counts via the cursor like diarynotesCount; with created UNIQUE the result is 0 or 1, the
     * same answer as isContentPresent.
     */
    fun timeinmilliPresentCount(timeinmilli: Long): Int {
        val countQuery = "SELECT  * FROM $TABLE_DIARY WHERE $KEY_CREATED = '$timeinmilli'"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }

    /**
     * Doubling each single quote keeps the term inside the quoted LIKE literal: don't becomes
     * don''t, giving '%don''t%'; SQLite LIKE ignores ASCII case, and % or _ in the term act as
     * wildcards.
     */
    fun getDiarySearch(search: String): ArrayList<DataItemDiary> {
        var search = search
        search = search.replace("'".toRegex(), "''")
        val eventlist = ArrayList<DataItemDiary>()
        val selectQuery = "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_TEXTCONTENT like '%$search%'"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5) ?: ""
                )
                eventlist.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return eventlist
    }

    /**
     * The quoted id is compared against an INTEGER PRIMARY KEY column, so it is converted to a
     * number; the row must exist, and the result is null when its media is null.
     */
    fun getmediacontent(id: Int): String? {
        val selectQuery = "SELECT $KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_ID = '$id'"
        val db = this.readableDatabase
        var cursor: Cursor? = null
        if (db != null) {
            cursor = db.rawQuery(selectQuery, null)
        }
        if (cursor != null) {
            cursor!!.moveToFirst()
        }
        val media = cursor!!.getString(0)
        cursor.close()
        db.close()
        return media
    }

    /**
     * Joins the media strings of all notes, oldest first, with no separator and skipping nulls, so
     * the only boundaries between names are those already inside each stored value; an empty table
     * gives "".
     */
    fun getAllimages(): String {
        var allimages = ""
        val selectQuery = "SELECT $KEY_MEDIACONTENT FROM $TABLE_DIARY ORDER BY $KEY_CREATED ASC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0) != null) {
                    allimages += cursor.getString(0)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return allimages
    }

    /**
     * Same joining as getAllimages, but newest created first.
     */
    fun getAllimagesdesc(): String {
        var allimages = ""
        val selectQuery = "SELECT $KEY_MEDIACONTENT FROM $TABLE_DIARY ORDER BY $KEY_CREATED DESC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0) != null) {
                    allimages += cursor.getString(0)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return allimages
    }

    /**
     * Returns each created value as decimal text; there is no ORDER BY, so the order is whatever
     * SQLite returns.
     */
    val diaryCreatedList: ArrayList<String>
        get() {
            val mediacontent = ArrayList<String>()
            val selectQuery = "SELECT $KEY_CREATED FROM $TABLE_DIARY"
            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            if (cursor.moveToFirst()) {
                do {
                    mediacontent.add(java.lang.Long.toString(cursor.getLong(0)))
                } while (cursor.moveToNext())
            }
            cursor.close()
            db.close()
            return mediacontent
        }

    fun getPendingSingleContent(created: String): ArrayList<DataItemDiary> {
        // A string that is not a decimal long makes parseLong throw NumberFormatException before
        // any query runs; pendingeditList produces strings in the accepted form.
        val createdtime = java.lang.Long.parseLong(created)
        val eventlist = ArrayList<DataItemDiary>()
        // Since created is UNIQUE in the diary table the list holds at most one note, empty when
        // the pending timestamp has no matching note.
        val selectQuery = "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_CREATED = '$createdtime'"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5) ?: ""
                )

                eventlist.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return eventlist
    }

    /**
     * In SQL, NULL != '' is NULL rather than true, so notes with null media are left out as well
     * as those with empty media; dates come newest first.
     */
    fun getAllPhotoDates(): ArrayList<DataItemDiaryDate> {
        val dateList = ArrayList<DataItemDiaryDate>()

        val selectQuery = "SELECT DISTINCT $KEY_DIARYDATE FROM $TABLE_DIARY WHERE $KEY_MEDIACONTENT != '' ORDER BY $KEY_CREATED DESC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiaryDate = DataItemDiaryDate(cursor.getString(0))
                dateList.add(dataItemDiaryDate)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return dateList
    }

    /**
     * Both bounds are inclusive, unlike getJournalsInPeriod: with starttime 1000 and endtime 2000,
     * a note created at exactly 2000 gives its date here.
     */
    fun getPrintableDates(starttime: Long, endtime: Long): ArrayList<DataItemDiaryDate> {
        val dateList = ArrayList<DataItemDiaryDate>()

        val selectQuery = "SELECT DISTINCT $KEY_DIARYDATE FROM $TABLE_DIARY WHERE $KEY_CREATED >= $starttime AND $KEY_CREATED<= $endtime ORDER BY $KEY_CREATED ASC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiaryDate = DataItemDiaryDate(cursor.getString(0))
                dateList.add(dataItemDiaryDate)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return dateList
    }

    /**
     * Joins the media strings of one date's notes, newest first, with the same rules as
     * getAllimages; "" when the date has no media.
     */
    fun getPhotoswithId(dateselected: String): String {
        var allimages = ""
        val selectQuery = "SELECT $KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ? ORDER BY $KEY_CREATED DESC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dateselected))
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0) != null) {
                    allimages += cursor.getString(0)
                }
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return allimages
    }

    fun getJournalDetails(imageurl: String): ArrayList<DataItemDiaryIdCreatedText> {
        val notes = ArrayList<DataItemDiaryIdCreatedText>()
        // The pattern is built in SQL from the bound argument, so any note whose media text
        // contains imageurl as a substring matches; img1 also matches a note holding img12.
        val selectQuery = "SELECT $KEY_ID,$KEY_CREATED,$KEY_TEXTCONTENT FROM $TABLE_DIARY WHERE $KEY_MEDIACONTENT like '%' || ? || '%'"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(imageurl))
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiaryIdCreatedText = DataItemDiaryIdCreatedText(cursor.getInt(0), cursor.getLong(1), cursor.getString(2))
                notes.add(dataItemDiaryIdCreatedText)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return notes
    }

    /**
     * Returns the smallest created value; the table must hold at least one note, since the value
     * is read right after moveToFirst.
     */
    fun getOldestCreatedTime(): Long {
        var createdTime: Long
        val selectQuery = "SELECT $KEY_CREATED FROM $TABLE_DIARY ORDER BY $KEY_CREATED ASC LIMIT 0,1"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        cursor.moveToFirst()
        createdTime = cursor.getLong(0)
        cursor.close()
        db.close()
        return createdTime
    }

    /**
     * Both bounds are strict, so notes created exactly at startTime or endTime are left out.
     */
    fun getJournalsInPeriod(startTime: Long, endTime: Long): ArrayList<DataItemDiary> {
        val selectQuery =
            "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_CREATED>$startTime AND $KEY_CREATED<$endTime ORDER BY $KEY_CREATED ASC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        val responseList = ArrayList<DataItemDiary>()
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(0)
                val created = cursor.getLong(1)
                val diaryTime = cursor.getString(2)
                val diaryDate = cursor.getString(3)
                val textContent = cursor.getString(4)
                // Media is passed on as read, so it can be null here, while the other readers
                // replace null with "".
                val mediaContent = cursor.getString(5)
                responseList.add(
                    DataItemDiary(
                        id,
                        created,
                        diaryTime,
                        diaryDate,
                        textContent,
                        mediaContent
                    )
                )
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return responseList
    }


    ///media cache
    fun addcache(imagename: String?) {
        // Adds one name with no duplicate check, so repeated calls leave several rows with that
        // name.
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_IMAGENAME, imagename)
        db.insert(TABLE_MEDIA_CACHE, null, values)

        db.close()
    }

    /**
     * Returns how many rows carry this name, which can be above 1 since duplicates are allowed.
     */
    fun CountCache(imagename: String): Int {
        val countQuery = "SELECT * FROM $TABLE_MEDIA_CACHE WHERE $KEY_IMAGENAME = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, arrayOf(imagename))
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }

    /**
     * Deletes every row with this name, duplicates included.
     */
    fun DeleteCache(imagename: String) {
        val db = this.writableDatabase
        db.execSQL("DELETE FROM $TABLE_MEDIA_CACHE WHERE $KEY_IMAGENAME = ?", arrayOf(imagename))
    }

    /**
     * The highest rowid belongs to the most recently inserted remaining name; the table must not
     * be empty, which Cacheempty() can check first.
     */
    val cachedImage: String?
        get() {
            val selectQuery = "SELECT $KEY_IMAGENAME FROM $TABLE_MEDIA_CACHE ORDER BY rowid DESC LIMIT 0,1"
            val db = this.readableDatabase
            var cursor: Cursor? = null
            if (db != null) {
                cursor = db.rawQuery(selectQuery, null)
            }
            if (cursor != null) {
                cursor!!.moveToFirst()
            }
            val name = cursor!!.getString(0)
            cursor.close()
            db.close()
            return name
        }

    /**
     * Returns the row count, so 0 means the cache is empty.
     */
    fun Cacheempty(): Int {
        val countQuery = "SELECT  * FROM $TABLE_MEDIA_CACHE"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }


    ///deleted files

    fun adddeleted(imagename: String?) {
        // Adds one name with no duplicate check, like addcache.
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_IMAGENAME, imagename)
        db.insert(TABLE_DELETED_FILES, null, values)

        db.close()
    }

    /**
     * Returns how many rows carry this name, possibly more than 1.
     */
    fun CountDeleted(imagename: String): Int {
        val countQuery = "SELECT  * FROM $TABLE_DELETED_FILES WHERE $KEY_IMAGENAME = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, arrayOf(imagename))
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }

    /**
     * Returns the most recently inserted remaining name by rowid; the table must not be empty,
     * which TotalCountDelete() can check first.
     */
    val rowDeleted: String?
        get() {
            val selectQuery = "SELECT $KEY_IMAGENAME FROM $TABLE_DELETED_FILES ORDER BY rowid DESC LIMIT 0,1"
            val db = this.readableDatabase
            var cursor: Cursor? = null
            if (db != null) {
                cursor = db.rawQuery(selectQuery, null)
            }
            if (cursor != null) {
                cursor!!.moveToFirst()
            }
            val name = cursor!!.getString(0)
            cursor.close()
            db.close()
            return name
        }

    /**
     * Returns the number of names stored, 0 when none.
     */
    fun TotalCountDelete(): Int {
        val countQuery = "SELECT  * FROM $TABLE_DELETED_FILES"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }

    /**
     * Deletes every row with this name, duplicates included.
     */
    fun DeleteDeleted(imagename: String) {
        val db = this.writableDatabase
        db.execSQL("DELETE FROM $TABLE_DELETED_FILES WHERE $KEY_IMAGENAME = ?", arrayOf(imagename))
    }

    /**
     * The UNIQUE constraint rejects a timestamp already pending and the result of insert is not
     * kept; alreadypendingedit can check beforehand.
     */
    fun addpendingedit(created: Long) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_CREATED, created)
        db.insert(TABLE_PENDING_EDITS, null, values)

        db.close()
    }

    fun Deletependingedit(created: Long) {
        val db = this.writableDatabase
        // The quoted timestamp is turned back into a number by the column's INTEGER affinity, so
        // it matches the stored value.
        db.execSQL("DELETE FROM $TABLE_PENDING_EDITS WHERE $KEY_CREATED = '$created'")
    }

    /**
     * Returns 0 or 1 because the pending column is UNIQUE.
     */
    fun alreadypendingedit(created: Long): Int {
        val countQuery = "SELECT * FROM $TABLE_PENDING_EDITS WHERE $KEY_CREATED = '$created'"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val cnt = cursor.count
        cursor.close()
        db.close()
        return cnt
    }

    /**
     * Timestamps come back as decimal text, the form getPendingSingleContent parses; there is no
     * ORDER BY.
     */
    val pendingeditList: ArrayList<String>
        get() {
            val mediacontent = ArrayList<String>()
            val selectQuery = "SELECT $KEY_CREATED FROM $TABLE_PENDING_EDITS"
            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            if (cursor.moveToFirst()) {
                do {
                    mediacontent.add(java.lang.Long.toString(cursor.getLong(0)))
                } while (cursor.moveToNext())
            }
            cursor.close()
            db.close()
            return mediacontent
        }

    /**
     * Copies a note's fields into the bin; the bin row gets its own new id, and the diary id is
     * not stored, so the two cannot be linked by id.
     */
    fun addDiaryBin(
        created: Long,
        diarytime: String?,
        diarydate: String?,
        textcontent: String?,
        mediacontent: String?
    ) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_CREATED, created)
        values.put(KEY_DIARYTIME, diarytime)
        values.put(KEY_DIARYDATE, diarydate)
        values.put(KEY_TEXTCONTENT, textcontent)
        values.put(KEY_MEDIACONTENT, mediacontent)
        db.insert(TABLE_RECYCLE_BIN, null, values)

        db.close()
    }

    /**
     * Takes a bin id, not a diary id, and removes that one bin row.
     */
    fun deleteDiaryBin(id: Int) {
        val db = this.writableDatabase
        db.delete(TABLE_RECYCLE_BIN, "$KEY_ID = ?", arrayOf(id.toString()))
        db.close()
    }

    /**
     * Empties the recycle bin but keeps the table.
     */
    fun deleteAllDiaryBin() {
        val db = this.writableDatabase
        db.execSQL("DELETE FROM $TABLE_RECYCLE_BIN")
        db.close()
    }

    /**
     * Newest bin id first; getString returns integer columns as decimal text, which parseInt and
     * parseLong turn back into numbers, and null media becomes "".
     */
    val allDiaryBin: ArrayList<DataItemDiary>
        get() {
            val notes = ArrayList<DataItemDiary>()
            val selectQuery =
                "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_RECYCLE_BIN ORDER BY $KEY_ID DESC"
            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            if (cursor.moveToFirst()) {
                do {
                    val dataItemDiary = DataItemDiary(
                        java.lang.Integer.parseInt(cursor.getString(0)),
                        java.lang.Long.parseLong(cursor.getString(1)),
                        cursor.getString(2),
                        cursor.getString(3),
                        cursor.getString(4),
                        cursor.getString(5) ?: ""
                    )
                    notes.add(dataItemDiary)
                } while (cursor.moveToNext())
            }
            cursor.close()
            db.close()
            return notes
        }

    /**
     * Empties all five tables with DELETE but keeps their definitions, so later calls work without
     * onCreate running again.
     */
    fun droptables() {
        val db = this.writableDatabase
        db.execSQL("DELETE FROM $TABLE_DIARY")
        db.execSQL("DELETE FROM $TABLE_MEDIA_CACHE")
        db.execSQL("DELETE FROM $TABLE_DELETED_FILES")
        db.execSQL("DELETE FROM $TABLE_PENDING_EDITS")
        db.execSQL("DELETE FROM $TABLE_RECYCLE_BIN")
        db.close()
    }

    companion object {
        /**
         * Raising this number makes the framework call onUpgrade on devices that hold an older
         * database file.
         */
        private val DATABASE_VERSION = 7
        private val DATABASE_NAME = "minidiary"

        private val TABLE_DIARY = "diary"
        private val TABLE_MEDIA_CACHE = "mediacache"
        private val TABLE_RECYCLE_BIN = "recyclebin"
        private val TABLE_DELETED_FILES = "deletedfiles"
        private val TABLE_PENDING_EDITS = "pendingedits"

        private val KEY_ID = "id"
        private val KEY_CREATED = "created"
        private val KEY_DIARYTIME = "diarytime"
        private val KEY_DIARYDATE = "diarydate"
        private val KEY_TEXTCONTENT = "textcontent"
        private val KEY_MEDIACONTENT = "mediacontent"
        private val KEY_IMAGENAME = "imagename"
    }


}
