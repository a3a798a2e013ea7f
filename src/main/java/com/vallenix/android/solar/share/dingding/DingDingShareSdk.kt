package com.vallenix.android.solar.share.dingding

object DingDingShareSdk {
    /**
     * init must run before a DingDing share, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dingDingShareConfig: DingDingShareConfig

    fun init(dingDingShareConfig: DingDingShareConfig) {
        this.dingDingShareConfig = dingDingShareConfig
    }

    fun getDingDingShareConfig(): DingDingShareConfig = dingDingShareConfig
}
