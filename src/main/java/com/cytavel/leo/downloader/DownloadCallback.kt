/*
 * Listener that DownloadTask notifies each time its downloaded byte count grows.
 */
package com.cytavel.leo.downloader

interface DownloadCallback {
  fun onProgressChanged()
}
