/*
 * Derives a device identifier. Once both the user and child agreements are accepted, it hashes
 * build properties, serial and Android ID into a name-based UUID and stores it in
 * DeviceInfoDataStore, so later calls return the stored value. Before consent every device gets
 * the same UUID. The Android ID is cached in memory for the life of the process.
 */
package com.cytavel.android.odin.utils.device

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.vallenix.android.solar.log.L
import com.cytavel.android.odin.OdinApplication
import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.privacy.track.MethodRecordSDK
import com.cytavel.android.odin.utils.PrivacyInfoMaskHelper
import java.util.UUID

object OdinId {
    private var cacheAndroidId: String? = null

    fun getAndroidId(): String? {
        // A null result is not cached, so the lookup runs again on the next call.
        if (cacheAndroidId == null) {
            cacheAndroidId = MethodRecordSDK.getString(
                OdinApplication.getInstance().contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }
        return cacheAndroidId
    }

    fun getId(): String {
        return "odin-android-" + getUniquePsuedoID()
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getUniquePsuedoID(): String {
        if (!DeviceInfoDataStore.hasUserAgreement || !DeviceInfoDataStore.hasChildAgreement) {
            // Hashes a fixed string, so the result is identical on every device and every call
            // until both agreements are set.
            return "no-permission".let { UUID.nameUUIDFromBytes(it.toByteArray()).toString() }
        }
        if (DeviceInfoDataStore.uniquePsuedoID.isNotBlank()) {
            return DeviceInfoDataStore.uniquePsuedoID
        }
        val cpu =
            Build.CPU_ABI + "_" + Build.CPU_ABI2
        val hardware =
            Build.HARDWARE + "_" + Build.BOARD + "_" + Build.DEVICE + "_" + Build.PRODUCT
        val model =
            Build.BRAND + "_" + Build.MODEL + "_" + Build.MANUFACTURER
        val androidId = getAndroidId()
        // getDeviceId returns null, so this string begins with "null_". Only this unmasked variant
        // feeds the hash; serialWithOaid, with the Android ID passed through maskOaid, goes to the
        // log.
        val serialWithDeviceId =
            getDeviceId() + "_" + MethodRecordSDK.recordLoadField("com/cytavel/android/odin/utils/device/OdinId_getUniquePsuedoID_load: fieldName:SERIALfieldDesc:()Ljava/lang/String; fieldOwner:android/os/Build","SERIAL") + "_" + androidId
        val serialWithOaid =
                getDeviceId() + "_" + MethodRecordSDK.recordLoadField("com/cytavel/android/odin/utils/device/OdinId_getUniquePsuedoID_load: fieldName:SERIALfieldDesc:()Ljava/lang/String; fieldOwner:android/os/Build","SERIAL") + "_" + PrivacyInfoMaskHelper.maskOaid(androidId)
        L.info(this, "cpu: $cpu")
        L.info(this, "hardware: $hardware")
        L.info(this, "model: $model")
        L.info(this, "serial: $serialWithOaid")

        // Fields are joined with "|" in the order cpu, hardware, model, serial. Changing any field
        // or the order changes the UUID for devices that have no stored value yet.
        val m =
            StringBuilder().append(cpu).append("|")
                .append(hardware).append("|")
                .append(model).append("|")
                .append(serialWithDeviceId)
                .toString()
        //UUID 固定的算法所以不存在明文进入服务器的问题
        DeviceInfoDataStore.uniquePsuedoID =
            m.toByteArray().let { UUID.nameUUIDFromBytes(it).toString() }
        return DeviceInfoDataStore.uniquePsuedoID
    }

    @SuppressLint("HardwareIds")
    private fun getDeviceId(): String? {
        return null
    }
}
