/*
 * Declares an empty singleton object with no members or state.
 */
package com.cytavel.android.solar.next.network

object HttpConfig {

}
