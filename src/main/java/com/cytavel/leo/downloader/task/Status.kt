/*
 * A task counts as done when bit 2 of its status value is set.
 */
package com.cytavel.leo.downloader.task

import com.cytavel.leo.downloader.DownloadTask

internal fun DownloadTask.isDone() = (status.get() and 2) == 2
