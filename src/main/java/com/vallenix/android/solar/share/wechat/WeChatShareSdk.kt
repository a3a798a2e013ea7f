package com.vallenix.android.solar.share.wechat

object WeChatShareSdk {
    /**
     * init must run before any WechatShareUtil call, or reading this throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var weChatShareConfig: WeChatShareConfig

    fun init(weChatShareConfig: WeChatShareConfig) {
        this.weChatShareConfig = weChatShareConfig
    }

    fun getWeChatShareConfig(): WeChatShareConfig = weChatShareConfig
}
