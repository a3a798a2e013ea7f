/*
 * Wraps an existing file as ModelInfo, using the file as the model, its MD5 and its absolute path
 * as url; any exception while building it yields null.
 */
package com.cytavel.leo.paprika.interpreter

import android.content.Context
import com.cytavel.leo.paprika.utils.md5Of
import java.io.File

private class FileModelLoader(
    context: Context,
    private val modelFile: File
) : ModelLoader(context) {
    override suspend fun load(): ModelInfo? {
        return try {
            ModelInfo(
                model = modelFile,
                md5 = modelFile.md5Of(),
                url = modelFile.absolutePath
            )
        } catch (e: Exception) {
            e.toString()
            null
        }
    }
}
