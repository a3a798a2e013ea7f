/*
 * Supplies the host app's configuration to the shared core. Version, name, debug and architecture
 * flags and share IDs are constants, while basic mode, product id and review status are read from
 * stores on each access. The vendor channel is read once from the installed package and then kept.
 */
package com.cytavel.android.odin.core

import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.R
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.solar.next.core.OdinHostImpl
import com.cytavel.android.solar.next.core.utils.AppConfigDelegate
import com.meituan.android.walle.WalleChannelReader
import com.bramenia.android.leo.service.api.ServiceImpl

@ServiceImpl
class AppConfigDelegateImpl : AppConfigDelegate, OdinHostImpl {
    override val hostAppVersion: String
    get() {
        return "1.14.3"
    }

    override val appName: String
    get() {
        return "\u5c0f\u733f\u4f5c\u6587"
    }

    override val isDebug: Boolean
    get() {
        return false
    }

    override val isNotHostOnline: Boolean
    get() {
        return false
    }

    // Channel from the APK signature block, falling back to "debug" when none is set
    override var vendor: String = ""
    get() {
        // An empty field means not yet resolved. Because the getter stores either the channel or
        // "debug", the lookup runs at most once per instance.
        if (field.isEmpty()) {
            val channel = WalleChannelReader.getChannel(OdinApplication.getInstance()).orEmpty()
            field = channel
            if (channel.isEmpty()) {
                field = "debug"
            }
        }
        return field
    }
    private set

    override val isBasicMode: Boolean
    get() {
        return DeviceInfoDataStore.enableBasicMode
    }

    override val hostProductId: Int
    get() {
        return OdinDelegateHelper.getProductConfig().productId
    }

    override val logoResId: Int
    get() {
        return R.mipmap.ic_launcher
    }

    override val weChatAppId: String
    get() {
        return "WECHAT_APP_ID_PLACEHOLDER"
    }

    override val qqShareAppId: String
    get() {
        return "QQ_SHARE_APP_ID_PLACEHOLDER"
    }

    override val dingDingAppId: String
    get() {
        return "DINGDING_APP_ID_PLACEHOLDER"
    }

    override val isDeviceArch64: Boolean
    get() {
        return true
    }

    override val isApkArch64: Boolean
    get() {
        return true
    }

    override val isReviewVersion: Boolean
    get() {
        // True only when the stored review version equals the same version string that
        // hostAppVersion returns.
        return DeviceInfoDataStore.reviewVersion == "1.14.3"
    }
}
