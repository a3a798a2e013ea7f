/*
 * Room access to DirRecord rows: insert or replace, delete, and list all rows or those matching a
 * dir, a file type, or an access time cutoff.
 */
package com.bramenia.android.vgo.file.manager.record

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bramenia.android.vgo.file.manager.data.FileType

@Dao
interface DirRecordDao {

    /**
     * A row with the same key is overwritten, so re-inserting the same directory updates it in
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDirRecord(dirRecord: DirRecord)

    @Delete
    fun deleteDirRecord(dirRecord: DirRecord)

    @Query("SELECT * FROM DirRecord")
    fun listDirRecords(): List<DirRecord>

    @Query("SELECT * FROM DirRecord WHERE dir = :dir")
    fun listDirRecords(dir: String): List<DirRecord>

    @Query("SELECT * FROM DirRecord WHERE fileType = :fileType")
    fun listDirRecords(fileType: FileType): List<DirRecord>

    /**
     * Strictly earlier; rows still at the default -1 match any cutoff above -1.
     */
    @Query("SELECT * FROM DirRecord WHERE lastAccessTime < :time")
    fun listDirRecordsBefore(time: Long): List<DirRecord>
}
