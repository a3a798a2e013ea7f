/*
 * Fixed string keys for frog logging, kept as compile-time constants.
 */
package com.bramenia.android.vgo.webapp

object FrogConst {
    const val FROG_CLOSE_BUTTON = "closeButton"
    const val FROG_TITLE_BAR_RIGHT_BUTTON = "titleBarRightButton"
    const val FROG_GENERAL_SHARE_WEB_PAGE = "webview"
    const val FROG_ENTER = "enter"
}
