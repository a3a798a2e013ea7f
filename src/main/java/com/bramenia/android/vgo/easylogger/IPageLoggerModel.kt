/*
 * Page-level model whose referrerKeyMap maps referrer keys to local param keys.
 */
package com.bramenia.android.vgo.easylogger

interface IPageLoggerModel: ILoggerModel {
    fun referrerKeyMap(): Map<String, String>?
}
