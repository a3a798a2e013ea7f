package com.cytavel.leo.paprika.interpreter

import android.content.Context
import com.cytavel.leo.paprika.utils.Md5Sum
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

private class AssetsModelLoader(
    context: Context,
    private val path: String
) : ModelLoader(context) {
    override suspend fun load(): ModelInfo? {
        val bytes = try {
            // The whole asset is read into memory; a missing path throws and returns null.
            context.assets.open(path).use { stream ->
                stream.readBytes()
            }
        } catch (e: Exception) {
            e.toString()
            return null
        }

        return try {
            val buffer = ByteBuffer
                .allocateDirect(bytes.size)
                .order(ByteOrder.nativeOrder())
                .put(bytes)

            ModelInfo(
                model = buffer,
                md5 = buffer.md5().toString(),
                url = "file:///android_asset/$path"
            )
        } catch (e: Exception) {
            e.toString()
            null
        }
    }
}

/**
 * Hashes all bytes from index 0 to the limit without moving this buffer's position.
 */
private fun ByteBuffer.md5(): String {
    val md5sum = Md5Sum()
    try {
        // A rewound duplicate, since put left this buffer's position at its end.
        md5sum.digest?.update(duplicate().also { (it as Buffer).rewind() })
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return md5sum.toString()
}
