/*
 * Declares the LeoServiceLoader singleton, which has no members in this code.
 */
package com.bramenia.android.leo.service.loader

object LeoServiceLoader
