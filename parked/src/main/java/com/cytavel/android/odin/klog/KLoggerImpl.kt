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
     * Holds pending extras for the next log call, and is null when none were set since the last
     * one.
     */
    private var extras: HashMap<String, String>? = null

    /**
     * Does nothing without user agreement, and a null value is dropped rather than stored.
     */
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

        // The topic joins values with slashes, e.g. log("a", "b") gives "a/b".
        val topic = TextUtils.join("/", values)
        val header = createHeader()
        val entry = Entry(
            CoreDelegateHelper.appConfig.productId,
            0,
            topic,
            FrogHelper.a(CoreDelegateHelper.deviceConfig.networkInfo),
            System.currentTimeMillis()
        )

        extras?.forEach {
            entry.a(it.key, it.value)
        }
        // Extras are consumed by one log call and do not carry over to the next one.
        extras?.clear()
        extras = null

        entry.a("vendor", CoreDelegateHelper.appConfig.vendor)
        entry.a("ytkUserId", CoreDelegateHelper.userManager.getYTKUserId().toString())
        entry.a("reviewVersion", CoreDelegateHelper.appConfig.isReviewVersion.toString())
        entry.a("common_grade", CoreDelegateHelper.userManager.gradeId.toString())
        entry.a("common_role", CoreDelegateHelper.userManager.role.toString())

        val item = ProtobufFrogItem(header, entry)

        // Only the hand-off to Klog.logger is gated, and the L.a call below runs either way.
        if (Klog.enabled) {
            Klog.logger.a(item)
        }

        L.a("Klog", entry.c())
    }
}
