package com.bramenia.android.vgo.file.manager

import android.content.Context
import com.bramenia.android.vgo.file.manager.data.FileType
import com.bramenia.android.vgo.file.manager.data.StorageType
import com.bramenia.android.vgo.file.manager.record.DirRecord
import com.bramenia.android.vgo.file.manager.record.RecordStore
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * One thread for record keeping and cleaning, so records are written and removed in order.
 */
internal val singleDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

object VgoFileManager {

    private val scope = CoroutineScope(SupervisorJob() + singleDispatcher)

    /**
     * Builds a file under dir of the given type, on preferStorage when it is available and on
     * internal storage otherwise. The directory is created and recorded (with its access time) so
     * that VgoFileCleaner and StorageSizeMonitor find it. A null fileName returns the directory.
     */
    fun buildFile(
        context: Context,
        fileType: FileType,
        dir: String,
        fileName: String?,
        preferStorage: StorageType?
    ): File {
        val appContext = context.applicationContext
        var storageType = preferStorage ?: StorageType.INTERNAL
        var root = fileType.getRootByStorageType(appContext, storageType)
        if (root == null) {
            storageType = StorageType.INTERNAL
            root = fileType.getRootByStorageType(appContext, storageType)!!
        }
        val dirFile = File(root, dir)
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
        val record = DirRecord(dir, fileType, storageType)
        scope.launch { RecordStore.addDirRecord(appContext, record) }
        return if (fileName != null) File(dirFile, fileName) else dirFile
    }
}
