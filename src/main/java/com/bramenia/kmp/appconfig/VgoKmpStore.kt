/*
 * Storage interface with no members; AndroidStore is its Android implementation.
 */
package com.bramenia.kmp.appconfig

interface VgoKmpStore {

}
