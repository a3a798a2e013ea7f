/*
 * Declares an empty singleton object with no members or state.
 */
package com.cytavel.android.odin.network

object HttpConfig {

}
