package com.bramenia.android.vgo.webappinterface

/**
 * 回到top触发
 */
@Deprecated("")
interface WebAppApiScrollToTopCallback {

    /**
     * 回到顶部时触发
     */
    fun onScrollToTop()
}
