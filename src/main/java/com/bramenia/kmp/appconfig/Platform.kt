/*
 * Marker interface for platform types such as AndroidPlatform; it declares no members.
 */
package com.bramenia.kmp.appconfig

interface Platform
