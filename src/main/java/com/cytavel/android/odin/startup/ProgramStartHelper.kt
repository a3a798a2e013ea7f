/*
 * Process-wide startup flags, exposed as static Java fields.
 */
package com.cytavel.android.odin.startup

object ProgramStartHelper {
    @JvmField
    var programStarted: Boolean = false

    @JvmField
    var startupComplete: Boolean = false
}
