/*
 * Turns a log URL into a protobuf log item by pairing a device header, extended with the user id,
 * with an entry carrying the product id, a sequence number and the network type. Finished items go
 * to the shared logger built by FrogConnectorFactory, and any error there goes to the crash
 * reporter. Sequence numbers come from a counter on the factory object, seeded from FrogDataStore
 * and saved back to it periodically.
 */
package com.cytavel.android.odin.frog

import android.util.Log
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.vgo.crashreport.CrashReportManager
import com.zensazo.android.common.frog.core.data.Entry
import com.zensazo.android.common.frog.core.data.IFrogItem
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem
import com.zensazo.android.common.frog.logger.interfaces.IFrogConnector
import com.zensazo.android.common.frog.utils.FrogHelper
import java.io.Serializable

internal class FrogConnector() : IFrogConnector, Serializable{

    override fun createFrogItem(url: String): IFrogItem {
        // 头部
        val frogHeader = createHeader().apply {
            // 设置用户id
            putExtension("ytkuserid", CoreDelegateHelper.getUserManager().YTKUserId.toString())
        }
        // entry
        val id = CoreDelegateHelper.getAppConfig().getProductId()
        // Locking on the factory object keeps the counter consistent across threads. On first use
        // the counter is reseeded 100 past the last saved value, so ids handed out after the last
        // save are skipped rather than reused. For example, a saved 300 gives 400, which is saved
        // at once, and the next id is 401. Each time the counter sits on a multiple of 100 before
        // incrementing, that value is saved, so at most 100 ids pass between saves.
        val seqId = synchronized(FrogConnectorFactory) {
            if (FrogConnectorFactory.frogSeqId <= 0) {
                FrogConnectorFactory.frogSeqId = FrogDataStore.frogSeqId + 100
            }
            if (FrogConnectorFactory.frogSeqId %100 == 0L) {
                // 每插入100条持久化一次序号
                FrogDataStore.frogSeqId = FrogConnectorFactory.frogSeqId
            }
            FrogConnectorFactory.frogSeqId = FrogConnectorFactory.frogSeqId + 1
            FrogConnectorFactory.frogSeqId
        }
        val networkType = FrogHelper.getNetType(CoreDelegateHelper.getDeviceConfig().getNetworkInfo())
        val tempoData = -1L
        val frogEntry = Entry(id, seqId, url, networkType, tempoData)
        // log
        if (CoreDelegateHelper.getAppConfig().isNotOnline()) {
            Log.e("frog-log-url", url)
        }
        return ProtobufFrogItem(frogHeader, frogEntry)
    }

    override fun logFrogItem(item: IFrogItem) {
        try {
            // Reading frog.value builds the shared logger on first use; exceptions from that or
            // from addItem are posted to the crash reporter and not rethrown.
            val frog = FrogConnectorFactory.frog.value
            // 真正上报
            frog.addItem(item)
            if (CoreDelegateHelper.getAppConfig().isNotOnline()) {
                Log.e("frog-log", item.toJson())
            }
        } catch (e: Throwable) {
            CrashReportManager.post(e)
        }
    }

}
