/*
 * Android implementation of the VgoKmpStore interface, adding no members of its own.
 */
package com.bramenia.kmp.appconfig

class AndroidStore : VgoKmpStore
