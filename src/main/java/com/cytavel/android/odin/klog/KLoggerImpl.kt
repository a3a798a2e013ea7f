/*
 * Builds one log entry per log call. Chained extra calls collect key-value pairs first. Then log
 * joins its arguments into a slash-separated topic, stamps product, network type and time, and
 * attaches the extras plus fixed user and app fields. It wraps the entry with a header and queues
 * it when Klog is enabled. Each log call consumes the extras and resets them to null. Both methods
 * do nothing without user agreement, so extras offered before agreement are dropped.
 */
package com.cytavel.android.odin.klog

import android.text.TextUtils

import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.cytavel.android.odin.core.logger.KLogger
import com.cytavel.android.odin.frog.createHeader
import com.zensazo.android.common.frog.core.data.Entry
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem
import com.zensazo.android.common.frog.utils.FrogHelper

class KLoggerImpl : KLogger {

    /**
     * Created on the first accepted extra call; null means no pending extras.
     */
    private var extras: HashMap<String, String>? = null

    override fun extra(key: String, value: String?): KLogger {
        if (CoreDelegateHelper.userManager.hasUserAgreement().not()) {
            return this
        }

        if (extras == null) {
            extras = HashMap()
        }
        if (value != null) {
            extras?.put(key, value)
        }

        return this
    }

    override fun log(vararg values: String) {
        if (CoreDelegateHelper.userManager.hasUserAgreement().not()) {
            return
        }

        // Example: log("a", "b") gives the topic "a/b".
        val topic = TextUtils.join("/", values)
        val header = createHeader()
        val entry = Entry(
            CoreDelegateHelper.appConfig.getProductId(),
            0,
            topic,
            FrogHelper.getNetType(CoreDelegateHelper.deviceConfig.getNetworkInfo()),
            System.currentTimeMillis()
        )

        extras?.forEach {
            entry.putExtension(it.key, it.value)
        }
        // Clearing here means the next log call on this instance starts with no extras.
        extras?.clear()
        extras = null

        entry.putExtension("vendor", CoreDelegateHelper.appConfig.getVendor())
        entry.putExtension("ytkUserId", CoreDelegateHelper.userManager.YTKUserId.toString())
        entry.putExtension("reviewVersion", CoreDelegateHelper.appConfig.isReviewVersion().toString())
        entry.putExtension("common_grade", CoreDelegateHelper.userManager.gradeId.toString())
        entry.putExtension("common_role", CoreDelegateHelper.userManager.role.toString())

        val item = ProtobufFrogItem(header, entry)

        // Only the hand-off to Klog.logger is gated, and the L.info call below runs either way.
        if (Klog.enabled) {
            Klog.logger.addItem(item)
        }

        L.info("Klog", entry.toJson())
    }
}
