/*
 * UI operations that a web page host delegates: the left trigger, the title, the left and right
 * nav buttons, sharing and the page state view.
 */
package com.bramenia.android.vgo.webappinterface

import com.bramenia.android.common.webview.base.JsBridgeBean

/**
 * The buttons' trigger and setButtonBean are optional. Calls that omit trigger pass "". Calls that
 * omit setButtonBean pass null. getStateViewState returns null unless an implementation overrides
 * it. refreshStateView takes a WebAppStateViewState and an optional retryTrigger that defaults to
 * null.
 */
interface WebAppUiDelegate {

    /**
     * 是否有左侧自定义点击事件
     */
    fun hasLeftTrigger(): Boolean

    /**
     * 触发左侧边（类似返回键）
     */
    fun triggerLeft()

    /**
     * 设置分享按钮
     */
    fun setShareButton(show: Boolean): Boolean

    /**
     * 设置html的title
     */
    fun setTitle(title: String?)

    /**
     * 设置导航栏左侧按钮
     */
    fun setLeft(
        hidden: Boolean,
        text: String?,
        image: String?,
        trigger: String? = "",
        setButtonBean: JsBridgeBean? = null
    ): Boolean

    /**
     * 设置导航栏右侧按钮
     */
    fun setRight(
        hidden: Boolean,
        text: String?,
        image: String?,
        trigger: String? = "",
        setButtonBean: JsBridgeBean? = null
    ): Boolean

    /**
     * 只设置分享参数
     */
    fun setShareCallBack(
        shareInfoUrl: String? = null,
        shareInfoJson: String? = null,
        shareClickCallback: String? = ""
    )

    /******************************* 页面stateview 相关逻辑 ********************************/

    //获取当前状态
    fun getStateViewState(): WebAppStateViewState? = null

    /**
     * 刷新 页面状态View
     */
    fun refreshStateView(state:WebAppStateViewState,retryTrigger:String? = null)
}
