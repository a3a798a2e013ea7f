/*
 * Removes tracked directories. Each public call switches to singleDispatcher, asks RecordStore for
 * matching directory records (by last-access time, by dir or by type), and passes each record to
 * deleteAndCleanDir, which deletes the directory tree on disk and then removes its record.
 */
package com.bramenia.android.vgo.file.manager

import android.content.Context
import com.bramenia.android.vgo.file.manager.data.FileType
import com.bramenia.android.vgo.file.manager.record.DirRecord
import com.bramenia.android.vgo.file.manager.record.RecordStore
import kotlinx.coroutines.withContext

object VgoFileCleaner {
    private suspend fun DirRecord.deleteAndCleanDir(context: Context) {
        val context = context.applicationContext
        withContext(singleDispatcher) {
            // A null file skips the disk step, and the Boolean from deleteRecursively is ignored,
            // so the record is dropped either way.
            getFile(context)?.deleteRecursively()
            RecordStore.deleteDirRecord(context, this@deleteAndCleanDir)
        }
    }

    suspend fun cleanCacheLastAccessBefore(context: Context, time: Long) {
        val context = context.applicationContext
        withContext(singleDispatcher) {
            // Only CACHE records are deleted; older records of other types stay.
            RecordStore.listDirRecordsBefore(context, time).filter { it.fileType == FileType.CACHE }
                .forEach { it.deleteAndCleanDir(context) }
        }
    }

    suspend fun cleanDir(context: Context, dir: String) {
        val context = context.applicationContext
        withContext(singleDispatcher) {
            RecordStore.listDirRecords(context, dir).forEach { it.deleteAndCleanDir(context) }
        }
    }

    suspend fun cleanDirs(context: Context, type: FileType?) {
        val context = context.applicationContext
        withContext(singleDispatcher) {
            if (type != null) {
                // A null type falls to the else branch, which cleans every recorded directory of
                // any type.
                RecordStore.listDirRecords(context, type).forEach { it.deleteAndCleanDir(context) }
            } else {
                RecordStore.listDirRecords(context).forEach { it.deleteAndCleanDir(context) }
            }
        }
    }
}
