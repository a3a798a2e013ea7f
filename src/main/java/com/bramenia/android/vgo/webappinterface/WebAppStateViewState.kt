/*
 * Page state-view states, each with an int code.
 */
package com.bramenia.android.vgo.webappinterface

enum class WebAppStateViewState(val state:Int) {
    NoNetFailed(1),  //用户无网失败
    ServerFailed(2),  //服务端错误失败
    Loading(3),  //加载中
    Hide(4)  //隐藏

    ;

    companion object {
        @JvmStatic
        fun getOrNull(state: Int): WebAppStateViewState? {
            // Scans every value in order, and a code that matches none returns null.
            for (value in values()) {
                if (value.state == state) {
                    return value
                }
            }
            return null
        }
    }
}
