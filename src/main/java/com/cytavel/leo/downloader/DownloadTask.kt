/*
 * Represents one file download, keyed by MD5, directory and file name, run as a lazy coroutine in
 * SimpleDownloader's scope. Status is a state machine changed only through moveToStatus, whose
 * compare-and-set steps keep concurrent start, cancel and finish calls from overwriting each
 * other. Progress only moves forward and notifies callbacks. cancelAndClean stops the work before
 * deleting the data, temp and final files.
 */
package com.cytavel.leo.downloader

import com.cytavel.leo.downloader.task.downloadAndValidate
import com.cytavel.leo.downloader.task.getDatFile
import com.cytavel.leo.downloader.task.getTmpFile
import com.cytavel.leo.downloader.task.loadLocalInfo
import com.cytavel.leo.downloader.task.logDebug
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

private const val STATUS_READY = 0
internal const val STATUS_RUNNING = 1
private const val STATUS_PAUSED = 2
internal const val STATUS_SUCCESS = 6
internal const val STATUS_FAILED = 8
internal const val STATUS_CANCELED = 16

class DownloadTask(val url: String, val md5: String, val parentFile: File, val filename: String) {
  val category: String = "model"

  val status: AtomicInteger = AtomicInteger(STATUS_READY)
  val callbacks: MutableList<DownloadCallback> = ArrayList()

  var retryCount: Int = 0

  var totalBytes: Long = 0L
  var startBytes: Long = 0L
  var downloadedBytes: Long = 0L
  var localMd5: String = ""

  /**
   * Runs only once started. A local MD5 that differs from the expected one wipes the old files and
   * reloads local info before downloading.
   */
  val deferred: Deferred<Boolean> = SimpleDownloader.async(start = CoroutineStart.LAZY) {
    loadLocalInfo()
    if (localMd5.isNotEmpty() && localMd5 != md5) {
      logDebug("not match with local md5: $md5 --> $localMd5, reset old task")
      getDatFile().delete()
      getTmpFile().delete()
      File(parentFile, filename).delete()
      loadLocalInfo()
    }
    downloadAndValidate()
  }

  /**
   * Returns true only if the status now equals newStatus. For example, RUNNING asked to pause
   * becomes PAUSED and returns true, while READY stays READY and returns false.
   */
  fun moveToStatus(newStatus: Int): Boolean {
    logDebug("moveToStatus ${status.get()} --> $newStatus")
    when (newStatus) {
      STATUS_RUNNING -> {
        status.compareAndSet(STATUS_READY, newStatus)
      }
      STATUS_PAUSED -> {
        status.compareAndSet(STATUS_RUNNING, newStatus)
      }
      STATUS_SUCCESS -> {
        status.compareAndSet(STATUS_RUNNING, newStatus)
      }
      STATUS_FAILED -> {
        status.compareAndSet(STATUS_RUNNING, newStatus)
      }
      STATUS_CANCELED -> {
        if (!status.compareAndSet(STATUS_RUNNING, newStatus)) {
          status.compareAndSet(STATUS_READY, newStatus)
        }
      }
    }
    return status.get() == newStatus
  }

  fun updateDownloadedBytes(bytes: Long) {
    // Equal or smaller values are ignored, so callbacks fire only on real progress.
    if (bytes > downloadedBytes) {
      downloadedBytes = bytes
      // Iterates a copy, so the callbacks list can change during notification without breaking the
      // loop.
      ArrayList(callbacks).forEach { callback ->
        callback.onProgressChanged()
      }
    }
  }

  fun cancelAndClean() {
    // Cancels the task and waits for its work to end before deleting files.
    SimpleDownloader.launch {
      // When the cancel move is refused, it still waits for the coroutine before deleting files.
      if (!cancelAndJoin()) {
        deferred.join()
      }
      getDatFile().delete()
      getTmpFile().delete()
      File(parentFile, filename).delete()
    }
  }

  suspend fun cancelAndJoin(): Boolean {
    if (moveToStatus(STATUS_CANCELED)) {
      deferred.cancel()
      deferred.join()
      return true
    } else {
      logDebug("Failed to cancel. Illegal status: ${status.get()}")
      return false
    }
  }

  /**
   * Equality ignores url, matching the key SimpleDownloader uses to reuse tasks.
   */
  override fun equals(other: Any?): Boolean {
    if (other is DownloadTask && other.md5 == md5 && other.parentFile == parentFile && other.filename == filename) {
      return true
    }
    return false
  }

  override fun hashCode(): Int {
    var result = md5.hashCode()
    result = 31 * result + parentFile.hashCode()
    result = 31 * result + filename.hashCode()
    return result
  }

}
