/*
 * Keeps a registry of download tasks and runs them on an IO scope, where the SupervisorJob keeps
 * one task's failure from cancelling the others. download returns an existing task with the same
 * MD5, directory and file name. Otherwise it creates, registers and starts a new one, and each
 * task removes itself once its coroutine completes.
 */
package com.cytavel.leo.downloader

import com.cytavel.leo.downloader.task.logDebug
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient

object SimpleDownloader : CoroutineScope {
  override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

  val tasks: MutableList<DownloadTask> = ArrayList()

  val okHttpClientCreator: () -> OkHttpClient = { OkHttpClient() }
  val enabled: Boolean = true

  fun download(url: String, md5: String, parentFile: File, filename: String): DownloadTask {
    return synchronized(this) {
      tasks.find { task ->
        task.md5 == md5 && task.parentFile == parentFile && task.filename == filename
      } ?: run {
        DownloadTask(url = url, md5 = md5, parentFile = parentFile, filename = filename).also { task ->
          tasks.add(task)
          if (task.moveToStatus(STATUS_RUNNING)) {
            task.deferred.start()
          } else {
            logDebug("Failed to start. Illegal status: ${task.status.get()}")
          }
          task.deferred.invokeOnCompletion {
            // Takes the same SimpleDownloader lock as download, so removal cannot interleave with
            // a lookup or add.
            synchronized(this) {
              logDebug("Remove Task: ${task.url}, ${task.status.get()}")
              tasks.remove(task)
            }
          }
        }
      }
    }
  }

}
