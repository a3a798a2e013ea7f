/*
 * Stores the upgrade settings that the home-screen trigger and the dialog read and write: two
 * version strings, the dialog text, the last show time and a refusal count, each bound to a field
 * of one named data store.
 */
package com.cytavel.android.odin.business.upgrade

import com.vallenix.android.datastore.BaseDataStore

/**
 * The version strings default to blank, so the trigger returns false until both have been set.
 */
object ApkUpgradeDataStore : BaseDataStore("odin_apk_upgrade_data_store") {

    /**
     * 最小支持版本
     * */
    var suggestMinVersion: String by bindDelegateField(String::class.java, "", null, "V1.6.0")

    /**
     * 当前可以升级的版本
     * */
    var currentUpgradeVersion: String by bindDelegateField(String::class.java, "", null, "V1.6.0")

    /**
     * 升级弹窗的文案
     * */
    var upgradeCopyWriting: String by bindDelegateField(String::class.java, "", null, "V1.6.0")

    /**
     * 上次弹起弹窗的时间
     * */
    var lastShowApkUpgradeDialogTime: Long by bindDelegateField(Long::class.javaObjectType, 0L, null, "V1.6.0")

    /**
     * 当前累积拒绝次数
     * */
    var denyTimes: Int by bindDelegateField(Int::class.javaObjectType, 0, null, "V1.6.0")
}
