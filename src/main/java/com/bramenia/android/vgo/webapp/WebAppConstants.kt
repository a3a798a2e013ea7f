/*
 * Exposes a single key name string as a compile-time constant.
 */
package com.bramenia.android.vgo.webapp

object WebAppConstants {

    const val KEY_FROM = "_kf"

}
