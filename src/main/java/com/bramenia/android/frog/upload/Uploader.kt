/*
 * Declares the uploader interface and its three possible upload outcomes.
 */
package com.bramenia.android.frog.upload

internal interface Uploader {

    enum class Result {
        SUCCESS,
        FAIL,
        ERROR
    }
}
