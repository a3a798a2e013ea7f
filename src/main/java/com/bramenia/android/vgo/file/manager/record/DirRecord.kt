/*
 * Room row naming a directory by its path under a root picked by file type and storage type, with
 * creation and access times; getFile resolves it back to a File.
 */
package com.bramenia.android.vgo.file.manager.record

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.bramenia.android.vgo.file.manager.data.FileType
import com.bramenia.android.vgo.file.manager.data.StorageType
import java.io.File

@Keep
@Entity(
    indices = [Index("dir", "fileType", "storageType")]
)
data class DirRecord constructor(
    val dir: String,
    val fileType: FileType,
    val storageType: StorageType,
    @PrimaryKey val key: String
) {
    /**
     * Both times stay -1 until a caller sets them.
     */
    var createTime: Long = -1
    var lastAccessTime: Long = -1

    /**
     * The key joins storageType, fileType and dir, so the same triple always gives the same key.
     */
    constructor(dir: String, fileType: FileType, storageType: StorageType) :
        this(dir, fileType, storageType, "${storageType}_${fileType}_$dir")

    fun getFile(context: Context): File? {
        val root = fileType.getRootByStorageType(context, storageType)
        return if (root != null) File(root, dir) else null
    }
}
