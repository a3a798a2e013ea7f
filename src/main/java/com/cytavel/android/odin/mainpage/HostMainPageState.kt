/*
 * A process-wide mutable flag that records whether the main page has been shown.
 */
package com.cytavel.android.odin.mainpage

object HostMainPageState {
    var mainPageShown: Boolean = false
}
