/*
 * Keeps one process-wide Room database of directory records and wraps its DAO in suspend functions
 * that add, delete and list records. Each call gets the database lazily through double-checked
 * locking, so callers need no setup step. If building the database fails, that call logs the
 * failure and does nothing or returns an empty list, and the next call tries again. Every public
 * method catches and logs DAO errors instead of throwing.
 */
package com.bramenia.android.vgo.file.manager.record

import android.content.Context
import androidx.room.Room
import com.cytavel.leo.logger.SimpleLogger
import com.bramenia.android.vgo.file.manager.data.FileType

object RecordStore {

    /**
     * Volatile so a thread reading db outside the lock sees an instance fully written inside it.
     */
    @Volatile
    private var db: DirRecordDataBase? = null

    private fun getDbInstance(context: Context): DirRecordDataBase? {
        if (db == null) {
            synchronized(this) {
                // The second check stops two threads that both saw null from each building a
                // database.
                if (db == null) {
                    try {
                        // The application context keeps the singleton from holding on to whichever
                        // component passed the context in.
                        val ctx: Context = context.applicationContext
                        db = Room.databaseBuilder(ctx, DirRecordDataBase::class.java, "dir_record").build()
                    } catch (e: Exception) {
                        SimpleLogger.log("/debug/VgoFileManager/error/initDbError", "RecordDataBase初始化失败 ${e.message}")
                    }
                }
            }
        }
        // Null when building failed; db stays null, so the next caller retries.
        return db
    }

    suspend fun addDirRecord(context: Context, record: DirRecord) {
        try {
            val recordDao = getDbInstance(context)?.dirRecordDao() ?: return
            // Matches by key among the records stored for the same dir. A hit keeps its createTime
            // and only refreshes lastAccessTime.
            val allRecords = recordDao.listDirRecords(record.dir)
            val existRecord = allRecords.firstOrNull() {
                it.key == record.key
            }
            if (existRecord != null) {
                existRecord.lastAccessTime = System.currentTimeMillis()
                recordDao.insertDirRecord(existRecord)
            } else {
                // A new record gets both timestamps here, from two separate clock reads that can
                // differ by a millisecond.
                record.createTime = System.currentTimeMillis()
                record.lastAccessTime = System.currentTimeMillis()
                recordDao.insertDirRecord(record)
            }
        } catch (t: Throwable) {
            SimpleLogger.log("/debug/VgoFileManager/error/addDirRecord", "RecordDataBase.addDirRecord ${t.message}")
        }
    }

    /**
     * Failures are logged and swallowed, so the caller cannot tell whether the row was removed.
     */
    suspend fun deleteDirRecord(context: Context, record: DirRecord) {
        try {
            val recordDao = getDbInstance(context)?.dirRecordDao() ?: return
            recordDao.deleteDirRecord(record)
        } catch (t: Throwable) {
            SimpleLogger.log("/debug/VgoFileManager/error/deleteDirRecord", "RecordDataBase.deleteDirRecord ${t.message}")
        }
    }

    suspend fun listDirRecords(context: Context, fileType: FileType): List<DirRecord> {
        return try {
            val recordDao = getDbInstance(context)?.dirRecordDao() ?: return emptyList()
            // orEmpty turns a null result from the DAO into an empty list.
            recordDao.listDirRecords(fileType).orEmpty()
        } catch (t: Throwable) {
            SimpleLogger.log("/debug/VgoFileManager/error/listDirRecords", "RecordDataBase.listDirRecords3 ${t.message}")
            emptyList()
        }
    }

    suspend fun listDirRecordsBefore(context: Context, time: Long): List<DirRecord> {
        return try {
            val recordDao = getDbInstance(context)?.dirRecordDao() ?: return emptyList()
            // The time bound is passed unchanged, so the DAO query defines the comparison.
            recordDao.listDirRecordsBefore(time).orEmpty()
        } catch (t: Throwable) {
            SimpleLogger.log("/debug/VgoFileManager/error/listDirRecordsBefore", "RecordDataBase.listDirRecordsBefore ${t.message}")
            emptyList()
        }
    }

    /**
     * These overloads differ only in filter: by dir here, or none below.
     */
    suspend fun listDirRecords(context: Context, dir: String): List<DirRecord> {
        return try {
            val recordDao = getDbInstance(context)?.dirRecordDao() ?: return emptyList()
            recordDao.listDirRecords(dir).orEmpty()
        } catch (t: Throwable) {
            SimpleLogger.log("/debug/VgoFileManager/error/listDirRecords", "RecordDataBase.listDirRecords2 ${t.message}")
            emptyList()
        }
    }

    suspend fun listDirRecords(context: Context): List<DirRecord> {
        return try {
            val recordDao = getDbInstance(context)?.dirRecordDao() ?: return emptyList()
            recordDao.listDirRecords().orEmpty()
        } catch (t: Throwable) {
            SimpleLogger.log("/debug/VgoFileManager/error/listDirRecords", "RecordDataBase.listDirRecords ${t.message}")
            emptyList()
        }
    }

}
