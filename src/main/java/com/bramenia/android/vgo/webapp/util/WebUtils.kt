/*
 * Checks whether a URL scheme is web.
 */
package com.bramenia.android.vgo.webapp.util

/**
 * 判断是否为http(s)协议
 */
object WebUtils {
    /**
     * schema是否是http或https（忽略大小写）
     *
     * @return 当且仅当，schema为http或https时，返回true
     */
    fun isSchemaWeb(schema: String?): Boolean {
        // A null schema returns false.
        return "http".equals(schema, ignoreCase = true)
                || "https".equals(schema, ignoreCase = true)
    }
}
