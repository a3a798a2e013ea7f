/*
 * Builds and routes analytics log items. createFrogItem attaches a header chosen by host product
 * and an entry whose sequence id survives restarts through FrogDataStore. logFrogItem holds items
 * in FrogCacheManager's bounded queue until a device id exists. After that it drains the queue
 * into the shared frog before adding the new item. The sequence state is guarded by a lock on
 * FrogConnectorFactory.instance.
 */
package com.cytavel.android.solar.next.frog

import android.util.Log
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.utils.DeviceLevel
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.zensazo.android.common.frog.core.data.Entry
import com.zensazo.android.common.frog.core.data.IFrogItem
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem
import com.zensazo.android.common.frog.logger.interfaces.IFrogConnector
import com.zensazo.android.common.frog.utils.FrogHelper
import java.io.Serializable
import com.cytavel.android.solar.next.core.utils.LEO_PRODUCT_ID
import com.cytavel.android.solar.next.core.utils.SOLAR_PRODUCT_ID

/**
 * desc   : 日志字段装饰者
 */
internal class FrogConnector : IFrogConnector, Serializable {

  override fun createFrogItem(url: String): IFrogItem {
    // Other products keep the device header, whose user id is the numeric device id. LEO and SOLAR
    // switch to the header keyed by the YTK user id and carry the device id as an extension
    // instead.
    var header = createDeviceHeader()
    if (CoreDelegateHelper.appConfig.hostProductId == LEO_PRODUCT_ID) {
      header = createYtkHeader()
      header.putExtension("leoUserid", CoreDelegateHelper.userManager.getDeviceId())
    } else if (CoreDelegateHelper.appConfig.hostProductId == SOLAR_PRODUCT_ID) {
      header = createYtkHeader()
      header.putExtension("solarUserId", CoreDelegateHelper.userManager.getDeviceId())
      header.putExtension("deviceLevel", DeviceLevel.getLevel())
    }
    header.putExtension("ytkUserid", CoreDelegateHelper.userManager.getYTKUserId().toString())

    val hostProductId: Int = CoreDelegateHelper.appConfig.hostProductId
    // An in-memory id at or below 0 means first use since start. The code then resumes 100 past
    // the stored value, because only multiples of 100 are stored and up to 99 later ids may
    // already have been used. Example: a stored 300 gives 400, which is stored, and 401 is
    // returned; the next calls return 402, 403 and so on.
    val frogSeqId = synchronized(FrogConnectorFactory.instance) {
      if (FrogConnectorFactory.frogSeqId <= 0) {
        val newSeqId = FrogDataStore.frogSeqId + 100
        FrogConnectorFactory.frogSeqId = newSeqId
      }
      if (FrogConnectorFactory.frogSeqId % 100 == 0L) {
        FrogDataStore.frogSeqId = FrogConnectorFactory.frogSeqId
      }
      val frogSeqId = FrogConnectorFactory.frogSeqId + 1L
      FrogConnectorFactory.frogSeqId = frogSeqId
      frogSeqId
    }
    val networkInfo = CoreDelegateHelper.deviceConfig.getNetworkInfo()
    val entry = Entry(hostProductId, frogSeqId, url, FrogHelper.getNetType(networkInfo), -1.toLong())
    if (CoreDelegateHelper.appConfig.isDebug) {
      Log.e("frog-log-url", url)
    }
    return ProtobufFrogItem(header, entry)
  }

  override fun logFrogItem(item: IFrogItem) {
    try {
      val deviceId = CoreDelegateHelper.userManager.getDeviceId()
      // A non-empty device id counts as the user agreement here.
      val hasUserAgreement = deviceId.isNotEmpty()

      if (hasUserAgreement) {
        if (!FrogCacheManager.cacheFlushStarted) {
          FrogCacheManager.cacheFlushStarted = true
          val debug = CoreDelegateHelper.appConfig.isDebug
          FrogCacheManager.getInstance().flushCache(FrogConnectorFactory.frogInstance.value)
        }
      }

      if (!hasUserAgreement) {
        val pendingQueue = FrogCacheManager.pendingItems
        // The queue is capped at 100 items: the oldest is dropped before a new one is added.
        if (pendingQueue.size >= 100) {
          pendingQueue.poll()
        }
        pendingQueue.offer(item)
        if (CoreDelegateHelper.appConfig.isDebug) {
          val currentSize = pendingQueue.size
        }
        return
      } else {
        // Items queued after the first flush are sent ahead of the current one.
        while (true) {
          val queued = FrogCacheManager.pendingItems.poll() ?: break
          FrogConnectorFactory.frogInstance.value.addItem(queued)
        }
        FrogConnectorFactory.frogInstance.value.addItem(item)
        if (CoreDelegateHelper.appConfig.isDebug) {
          Log.e("frog-log", item.toJson())
        }
        return
      }
    } catch (exception: Throwable) {
      // Any failure while building or routing the item goes to the crash reporter, and the item is
      // not logged.
      CrashReportManager.post(exception)
    }
  }
}
