/*
 * Measures how much disk space the directory records kept by RecordStore take up, either as one
 * total (optionally filtered by FileType) or as one size per record. Both functions move to the IO
 * dispatcher, resolve each record to a File through getFile, and skip records that resolve to
 * null. The private getSize extension walks each file tree recursively.
 */
package com.bramenia.android.vgo.file.manager

import android.content.Context
import com.bramenia.android.vgo.file.manager.data.FileType
import com.bramenia.android.vgo.file.manager.record.DirRecord
import com.bramenia.android.vgo.file.manager.record.RecordStore
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 空间占用监控工具
 */
object StorageSizeMonitor {


    /**
     * 获取目录占用空间
     * @param context Context
     * @param type 按业务类型过滤，null 表示所有记录
     * @return Long
     */
    suspend fun getUsedSpace(context: Context, type: FileType?): Long {
        val appContext = context.applicationContext
        return withContext(Dispatchers.IO) {
            val dirRecords = when (type) {
                null -> {
                    RecordStore.listDirRecords(appContext)
                }

                else -> {
                    RecordStore.listDirRecords(appContext, type)
                }

            }
            // Records without a file add nothing, and starting the fold at 0L makes an empty list
            // give 0; files of 100 and 250 bytes give 350.
            dirRecords.mapNotNull {
                it.getFile(appContext)
            }.fold(0L) { acc, file ->
                acc + file.getSize()
            }
        }
    }

    /**
     * 查询目录记录的磁盘占用
     */
    suspend fun queryDirRecordSizes(context: Context): List<Pair<DirRecord, Long>> {
        val appContext = context.applicationContext
        return withContext(Dispatchers.IO) {
            val dirRecords = RecordStore.listDirRecords(appContext)
            // Records without a file are dropped, so the list can be shorter than the record list.
            dirRecords.mapNotNull { dirRecord ->
                dirRecord.getFile(appContext)?.let { file ->
                    dirRecord to file.getSize()
                }
            }
        }
    }
}

/**
 * 获取物理占用空间，对于文件直接获取 [File.length]，对于文件夹则遍历获取。
 * @return Long
 */
private suspend fun File.getSize(): Long {
    // A path that no longer exists counts as zero rather than failing.
    if (!exists()) return 0L
    if (isFile) {
        return length()
    } else if (isDirectory) {
        return withContext(Dispatchers.IO) {
            var size = 0L
            // listFiles returns null when the directory cannot be read, leaving its size at 0.
            val listFiles = listFiles()
            listFiles?.forEach { file ->
                size += file.getSize()
            }
            size
        }
    }
    return 0L
}
