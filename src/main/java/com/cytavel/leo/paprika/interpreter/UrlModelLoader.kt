/*
 * Resolves a model from a url and expected MD5, reusing the file named by that MD5 inside the
 * cacheFile directory when its hash matches. Otherwise it downloads to that same path and suspends
 * until the download reports success.
 */
package com.cytavel.leo.paprika.interpreter

import android.content.Context
import com.cytavel.leo.downloader.SimpleDownloader
import com.cytavel.leo.logger.SimpleLogger
import com.cytavel.leo.paprika.utils.md5Of
import java.io.File

internal class UrlModelLoader(
  private val url: String,
  private val md5: String,
  private val cacheFile: File,
  context: Context,
) : ModelLoader(context) {
  // 兜底下载
  private val fallbackLoader: ModelLoader? = null

  override suspend fun load(): ModelInfo? {
    File(cacheFile, md5).takeIf { it.exists() }?.also { file ->
      val md5ForFile = file.md5Of()
      if (md5 == md5ForFile) {
        return ModelInfo(file, md5, url)
      } else {
        // A mismatching cached file is only logged; the download below targets the same filename.
        SimpleLogger.log(
          "/paprika/tf/loader",
          "invalidate cache, md5: $md5ForFile",
          mapOf("url" to url, "md5" to md5)
        )
      }
    }

    val task = SimpleDownloader.download(
      url = url,
      md5 = md5,
      parentFile = cacheFile,
      filename = md5
    )

    if (fallbackLoader != null) {
      return fallbackLoader.load()
    }

    // If the download fails, the method returns null rather than the mismatching cached file.
    val downloadSuccessfully = task.deferred.await()
    return if (downloadSuccessfully) {
      ModelInfo(File(cacheFile, md5), md5, url)
    } else {
      null
    }
  }
}
