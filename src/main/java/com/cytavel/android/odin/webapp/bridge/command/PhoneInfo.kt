/*
 * Carries a snapshot of device build details, app version and network description for the web
 * bridge, with each value read once when a PhoneInfo is constructed.
 */
package com.cytavel.android.odin.webapp.bridge.command

import android.os.Build
import com.cytavel.android.odin.core.CoreDelegateHelper
import com.bramenia.android.vgo.data.BaseData
import java.util.Date

/**
 * @Description 手机信息
 *
 */
class PhoneInfo : BaseData() {
    /**
     * Its setter is private, so only code inside this class can assign it; it starts as null.
     */
    var IP: String? = null
        private set
    val BOARD: String? = Build.BOARD// 获取设备基板名称
    val BOOTLOADER: String? = Build.BOOTLOADER// 获取设备引导程序版本号
    val BRAND: String? = Build.BRAND// 获取设备品牌
    val CPU_ABI: String? = Build.CPU_ABI// 获取设备指令集名称（CPU的类型）
    val CPU_ABI2: String? = Build.CPU_ABI2// 获取第二个指令集名称
    val DEVICE: String? = Build.DEVICE// 获取设备驱动名称
    val DISPLAY: String? = Build.DISPLAY// 获取设备显示的版本包（在系统设置中显示为版本号）
    val FINGERPRINT: String? = Build.FINGERPRINT// 设备的唯一标识。由设备的多个信息拼接合成。
    val HARDWARE: String? = Build.HARDWARE// 设备硬件名称
    val HOST: String? = Build.HOST// 构建时的主机名
    val ID: String? = Build.ID// 设备版本号。
    val MANUFACTURER: String? = Build.MANUFACTURER// 获取设备制造商
    val MODEL: String? = Build.MODEL// 获取手机的型号 设备名称。
    val PRODUCT: String? = Build.PRODUCT// 整个产品的名称
    val RADIO: String? = Build.RADIO// 设备无线电固件版本号，无法获取则为unknown
    val TAGS: String? = Build.TAGS// 设备标签。如release-keys 或测试的 test-keys
    /**
     * Build.TIME is the build time in milliseconds since the epoch, formatted here as a GMT date
     * string.
     */
    val TIME: String? = Date(Build.TIME).toGMTString()
    val TYPE: String? = Build.TYPE// 设备版本类型主要为"user" 或"eng".
    val USER: String? = Build.USER// 构建时的用户名
    /**
     * Unlike the Build fields, VERSION and NETWORK come from the shared CoreDelegateHelper
     * configs, so they reflect the app and connection state at construction time.
     */
    val VERSION = CoreDelegateHelper.appConfig.getVersionName()
    val SDK: String? = Build.VERSION.SDK
    val NETWORK: String = CoreDelegateHelper.deviceConfig.getNetworkDesc()

}
