/*
 * Holds a snapshot of device build properties, the product's version name and the network
 * description, all read once when the object is constructed; it extends BaseData and adds no
 * methods.
 */
package com.cytavel.android.solar.next.webapp.bridge.command

import android.os.Build

import com.cytavel.android.solar.next.core.CoreDelegateHelper
import com.cytavel.android.solar.next.core.product.ProductConfig
import com.bramenia.android.vgo.data.BaseData

import java.util.Date

class PhoneInfo(config: ProductConfig) : BaseData() {

    val BOARD = Build.BOARD
    val BOOTLOADER = Build.BOOTLOADER
    val BRAND = Build.BRAND
    val CPU_ABI = Build.CPU_ABI
    val CPU_ABI2 = Build.CPU_ABI2
    val DEVICE = Build.DEVICE
    val DISPLAY = Build.DISPLAY
    val FINGERPRINT = Build.FINGERPRINT
    val HARDWARE = Build.HARDWARE
    val HOST = Build.HOST
    val ID = Build.ID
    val MANUFACTURER = Build.MANUFACTURER
    val MODEL = Build.MODEL
    val PRODUCT = Build.PRODUCT
    val RADIO = Build.RADIO
    val TAGS = Build.TAGS
    /**
     * Build.TIME is milliseconds since the epoch and is turned into a GMT text form here.
     */
    val TIME = Date(Build.TIME).toGMTString()
    val TYPE = Build.TYPE
    val USER = Build.USER
    val VERSION = config.versionName
    val SDK = Build.VERSION.SDK
    /**
     * IP starts null, and only code inside this class can assign it.
     */
    var IP: String? = null
        private set
    val NETWORK = CoreDelegateHelper.deviceConfig.getNetworkDesc()
}
