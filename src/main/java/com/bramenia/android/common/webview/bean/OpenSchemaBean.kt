/*
 * Bridge request payload listing schemas to open and a close flag, with two error codes. Arrays
 * compare by identity, so equals and hashCode are overridden to compare contents.
 */
package com.bramenia.android.common.webview.bean

import com.bramenia.android.common.webview.base.JsBridgeBean
import java.util.Arrays

data class OpenSchemaBean(
        val schemas: Array<String> = emptyArray(),
        val close: Boolean = false
) : JsBridgeBean() {
    companion object ErrorCode {
        const val ERROR_OTHER = 1900
        const val ERROR_NO_SCHEMA_MATCHED = 1901
    }

    /**
     * Compares the schemas arrays element by element, so two beans whose arrays hold the same
     * strings are equal even when the arrays are distinct objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OpenSchemaBean

        if (!Arrays.equals(schemas, other.schemas)) return false
        if (close != other.close) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes from the array contents, matching equals, then folds in close with the usual
        // multiplier of 31.
        var result = Arrays.hashCode(schemas)
        result = 31 * result + close.hashCode()
        return result
    }
}
