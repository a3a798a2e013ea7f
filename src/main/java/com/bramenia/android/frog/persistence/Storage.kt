/*
 * Declares the Storage interface, whose only member is the nested PeekToken interface.
 */
package com.bramenia.android.frog.persistence

interface Storage {

    interface PeekToken

}
