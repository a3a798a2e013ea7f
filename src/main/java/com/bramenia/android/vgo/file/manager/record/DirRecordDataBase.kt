/*
 * Room database whose only table is DirRecord, reached through dirRecordDao.
 */
package com.bramenia.android.vgo.file.manager.record

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [DirRecord::class], version = 1)
abstract class DirRecordDataBase : RoomDatabase() {
    abstract fun dirRecordDao(): DirRecordDao
}
