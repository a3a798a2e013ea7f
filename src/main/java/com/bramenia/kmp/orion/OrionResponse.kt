/*
 * Holds a response's status code, its body text as message and its headers as data.
 */
package com.bramenia.kmp.orion

class OrionResponse(
    val code: Int,
    val message: String?,
    val data: Map<String, String>,
)
