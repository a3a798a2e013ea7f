package com.bramenia.android.common.state

/**
 * 通用信息管理类
 *
 */
object CommonStateManager {

}
