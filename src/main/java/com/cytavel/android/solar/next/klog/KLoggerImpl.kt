/*
 * Builds one frog entry per log call: extras collected through extra are copied in and cleared,
 * then frog control extras and fixed device, user and product fields are added. Both methods do
 * nothing until the user has accepted the agreement. Past that check, the item is queued on
 * Klog.frogInstance only when Klog.frogEnabled is set, but it is written to the L info log every
 * time.
 */
package com.cytavel.android.solar.next.klog

import android.text.TextUtils

import com.vallenix.android.solar.log.L
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.getProductConfig
import com.cytavel.android.solar.next.core.logger.KLogger
import com.cytavel.android.solar.next.frog.createDeviceHeader
import com.cytavel.android.solar.next.frogControlDelegate
import com.zensazo.android.common.frog.core.data.Entry
import com.zensazo.android.common.frog.core.data.ProtobufFrogItem
import com.zensazo.android.common.frog.utils.FrogHelper
import com.cytavel.android.solar.next.core.utils.ODIN_PRODUCT_ID

internal class KLoggerImpl : KLogger {

    /**
     * The product config is fixed at construction from the host product id, so productId and the
     * Odin fields follow the host product.
     */
    private val productConfig = getProductConfig(CoreDelegateHelper.getAppConfig().hostProductId)

    /**
     * This stays null until the first extra is accepted; log clears it and sets it back to null,
     * so extras never carry into a later entry.
     */
    private var extras: HashMap<String, String>? = null

    override fun extra(key: String, value: String?): KLogger {
        if (!CoreDelegateHelper.getUserManager().hasUserAgreement()) {
            return this
        }

        if (extras == null) {
            extras = HashMap()
        }
        value?.let {
            // Values are cut to their first 1000 characters, a null value is dropped, and a
            // repeated key keeps the last value.
            extras?.put(key, it.take(1000))
        }
        return this
    }

    override fun log(vararg values: String) {
        CoreDelegateHelper.apply {
            if (!getUserManager().hasUserAgreement()) {
                return
            }

            val header = createDeviceHeader()
            // The values are joined with "/", so log("a", "b") records the path a/b.
            val entry = Entry(
                productConfig.productId,
                0L,
                TextUtils.join("/", values),
                FrogHelper.getNetType(getDeviceConfig().getNetworkInfo()),
                System.currentTimeMillis()
            )

            extras?.apply {
                this.forEach {
                    entry.putExtension(it.key, it.value)
                }
            }
            extras?.clear()
            extras = null

            frogControlDelegate.frogExtra.forEach {
                entry.putExtension(it.key, it.value)
            }

            entry.putExtension("vendor", getAppConfig().vendor)
            entry.putExtension("userId", getUserManager().getYTKUserId().toString())
            entry.putExtension("solarId", getUserManager().getDeviceId())
            entry.putExtension("reviewVersion", getAppConfig().isReviewVersion.toString())
            // 获取各个产品的gradeId
            entry.putExtension("common_grade", getUserManager().getGradeId(productConfig.productId).toString())
            entry.putExtension("common_role", getUserManager().getRole().toString())
            entry.putExtension("isOfflineCacheEnabled", getWebAppHelper().isWebBundleEnable().toString())
            entry.putExtension("productId", productConfig.productId.toString())
            entry.putExtension("hostProductId", getAppConfig().hostProductId.toString())

            // The Odin fields are added only when the host product is Odin.
            if (productConfig.productId == ODIN_PRODUCT_ID) {
                entry.putExtension("odinProductID", productConfig.productId.toString())
                entry.putExtension("odinAppVersion", productConfig.versionName)
            }

            entry.putExtension("sessionId", LogSessionId.sessionId)

            ProtobufFrogItem(
                header,
                entry
            ).apply {
                // When frog is disabled, the item is built but not queued.
                if (Klog.frogEnabled) {
                    Klog.frogInstance.addItem(this)
                }
            }

            L.info("Klog", entry.toJson())
        }
    }


}
