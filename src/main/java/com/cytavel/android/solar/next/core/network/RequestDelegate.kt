package com.cytavel.android.solar.next.core.network

import com.bramenia.android.leo.service.api.IServiceProvider

/**
 * getSign needs the request path and the MD5 of the body. registerDeviceFor401Retry reports
 * success as a Boolean.
 */
interface RequestDelegate : IServiceProvider {

    /**
     * Get a sign with HMAC specification
     * @param path eg. /leo/app/version/1-6/1/min_version/latest_version.json
     * @param requestBodyMd5 requestBody 的 md5
     */
    fun getSign(path: String, requestBodyMd5: String): String

    /**
     * 为 401 重试注册设备
     * @return 是否注册成功
     */
    fun registerDeviceFor401Retry(): Boolean
}
