/*
 * Two string keys, "download" and "openSchema", kept as compile-time constants in a singleton
 * object.
 */
package com.bramenia.android.vgo.basewebapi.webapi.constant

object FrogConst {

    const val FROG_DOWNLOAD = "download"
    const val FROG_OPEN_SCHEMA = "openSchema"
}
