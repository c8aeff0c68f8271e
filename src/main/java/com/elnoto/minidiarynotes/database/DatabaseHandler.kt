package com.elnoto.minidiarynotes.database

import timber.log.Timber
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.elnoto.minidiarynotes.models.DataItemDiary
import com.elnoto.minidiarynotes.models.DataItemDiaryCreatedTextMedia
import com.elnoto.minidiarynotes.models.DataItemDiaryDate
import com.elnoto.minidiarynotes.models.DataItemDiaryIdCreatedText

/**
 * Database handler for managing diary notes and media cache
 *
 * This class provides an interface for all database operations
 * including diary entries, media caching, file management, and recycle bin
 * functionality.
 */
class DatabaseHandler(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Creates all necessary database tables on first run
     * Tables include: diary, deletedfiles, mediacache, pendingedits, recyclebin
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Main diary entries table
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_DIARY($KEY_ID INTEGER PRIMARY KEY,$KEY_CREATED INTEGER UNIQUE" +
                    ",$KEY_DIARYTIME DATE,$KEY_DIARYDATE DATE,$KEY_TEXTCONTENT TEXT,$KEY_MEDIACONTENT TEXT)"
        )

        // Media file cache
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_MEDIA_CACHE($KEY_IMAGENAME TEXT)"
        )

        // Deleted files tracking
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_DELETED_FILES($KEY_IMAGENAME TEXT)"
        )

        // Pending diary entry edits
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_PENDING_EDITS($KEY_CREATED INTEGER UNIQUE)"
        )

        // Recycle bin for soft-deleted entries
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_RECYCLE_BIN($KEY_ID INTEGER PRIMARY KEY,$KEY_CREATED INTEGER," +
                    "$KEY_DIARYTIME DATE,$KEY_DIARYDATE DATE,$KEY_TEXTCONTENT TEXT,$KEY_MEDIACONTENT TEXT)"
        )
    }

    /**
     * Upgrades database schema between versions while preserving data
     * @param db Database instance
     * @param oldVersion Previous database version
     * @param newVersion New database version
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // SQLiteOpenHelper calls this only when DATABASE_VERSION is higher than the version stored
        // in the file. onDowngrade is not overridden, so lowering the constant makes the default
        // onDowngrade throw instead.
        Timber.d("Upgrading database from version $oldVersion to $newVersion")

        // Handle specific upgrade paths
        if (oldVersion < 8 && newVersion >= 8) {
            // This block runs only when crossing from below 8 to 8 or above, so installs already
            // at 8 skip it. A row is deleted only when both text and media are NULL or empty; a
            // row with either one is kept.
            try {
                // Clean up completely empty diary entries
                db.execSQL("DELETE FROM $TABLE_DIARY WHERE ($KEY_TEXTCONTENT IS NULL OR $KEY_TEXTCONTENT = '') AND ($KEY_MEDIACONTENT IS NULL OR $KEY_MEDIACONTENT = '')")
                Timber.d("Deleted empty entries from diary table during upgrade")
                Timber.d("Database upgraded from version $oldVersion to version 8 - kept entries with either text or media")
            } catch (e: Exception) {
                // The failure is logged and swallowed, so the upgrade still completes and the
                // stored version moves forward. The cleanup is not attempted again on later opens.
                Timber.e(e, "Error during selective entry deletion")
            }
        }

        // Note: DROP TABLE is not used to preserve existing data
    }

    /**
     * Adds a new diary entry to the database
     * @param created Timestamp when entry was created
     * @param diarytime Time string for the entry
     * @param diarydate Date string for the entry
     * @param textcontent Text content of the entry
     * @param mediacontent Media content of the entry
     */
    fun addcontent(
        created: Long,
        diarytime: String?,
        diarydate: String?,
        textcontent: String?,
        mediacontent: String?
    ) {
        val db = this.writableDatabase
        val values = createContentValues(created, diarytime, diarydate, textcontent, mediacontent)

        // The created column is UNIQUE, and SQLiteDatabase.insert reports a constraint failure by
        // returning -1 instead of throwing. A second entry with an existing created timestamp is
        // therefore dropped without notice.
        db.insert(TABLE_DIARY, null, values)
        db.close()
    }

    /**
     * Adds a diary entry to the recycle bin
     * @param created Original creation timestamp
     * @param diarytime Time string from original entry
     * @param diarydate Date string from original entry
     * @param textcontent Text content from original entry
     * @param mediacontent Media content from original entry
     */
    fun addDiaryBin(created: Long, diarytime: String?, diarydate: String?, textcontent: String?, mediacontent: String?) {
        val db = this.writableDatabase
        val values = createContentValues(created, diarytime, diarydate, textcontent, mediacontent)

        // The original entry's id is not copied, so the bin assigns its own id and a bin id need
        // not match the diary id. created is not UNIQUE in this table, so the same entry can be
        // binned more than once.
        db.insert(TABLE_RECYCLE_BIN, null, values)
        db.close()
    }

    /**
     * Adds a media filename to the cache table
     * @param imagename The filename to cache
     */
    fun addcache(imagename: String?) {
        val db = this.writableDatabase
        val values = ContentValues()

        // Duplicates are allowed: inserting the same filename twice gives two rows, CountCache
        // reports 2, and DeleteCache removes both.
        values.put(KEY_IMAGENAME, imagename)
        db.insert(TABLE_MEDIA_CACHE, null, values)
        db.close()
    }

    /**
     * Adds a filename to the deleted files tracking table
     * @param imagename The filename to mark as deleted
     */
    fun adddeleted(imagename: String?) {
        val db = this.writableDatabase
        val values = ContentValues()

        values.put(KEY_IMAGENAME, imagename)
        db.insert(TABLE_DELETED_FILES, null, values)
        db.close()
    }

    /**
     * Adds a timestamp to the pending edits table
     * @param created Timestamp of the entry being edited
     */
    fun addpendingedit(created: Long) {
        val db = this.writableDatabase
        val values = ContentValues()

        values.put(KEY_CREATED, created)
        // created is UNIQUE in this table, so insert rejects a timestamp that is already pending
        // and one row remains. alreadypendingedit therefore only returns 0 or 1.
        db.insert(TABLE_PENDING_EDITS, null, values)
        db.close()
    }

    /**
     * Counts pending edit records with the given timestamp
     * @param created Timestamp to look for
     * @return Number of matching records
     */
    fun alreadypendingedit(created: Long): Int {
        // The timestamp is quoted as text. SQLite applies the INTEGER column's affinity to the
        // literal before comparing, so '12345' still matches the stored number 12345.
        val countQuery = "SELECT * FROM $TABLE_PENDING_EDITS WHERE $KEY_CREATED = '$created'"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val count = cursor.count
        cursor.close()

        db.close()
        return count
    }

    /**
     * Returns count of entries in the diary table
     * @return Number of diary entries
     */
    fun diarynotesCount(): Int {
        val countQuery = "SELECT * FROM $TABLE_DIARY"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val count = cursor.count
        cursor.close()

        db.close()
        return count
    }

    /**
     * Retrieves a specific diary entry
     * @param id The ID of the entry to retrieve
     * @return List containing the single entry or empty list if not found
     */
    fun getSingleDetailedContent(id: Int): ArrayList<DataItemDiary> {
        // id is the primary key, so the list holds at most one entry, and a missing id gives an
        // empty list.
        val todoList = ArrayList<DataItemDiary>()
        val selectQuery =
            "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT," +
                    "$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_ID=$id"

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // The time, date and text columns must be non-NULL, or !! throws. NULL media
                // becomes an empty string.
                val dataItemDiary =
                    DataItemDiary(
                        cursor.getInt(0),
                        cursor.getLong(1),
                        cursor.getString(2)!!,
                        cursor.getString(3)!!,
                        cursor.getString(4)!!,
                        cursor.getString(5) ?: ""
                    )
                todoList.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return todoList
    }

    /**
     * Permanently deletes a diary entry by ID
     * @param id Entry ID to delete
     */
    fun deleteNote(id: Int) {
        val db = this.writableDatabase
        db.execSQL("delete from $TABLE_DIARY WHERE $KEY_ID = $id")
    }

    /**
     * Permanently deletes all entries from the recycle bin
     * This operation cannot be undone
     */
    fun deleteAllDiaryBin() {
        val db = this.writableDatabase
        db.execSQL("DELETE FROM $TABLE_RECYCLE_BIN")
        db.close()
    }

    /**
     * Removes a filename from the deleted files table
     * @param imagename The filename to remove
     */
    fun DeleteDeleted(imagename: String) {
        val db = this.writableDatabase
        // This deletes every row with the filename, so a name tracked twice is cleared at once.
        db.execSQL("DELETE FROM $TABLE_DELETED_FILES WHERE $KEY_IMAGENAME = ?", arrayOf<Any>(imagename))
    }

    /**
     * Removes a timestamp from the pending edits table
     * @param created Timestamp to remove
     */
    fun Deletependingedit(created: Long) {
        val db = this.writableDatabase
        // The quoted timestamp still matches through the column's integer affinity. Removing a
        // timestamp that is not pending changes nothing.
        db.execSQL("DELETE FROM $TABLE_PENDING_EDITS WHERE $KEY_CREATED = '$created'")
    }

    /**
     * Permanently deletes a diary entry from the recycle bin by ID
     * @param id The ID of the entry to delete
     */
    fun deleteDiaryBin(id: Int) {
        val db = this.writableDatabase
        db.delete(TABLE_RECYCLE_BIN, "$KEY_ID = ?", arrayOf(id.toString()))
        db.close()
    }

    /**
     * Removes a filename from the cache table
     * @param imagename The filename to remove
     */
    fun DeleteCache(imagename: String) {
        val db = this.writableDatabase
        // This deletes every row with the filename, not just one.
        db.execSQL("DELETE FROM $TABLE_MEDIA_CACHE WHERE $KEY_IMAGENAME = ?", arrayOf<Any>(imagename))
    }

    /**
     * Checks if a filename exists in the cache table
     * @param imagename The filename to check
     * @return Number of matching records
     */
    fun CountCache(imagename: String): Int {
        val countQuery = "SELECT * FROM $TABLE_MEDIA_CACHE WHERE $KEY_IMAGENAME = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, arrayOf(imagename))
        val count = cursor.count
        cursor.close()

        db.close()
        return count
    }

    /**
     * Checks if a filename exists in the deleted files table
     * @param imagename The filename to check
     * @return Number of matching records
     */
    fun CountDeleted(imagename: String): Int {
        val countQuery = "SELECT  * FROM $TABLE_DELETED_FILES WHERE $KEY_IMAGENAME = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, arrayOf(imagename))
        val count = cursor.count

        db.close()
        return count
    }

    /**
     * Returns count of pending delete operations
     * @return Number of files pending deletion
     */
    fun TotalCountDelete(): Int {
        val countQuery = "SELECT  * FROM $TABLE_DELETED_FILES"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val count = cursor.count

        db.close()
        return count
    }

    /**
     * Returns count of entries in the media cache
     * @return Number of cached filenames
     */
    fun Cacheempty(): Int {
        val countQuery = "SELECT  * FROM $TABLE_MEDIA_CACHE"
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, null)
        val count = cursor.count

        db.close()
        return count
    }

    /**
     * Returns list of all pending edit timestamps
     * @return List of timestamp strings
     */
    fun getpendingeditList(): ArrayList<String> {

        val db = this.writableDatabase
        // Select All Query
        val selectQuery = "SELECT $KEY_CREATED FROM $TABLE_PENDING_EDITS"
        val cursor = db.rawQuery(selectQuery, null)
        val todoList = ArrayList<String>()

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Timestamps are returned as decimal strings, which getPendingSingleContent parses
                // back with toLong.
                todoList.add(cursor.getLong(0).toString())
            } while (cursor.moveToNext())
        }

        db.close()
        return todoList
    }

    /**
     * Returns the text content of the entry with the given ID
     * @return Text content
     */
    fun getRowContent(id: Int): String? {

        val selectQuery = "SELECT $KEY_TEXTCONTENT FROM $TABLE_DIARY WHERE $KEY_ID = $id"
        val db = this.readableDatabase
        val cursor: Cursor? = db.rawQuery(selectQuery, null)
        if (cursor != null) {
            cursor.moveToFirst()
        }

        // With no matching id the cursor has no row, and getString throws instead of returning
        // null, so callers must pass an existing id.
        val content = cursor!!.getString(0)
        cursor.close()
        db.close()
        return content
    }

    /**
     * Returns the most recently added filename in the deleted files table
     * @return Filename
     */
    fun getRowDeleted(): String? {

        // Without AUTOINCREMENT a new rowid is one more than the current largest, so the highest
        // rowid is the filename inserted last. An empty table makes getString throw.
        val selectQuery = "SELECT $KEY_IMAGENAME FROM $TABLE_DELETED_FILES ORDER BY rowid DESC LIMIT 0,1"

        val db = this.readableDatabase
        val cursor: Cursor? = db.rawQuery(selectQuery, null)
        if (cursor != null) {
            cursor.moveToFirst()
        }

        return cursor!!.getString(0)
    }

    fun getCachedImage(): String? {

        // This does the same lookup on the media cache: it returns the filename inserted last and
        // throws when the cache is empty.
        val selectQuery = "SELECT $KEY_IMAGENAME FROM $TABLE_MEDIA_CACHE ORDER BY rowid DESC LIMIT 0,1"

        val db = this.readableDatabase
        val cursor: Cursor? = db.rawQuery(selectQuery, null)
        if (cursor != null) {
            cursor.moveToFirst()
        }

        return cursor!!.getString(0)
    }

    /**
     * Returns list of all entries in the recycle bin
     * @return List of deleted entries ordered by ID
     */
    fun getAllDiaryBin(): ArrayList<DataItemDiary> {

        // Select All Query
        val selectQuery =
            "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT," +
                    "$KEY_MEDIACONTENT FROM $TABLE_RECYCLE_BIN ORDER BY $KEY_ID DESC"
        // Newest binned entries come first, since bin ids are assigned in rising order. Columns
        // are read as strings and parsed with toInt and toLong.
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        val todoList = ArrayList<DataItemDiary>()
        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary =
                    DataItemDiary(
                        cursor.getString(0).toInt(),
                        cursor.getString(1).toLong(),
                        cursor.getString(2)!!,
                        cursor.getString(3)!!,
                        cursor.getString(4)!!,
                        cursor.getString(5) ?: ""
                    )
                todoList.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return todoList
    }

    /**
     * Deletes all rows from every table
     * WARNING: This will delete all user data
     */
    fun droptables() {
        // Only rows are removed. The tables and the stored schema version stay, so onUpgrade does
        // not run again afterwards.
        val db = this.writableDatabase
        db.execSQL("DELETE FROM $TABLE_DIARY")
        db.execSQL("DELETE FROM $TABLE_MEDIA_CACHE")
        db.execSQL("DELETE FROM $TABLE_DELETED_FILES")
        db.execSQL("DELETE FROM $TABLE_PENDING_EDITS")
        db.execSQL("DELETE FROM $TABLE_RECYCLE_BIN")
        db.close()
    }

    /**
     * Updates the media content of the entry with the given ID
     *
     * @param mediacontent Updated media content
     * @param id The ID of the row to update
     * @return Number of rows affected
     */
    fun updatemediacontent(mediacontent: String?, id: Int): Int {

        val db = this.writableDatabase

        val values = ContentValues()

// Updating mediacontent
        values.put(KEY_MEDIACONTENT, mediacontent)
        // When no row has this id, the result is 0.
        val r = db.update(TABLE_DIARY, values, "$KEY_ID = ?", arrayOf(id.toString()))
        db.close() // Closing database connection

        return r
    }

    fun getAllDiaryNotes(dateselected: String): ArrayList<DataItemDiary> {

        val selectQuery = ("SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE," +
                "$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ?"
                + " ORDER BY $KEY_CREATED DESC")

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dateselected))
        val todoList = ArrayList<DataItemDiary>()

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

              val dataItemDiary = DataItemDiary(
                cursor.getInt(0),
                cursor.getLong(1),
                cursor.getString(2)!!,
                cursor.getString(3)!!,
                cursor.getString(4)!!,
                cursor.getString(5) ?: ""
              )
                todoList.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return todoList
    }

    /**
     * Despite the name, this returns the diary date of the row with the highest id, not a created
     * timestamp. On an empty table the cursor has no row and getString throws.
     */
    fun getRowCreated(): String? {

        val selectQuery = "SELECT $KEY_DIARYDATE FROM $TABLE_DIARY ORDER BY $KEY_ID DESC LIMIT 0,1"
        val db = this.readableDatabase

        val cursor: Cursor? = db.rawQuery(selectQuery, null)
        if (cursor != null) {
            cursor.moveToFirst()
        }
        return cursor!!.getString(0)
    }

    /**
     * Returns the entry at the given position in created-asc order
     *
     * @param index Position of the entry
     * @return List containing the entry
     */
    fun getSingleContent(index: Int): ArrayList<DataItemDiary> {

        val todoList = ArrayList<DataItemDiary>()
        // LIMIT index,1 skips index rows in ascending created order and takes one. Index 0 is the
        // oldest entry, and with 5 entries index 4 is the newest. An index at or past the count
        // gives an empty list.
        val selectQuery = ("SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,"
                + KEY_MEDIACONTENT + " FROM " + TABLE_DIARY + " ORDER BY " + KEY_CREATED + " ASC LIMIT "
                + index + ",1")

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2)!!,
                    cursor.getString(3)!!,
                    cursor.getString(4)!!,
                    cursor.getString(5) ?: ""
                )
                todoList.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()

        return todoList
    }

    /**
     * Returns the entries with the given created timestamp
     * @param created Timestamp of the entry
     * @return List containing the entry
     */
    fun getPendingSingleContent(created: String): ArrayList<DataItemDiary> {


        // The string must hold a whole number, such as those getpendingeditList returns. Anything
        // else makes toLong throw NumberFormatException.
        val created1: Long = created.toLong()
        val todoList = ArrayList<DataItemDiary>()
        val selectQuery = "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT," +
                KEY_MEDIACONTENT + " FROM " + TABLE_DIARY + " WHERE " + KEY_CREATED + " = '"+created1+"'"

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        // looping through all rows  and adding to list
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2)!!,
                    cursor.getString(3)!!,
                    cursor.getString(4)!!,
                    cursor.getString(5) ?: ""
                )
                todoList.add(dataItemDiary)
            } while (cursor.moveToNext())
        }


        cursor.close()
        db.close()

        return todoList
    }

    fun datePresentCount(date: String): Int {
        val selectQuery = "SELECT  * FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(date))
        val count = cursor.count

        db.close()
        return count
    }

    fun timeinmilliPresentCount(created: Long): Int {
        // Because created is UNIQUE, the count is 0 or 1.
        val selectQuery = "SELECT  * FROM $TABLE_DIARY WHERE $KEY_CREATED = '"+created+"'"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        val count = cursor.count
        cursor.close()

        db.close()
        return count
    }

  /**
   * Updates an existing diary entry in the database
   * @param id Entry ID to update
   * @param created Updated creation timestamp
   * @param diarytime Updated time string
   * @param diarydate Updated date string
   * @param textcontent Updated text content
   * @param mediacontent Updated media content
   * @return Number of affected rows
   */
  fun updatecontent(
    created: Long, diarytime: String?, diarydate: String?,
    textcontent: String?, mediacontent: String?, id: Int
  ): Int {
    val db = this.writableDatabase

    val values = ContentValues()
    values.put(KEY_CREATED, created)
    values.put(KEY_DIARYTIME, diarytime)
    values.put(KEY_DIARYDATE, diarydate)
    values.put(KEY_TEXTCONTENT, textcontent)
    values.put(KEY_MEDIACONTENT, mediacontent)

    // created is UNIQUE, and update does not turn constraint failures into a return value the way
    // insert does. Giving this row a created value another entry already holds throws
    // SQLiteConstraintException. When no row has the id, the result is 0.
    val result = db.update(TABLE_DIARY, values, "$KEY_ID = ?", arrayOf(id.toString()))
    db.close() // Closing database connection
    return result
  }

    fun basecreatedtime(diarydate: String): Long {

        val sel2 = "SELECT $KEY_CREATED FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ? LIMIT 0,1"
        val db = this.readableDatabase
        val cursor: Cursor? = db.rawQuery(sel2, arrayOf(diarydate))
        if (cursor != null) {
            cursor.moveToFirst()
        }
        // There is no ORDER BY, so when a date has several entries, the query does not fix which
        // created value comes back. A date with no entries makes getLong throw.
        return cursor!!.getLong(0)
    }

    fun getAllDates(): ArrayList<DataItemDiaryDate> {

        // Select All Query

        val selectQuery = "SELECT DISTINCT $KEY_DIARYDATE FROM $TABLE_DIARY ORDER BY $KEY_CREATED ASC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        val dateList = ArrayList<DataItemDiaryDate>()

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                val diarydate = cursor.getString(0)
                if (diarydate == null) {
                    // Log the issue and skip this record
                    Timber.i("Null diarydate found in database")
                } else {
                    dateList.add(DataItemDiaryDate(diarydate))
                }
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return dateList
    }

    /**
     * A missing id leaves no row to read, and getLong throws.
     */
    fun getRowCreated(id: Int): Long {
        var long = 0L
        val selectQuery = "SELECT $KEY_CREATED FROM $TABLE_DIARY WHERE $KEY_ID = $id"
        val db = this.readableDatabase
        val cursor: Cursor? = db.rawQuery(selectQuery, null)
        if (cursor != null) {
            cursor.moveToFirst()
        }
        long = cursor!!.getLong(0)
        return long
    }

    fun datePresentId(created: Long): Int {
        var Int = 0
        val sel2 = "SELECT $KEY_ID FROM $TABLE_DIARY WHERE $KEY_CREATED = '$created'"
        val db = this.readableDatabase
        val cursor: Cursor? = db.rawQuery(sel2, null)
        if (cursor != null) {
            cursor.moveToFirst()
        }
        // created is UNIQUE, so at most one id matches; no match makes getInt throw. The quoted
        // timestamp still matches through the column's integer affinity.
        Int = cursor!!.getInt(0)
        return Int
    }

    fun getmediacontent(id: Int): String? {
        // The id is quoted, but the INTEGER PRIMARY KEY column turns the literal back into a
        // number for the comparison. A missing id makes getString throw.
        val selectQuery = "SELECT $KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_ID = '$id'"
        val db = this.readableDatabase
        val cursor: Cursor? = db.rawQuery(selectQuery, null)
        if (cursor != null) {
            cursor.moveToFirst()
        }
        return cursor!!.getString(0)
    }

    /**
     * Counts diary entries with the given created timestamp
     */
    fun isContentPresent(created: Long): Int {
        // COUNT always yields exactly one row, so reading it cannot fail even when nothing
        // matches. Because created is UNIQUE, the result is 0 or 1.
        val selectQuery = "SELECT COUNT($KEY_CREATED) FROM $TABLE_DIARY WHERE $KEY_CREATED=$created"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        cursor.moveToFirst()
        val count = cursor.getInt(0)

        cursor.close()
        db.close()
        return count
    }

    fun getAllimages(): String {

        // Select All Query

        val selectQuery = "SELECT $KEY_MEDIACONTENT FROM $TABLE_DIARY ORDER BY $KEY_CREATED ASC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        var datelist = ""
        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0) != null) {
                    // Values are appended back to back with no separator, in ascending created
                    // order. NULL media is skipped, and no rows gives an empty string. For a,b,
                    // followed by c, the result is a,b,c,.
                    datelist = datelist + cursor.getString(0)
                }
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return datelist
    }

    fun getAllimagesdesc(): String {

        // Select All Query

        val selectQuery = "SELECT $KEY_MEDIACONTENT FROM $TABLE_DIARY ORDER BY $KEY_CREATED DESC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        var datelist = ""
        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0) != null) {
                    // This joins values the same way as getAllimages, but with the newest entry
                    // first.
                    datelist = datelist + cursor.getString(0)
                }
            } while (cursor.moveToNext())
        }

        db.close()
        return datelist
    }

    fun getDiarySearch(search: String): ArrayList<DataItemDiary> {

        // Doubling single quotes keeps the term inside the SQL string literal, so it's becomes
        // it''s. A % or _ in the term still acts as a LIKE wildcard, and SQLite's LIKE ignores
        // case only for ASCII letters.
        val escapedSearch = Regex("'").replace(search, "''")

        val searchResult = ArrayList<DataItemDiary>()
        val selectQuery = ("SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT,"
                + KEY_MEDIACONTENT + " FROM " + TABLE_DIARY + " WHERE " + KEY_TEXTCONTENT
                + " like '%$escapedSearch%'")
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary = DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2)!!,
                    cursor.getString(3)!!,
                    cursor.getString(4)!!,
                    cursor.getString(5) ?: ""
                )
                searchResult.add(dataItemDiary)
            } while (cursor.moveToNext())
        }

        // return search result
        cursor.close()
        db.close()

        return searchResult
    }

    /**
     * Returns the created timestamps of all diary entries as strings
     *
     * @return List of timestamp strings
     */
    fun getDiaryCreatedList(): ArrayList<String> {

        val dateList = ArrayList<String>()
        // There is no ORDER BY, so the list order is whatever order SQLite scans in.
        val selectQuery = "SELECT $KEY_CREATED FROM $TABLE_DIARY"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                dateList.add(cursor.getLong(0).toString())
            } while (cursor.moveToNext())
        }

        db.close()
        return dateList
    }

    /**
     * Returns an ArrayList of DataItemDiaryIdCreatedText elements containing id, text and
     * created time of any entry having a specified substring in their mediacontent text
     *
     * @param imageurl The text to search for in the database. Should just be the name of the image to be searched
     * @return ArrayList of DataItemDiary Id Created Text
     */
    fun getJournalDetails(imageurl: String): ArrayList<DataItemDiaryIdCreatedText> {
        val todoList = ArrayList<DataItemDiaryIdCreatedText>()
        val selectQuery =
            "SELECT $KEY_ID,$KEY_CREATED,$KEY_TEXTCONTENT FROM $TABLE_DIARY WHERE $KEY_MEDIACONTENT like ?"

        val db = this.writableDatabase
        // This is a substring match: searching for img1 also returns entries whose media text
        // contains img12.
        val cursor = db.rawQuery(selectQuery, arrayOf("%$imageurl%"))

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiaryIdCreatedText =
                  DataItemDiaryIdCreatedText(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2)!!
                  )
                todoList.add(dataItemDiaryIdCreatedText)
            } while (cursor.moveToNext())
        }

        cursor.close()
        db.close()
        return todoList
    }

    /**
     * Returns all entries in the given time period
     *
     * @param timeMINstartrange Lower limit of time to be searched
     * @param timeMINendrange Upper limit of time to be searched
     * @return <ArrayList> of class DataItemDiary
     */
    fun getJournalsInPeriod(timeMINstartrange: Long, timeMINendrange: Long): ArrayList<DataItemDiary> {

        val db = this.writableDatabase
        // Both bounds are exclusive. With 1000 and 2000, entries created at exactly 1000 or 2000
        // are left out, whereas getPrintableDates includes its bounds.
        val selectQuery =
            "SELECT $KEY_ID,$KEY_CREATED,$KEY_DIARYTIME,$KEY_DIARYDATE,$KEY_TEXTCONTENT," +
                    "$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_CREATED>$timeMINstartrange AND " +
                    "$KEY_CREATED<$timeMINendrange ORDER BY $KEY_CREATED ASC"
        val cursor = db.rawQuery(selectQuery, null)
        val dataItemDiaries = ArrayList<DataItemDiary>()

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                val dataItemDiary =
                  DataItemDiary(
                    cursor.getInt(0),
                    cursor.getLong(1),
                    cursor.getString(2)!!,
                    cursor.getString(3)!!,
                    cursor.getString(4)!!,
                    cursor.getString(5) ?: ""
                  )
                dataItemDiaries.add(dataItemDiary)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return dataItemDiaries
    }

    /**
     * Returns an ArrayList that contains a list of timestamp and content of a given date
     *
     * @param dateselected The date to print for
     * @return ArrayList that contains content
     */
    fun getPrintaDayDiaryNotes(dateselected: String): ArrayList<DataItemDiaryCreatedTextMedia> {
        val dataItemDiariesCreatedTextMedia = ArrayList<DataItemDiaryCreatedTextMedia>()
        val selectQuery = (
            "SELECT $KEY_CREATED,$KEY_TEXTCONTENT,$KEY_MEDIACONTENT FROM $TABLE_DIARY WHERE $KEY_DIARYDATE = ?"
            + " ORDER BY $KEY_CREATED ASC"
        )

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dateselected))

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                val dataItemDiaryCreatedTextMedia = DataItemDiaryCreatedTextMedia(
                    cursor.getLong(0),
                    cursor.getString(1)!!,
                    cursor.getString(2) ?: ""
                )
                dataItemDiariesCreatedTextMedia.add(dataItemDiaryCreatedTextMedia)
            } while (cursor.moveToNext())
        }

        db.close()
        return dataItemDiariesCreatedTextMedia
    }

    /**
     * Returns the distinct dates of entries created within the given range, inclusive
     */
    fun getPrintableDates(startTime: Long, endTime: Long): ArrayList<DataItemDiaryDate> {
        val dateList = ArrayList<DataItemDiaryDate>()
        // Both bounds are inclusive, unlike getJournalsInPeriod. A start of 1000 and end of 2000
        // keep entries created at exactly 1000 and 2000.
        val selectQuery = "SELECT DISTINCT $KEY_DIARYDATE FROM $TABLE_DIARY WHERE $KEY_CREATED >= $startTime" +
                " AND $KEY_CREATED<= $endTime ORDER BY $KEY_CREATED ASC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                dateList.add(DataItemDiaryDate(cursor.getString(0)!!))
            } while (cursor.moveToNext())
        }

        db.close()
        return dateList
    }

    fun getPhotoswithId(dateselected: String): String {
        var photocount = ""
        val selectQuery = (
            "SELECT $KEY_MEDIACONTENT FROM " + TABLE_DIARY + " WHERE " + KEY_DIARYDATE
                + " = ? ORDER BY " + KEY_CREATED + " DESC"
        )
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(dateselected))

        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(0) != null) {
                    // This joins values the same way for a single date, newest first. A date with
                    // no entries gives an empty string.
                    photocount = photocount + cursor.getString(0)
                }
            } while (cursor.moveToNext())
        }

        db.close()
        return photocount
    }

    /**
     * Returns the distinct dates of all entries that have media
     *
     * @return <ArrayList> of class DataItemDiaryDate
     */
    fun getAllPhotoDates(): ArrayList<DataItemDiaryDate> {
        val dateList = ArrayList<DataItemDiaryDate>()
        // NULL != '' evaluates to NULL rather than true, so rows whose media is NULL are excluded
        // together with rows holding an empty string.
        val selectQuery = "SELECT DISTINCT $KEY_DIARYDATE FROM " + TABLE_DIARY + " WHERE " + KEY_MEDIACONTENT + " != '' ORDER BY " + KEY_CREATED + " DESC"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        // looping through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
              val dataItemDiaryDate =
                DataItemDiaryDate(cursor.getString(0)!!)
                dateList.add(dataItemDiaryDate)
            } while (cursor.moveToNext())
        }

        db.close()
        return dateList
    }

    fun getOldestCreatedTime(): Long {
        val selectQuery = "SELECT $KEY_CREATED FROM " + TABLE_DIARY + " ORDER BY " + KEY_CREATED + " ASC LIMIT 0,1"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, null)

            // On an empty diary table there is no row to read, and getLong throws.
            cursor.moveToFirst()
        val created = cursor.getLong(0)

        cursor.close()
        db.close()

        return created
    }

    companion object {
        /**
         * All Static variables
         */

        // Database Version
        const val DATABASE_VERSION = 8
        /**
         * This is the database file name. A different name opens a separate, empty database and
         * leaves the old entries unreachable.
         */
        private const val DATABASE_NAME = "minidiary"

        // Diary table name
        private const val TABLE_DIARY = "diary"

        // Media cache table name
        private const val TABLE_MEDIA_CACHE = "mediacache"

        // Deleted files table name
        private const val TABLE_DELETED_FILES = "deletedfiles"

        // Pending edits table name
        private const val TABLE_PENDING_EDITS = "pendingedits"

        // Recycle bin table name
        private const val TABLE_RECYCLE_BIN = "recyclebin"

        // Diary Table Columns names
        private const val KEY_ID = "id"
        private const val KEY_CREATED = "created"
        private const val KEY_DIARYTIME = "diarytime"
        private const val KEY_DIARYDATE = "diarydate"
        private const val KEY_TEXTCONTENT = "textcontent"
        private const val KEY_MEDIACONTENT = "mediacontent"
        // mediacache table column name
        private const val KEY_IMAGENAME = "imagename"
    }

    /**
     * A common helper method to create a content values for various put operations
     */
    private fun createContentValues(
        created: Long,
        diarytime: String?,
        diarydate: String?,
        textcontent: String?,
        mediacontent: String?
    ): ContentValues {
        // KEY_ID is never put, so on every insert SQLite assigns a fresh value to the INTEGER
        // PRIMARY KEY, which is the rowid alias.
        val values = ContentValues()
        values.put(KEY_CREATED, created)
        values.put(KEY_DIARYTIME, diarytime)
        values.put(KEY_DIARYDATE, diarydate)
        values.put(KEY_TEXTCONTENT, textcontent)
        values.put(KEY_MEDIACONTENT, mediacontent)
        return values
    }
}
