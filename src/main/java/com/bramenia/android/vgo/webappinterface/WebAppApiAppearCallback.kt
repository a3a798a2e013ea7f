package com.bramenia.android.vgo.webappinterface

/**
 * 可见性变化的页面处理触发
 */
@Deprecated("")
interface WebAppApiAppearCallback {

    /**
     * 页面出现时触发
     */
    fun onAppeared()
}
