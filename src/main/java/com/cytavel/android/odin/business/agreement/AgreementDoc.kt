/*
 * Lists the agreement documents, each with a display title and a path relative to the host. url
 * joins the path to the host from OdinDelegateHelper's URL delegate. agreedHash reads and writes
 * the agreed hash stored for each document in DeviceInfoDataStore.
 */
package com.cytavel.android.odin.business.agreement

import com.cytavel.android.odin.datastore.DeviceInfoDataStore
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper

/**
 * 协议类型，协议ui以及携带的数据
 */
enum class AgreementDoc(val title: String, private val path: String) {
    /**
     * 用户服务协议
     */
    USER_AGREEMENT("用户服务协议", "/h5/odin-web-native/user-agreement.html"),

    /**
     *  隐私政策
     */
    PRIVACY_POLICY("隐私政策", "/h5/odin-web-native/user-privacy.html"),

    /**
     * 儿童隐私政策
     */
    CHILD_PRIVACY("儿童隐私政策", "/h5/odin-web-native/child-privacy.html");


    /**
     * Recomputed on every read, so a change to the host shows up at once; with host X,
     * USER_AGREEMENT gives X followed by /h5/odin-web-native/user-agreement.html.
     */
    val url: String
        get() = OdinDelegateHelper.getUrlUtilsDelegate().host + path

    /**
     * Has no backing field; each constant maps to its own DeviceInfoDataStore property. Both when
     * blocks are exhaustive, so a new constant needs a branch in the getter and in the setter.
     */
    var agreedHash: String
        get() {
            return when (this) {
                USER_AGREEMENT -> DeviceInfoDataStore.agreedUserAgreementHash
                PRIVACY_POLICY -> DeviceInfoDataStore.agreedPrivacyPolicyHash
                CHILD_PRIVACY -> DeviceInfoDataStore.agreedChildPrivacyHash
            }
        }
        set(value) {
            when (this) {
                USER_AGREEMENT -> DeviceInfoDataStore.agreedUserAgreementHash = value
                PRIVACY_POLICY -> DeviceInfoDataStore.agreedPrivacyPolicyHash = value
                CHILD_PRIVACY -> DeviceInfoDataStore.agreedChildPrivacyHash = value
            }
        }
}
