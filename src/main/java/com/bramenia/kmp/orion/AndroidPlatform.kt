/*
 * Supplies Platform as an anonymous object that has no members.
 */
package com.bramenia.kmp.orion

fun getPlatform(): Platform = object : Platform {}
