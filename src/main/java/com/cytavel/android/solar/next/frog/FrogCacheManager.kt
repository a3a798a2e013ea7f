/*
 * Holds log items that were queued before the user agreement and moves them into a frog once. The
 * queue and the flags live in the companion, so FrogConnector can reach them without the instance.
 */
package com.cytavel.android.solar.next.frog

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.zensazo.android.common.frog.core.data.IFrogItem
import com.zensazo.android.common.frog.core.interfaces.IFrog
import java.util.concurrent.ConcurrentLinkedQueue

internal class FrogCacheManager {

  companion object {
    private val instance = FrogCacheManager()
    val pendingItems = ConcurrentLinkedQueue<IFrogItem>()

    @Volatile
    private var flushing = false

    @Volatile
    var cacheFlushStarted = false

    fun getInstance(): FrogCacheManager {
      return instance
    }
  }

  /**
   * After the first call, flushing stays true even if the queue was empty, so later calls return
   * at once. A failing addItem is swallowed, so one bad item does not stop the drain.
   */
  @Synchronized
  fun flushCache(frog: IFrog) {
    if (flushing) {
      val debug = CoreDelegateHelper.appConfig.isDebug
      return
    }

    if (pendingItems.isEmpty()) {
      flushing = true
      return
    }

    flushing = true
    val debug = CoreDelegateHelper.appConfig.isDebug

    while (true) {
      val item = pendingItems.poll() ?: break
      kotlin.runCatching {
        frog.addItem(item)
      }
    }

    val debug2 = CoreDelegateHelper.appConfig.isDebug
  }
}
