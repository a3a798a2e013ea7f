/*
 * Empty interface that getPlatform returns an anonymous instance of.
 */
package com.bramenia.kmp.orion

interface Platform
