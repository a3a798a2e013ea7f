/*
 * A mutable settings holder in which every field except frogHost defaults to zero or false, so
 * frogHost is the only required argument. As a data class, its equality and copy cover every
 * field.
 */
package com.bramenia.android.frog

data class FrogConfig(

    /**
     * 启动时是否上传旧缓存数据
     */
    var uploadLegacyCacheWhenStartUp: Boolean = false,

    /**
     * 缓存上传的间隔时间
     */
    var cacheUploadInterval: Long = 0,

    /**
     * 重试的间隔时间
     */
    var retryUploadInterval: Long = 0,
    /**
     * 重试的数量
     */
    var retryQuantity: Int = 0,
    /**
     * 重试条目的容量
     */
    var retryCapacity: Int = 0,
    /**
     * 缓存条目的容量
     */
    var cacheCapacity: Int = 0,

    /**
     * 上传并发数
     */
    var uploadParallelCount: Int = 0,

    /**
     * 连接超时时间
     */
    var uploadConnectTimeout: Int = 0,
    /**
     * 读取超时时间
     */
    var uploadReadTimeout: Int = 0,

    var sessionLimit: Int = 0,

    var frogHost: FrogHost
)
