/*
 * Decides when buffered log items are uploaded: in batches of 100, or at least once a minute.
 */
package com.cytavel.android.solar.next.frog

import com.zensazo.android.common.frog.core.interfaces.IFrogPostPolicy

internal class BaseFrogPostPolicy : IFrogPostPolicy {

  private val BATCH_SIZE = 100

  private var lastPostTime = 0L

  override fun getBatchSize(): Int {
    return BATCH_SIZE
  }

  /**
   * Returns true when either count reaches 100 or when more than 60000 ms have passed since the
   * last true result. Because lastPostTime starts at 0, the first call always returns true.
   */
  override fun shouldPost(totalCacheCount: Int, perUploadCount: Int): Boolean {
    if (perUploadCount >= BATCH_SIZE || totalCacheCount >= BATCH_SIZE || System.currentTimeMillis() - lastPostTime > 60 * 1000) {
      lastPostTime = System.currentTimeMillis()
      return true
    }
    return false
  }

}
