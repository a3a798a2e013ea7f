/*
 * Validates a nickname: returns a hint message when it is empty or too long in GBK bytes,
 * otherwise an empty string.
 */
package com.cytavel.android.odin.utils.alg

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.regex.Pattern

object FormatUtils {
    private val NICK_PATTERN: Pattern = Pattern.compile("[a-zA-Z0-9_\\-\\u4e00-\\u9fa5]*")

    private fun calculateLength(c: String): Int {
        var len = 0
        try {
            val gbk = Charset.forName("GBK")
            len = c.toByteArray(gbk).size
        } catch (ignore: UnsupportedEncodingException) {}

        return len
    }


    /**
     * @return "" or hint message
     */
    fun checkNickname(name: String): String {
        // GBK stores a Chinese character in two bytes and a letter in one, so the 16-byte limit
        // allows 8 Chinese characters or 16 letters.
        return if (name.isEmpty()) {
            "昵称不能为空"
        } else if (calculateLength(name) > 16) {
            "请控制在8个汉字或16个字母内"
        } else {
            ""
        }
    }



}
