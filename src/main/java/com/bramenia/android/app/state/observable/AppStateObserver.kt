package com.bramenia.android.app.state.observable

internal interface AppStateObserver {

    /**
     * app 状态发生变更。
     *
     * @param foreground true: 从后台切换到了前台；false: 从前台切换到了后台。
     */
    fun onAppStateChanged(foreground: Boolean)
}
