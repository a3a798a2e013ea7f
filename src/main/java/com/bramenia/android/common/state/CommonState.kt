package com.bramenia.android.common.state

/**
 * 业务基础信息类。
 */
data class CommonState (
    /**
     * u 号
     */
    val userId: Long,
    /**
     * 机器唯一标识
     */
    val deviceId: String?,
    /**
     * app 产品 id
     *
     */
    val hostProductId: Int,
    /**
     * 操作系统版本号
     *
     */
    val osVersion: String?,
    /**
     * app 版本号
     *
     */
    val hostAppVersion: String?,
    /**
     * 手机具体型号
     *
     */
    val model: String?,
    /**
     * 手机生产商
     */
    val manufacturer: String?,
    /**
     * 外链渠道
     */
    val extension: String?,
    /**
    * AppHub的Build(版本)信息
    */
    val appHubBuildId: String?
)
