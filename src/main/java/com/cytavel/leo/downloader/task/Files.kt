/*
 * Derives the paths of the dat and tmp files that sit beside the task's final file.
 */
package com.cytavel.leo.downloader.task

import com.cytavel.leo.downloader.DownloadTask
import java.io.File

internal fun DownloadTask.getDatFile() = File(parentFile, "$filename.dat")

internal fun DownloadTask.getTmpFile() = File(parentFile, "$filename.tmp")
