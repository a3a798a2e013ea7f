/*
 * Key and value pair that is merged into the request's extraInfo object.
 */
package com.bramenia.kmp.orion

class VgoOrionExtraItem {
    val key: String? = null
    val value: String? = null
}
