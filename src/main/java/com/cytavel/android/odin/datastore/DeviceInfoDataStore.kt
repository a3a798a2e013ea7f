/*
 * Holds device-level values as delegated properties of a singleton backed by the store
 * "odin_device_info_data_store". Each property reads and writes through bindDelegateField, which
 * receives the value's Java class, a default, null and a version-style string. Fields added later
 * carry higher strings such as "V1.1.0" or "V1.15.0". Callers simply get and set the properties,
 * with no call order needed between them.
 */
package com.cytavel.android.odin.datastore

import com.vallenix.android.datastore.BaseDataStore

/**
 *  @desc:获取有关设备信息的存储
 */
object DeviceInfoDataStore : BaseDataStore("odin_device_info_data_store") {
    /**
     * Shares the "V1.0.0" string with the other earliest fields, while later fields such as
     * appStorageSize, shakeRange and odinDeviceGrade use their own higher strings.
     */
    var uniquePsuedoID by bindDelegateField(String::class.java, "", null, "V1.0.0")

    //设备id
    var deviceId by bindDelegateField(String::class.java, "", null, "V1.0.0")

    //存储的是审核的版本号
    var reviewVersion by bindDelegateField(String::class.java, "", null, "V1.0.0")

    //是否同意过用户协议
    var hasUserAgreement by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    //是否同意过儿童隐私保护协议
    var hasChildAgreement by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    /**
     * Boolean, Long and Int fields pass javaObjectType, the boxed Java class, which matches the
     * boxed defaults such as false, 0L or -1.
     */
    var enableBasicMode by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.0.0")

    //时间差
    var apiTimeDelta by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.0.0")

    //App 崩溃次数
    var appCrashHappenTimes by bindDelegateField(Int::class.javaObjectType, 0, null, "V1.0.0")

    //存储WebView的版本号
    var webViewVersionData by bindDelegateField(String::class.java, "", null, "V1.0.0")

    //存储App Storage内部存储结构
    var appStorageInfo by bindDelegateField(String::class.java, "", null, "V1.0.0")

    //存储App Storage Size的信息
    var appStorageSize by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.1.0")

    //摇晃手势灵敏度
    var shakeRange by bindDelegateField(Int::class.javaObjectType, 1000, null, "V1.2.0")

    //当前版本号
    var currentVersion by bindDelegateField(String::class.java, "", null, "V1.3.0")

    //最后一次展示首页弹窗的时间
    var lastShowHomeDialogTime by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.6.0")

    /**
     * 设备打分信息（存储设备档次划分）
     * 默认值为 -1
     */
    var odinDeviceGrade by bindDelegateField(Int::class.javaObjectType, -1, null, "V1.10.0")

    //用户已同意的用户协议 hash
    var agreedUserAgreementHash by bindDelegateField(String::class.java, "", null, "V1.15.0")

    //用户已同意的隐私政策 hash
    var agreedPrivacyPolicyHash by bindDelegateField(String::class.java, "", null, "V1.15.0")

    //用户已同意的儿童隐私保护指引 hash
    var agreedChildPrivacyHash by bindDelegateField(String::class.java, "", null, "V1.15.0")

    // Set once a home function card (check or AI writing) has been used.
    var hasUseCheckOrAIWhite by bindDelegateField(Boolean::class.javaObjectType, false, null, "V1.15.0")
}
